// Stand-in for Minecraft's VertexConsumer (class_4588), not the real class.
package net.minecraft;

/** Receives geometry; drawing is looks-only, so it keeps nothing. */
public interface class_4588 {
    default void method_22919(class_4587.class_4665 entry, class_777 quad, float red, float green, float blue,
            float alpha, int light, int overlay) {
    }
}
