// Stand-in for Minecraft's EntityModel (class_583), not the real class.
package net.minecraft;

/** A model posed from an entity's state each frame. */
public abstract class class_583<T extends class_1297> extends class_3879 {
    public abstract void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress,
            float headYaw, float headPitch);
}
