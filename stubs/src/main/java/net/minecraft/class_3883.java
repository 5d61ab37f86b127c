// Stand-in for Minecraft's FeatureRendererContext (class_3883), not the real class.
package net.minecraft;

/** What a feature layer draws on: the renderer's model and texture. */
public interface class_3883<T extends class_1297, M extends class_583<T>> {
    /** The renderer's model (Minecraft's getModel). */
    M standinModel();

    class_2960 method_3931(T entity);
}
