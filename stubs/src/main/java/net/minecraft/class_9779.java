// Stand-in for Minecraft's RenderTickCounter (class_9779), not the real class.
package net.minecraft;

/** Gives the partial tick of the frame being drawn. */
@FunctionalInterface
public interface class_9779 {
    float method_60637(boolean ignoreFreeze);
}
