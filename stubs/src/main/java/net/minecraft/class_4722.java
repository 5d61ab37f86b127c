// Stand-in for Minecraft's TexturedRenderLayers (class_4722), not the real class.
package net.minecraft;

/** Render layers over the block atlas. */
public final class class_4722 {
    private static final class_1921 ENTITY_CUTOUT =
            class_1921.method_23578(class_2960.method_60656("textures/atlas/blocks.png"));

    private class_4722() {}

    public static class_1921 method_24074() {
        return ENTITY_CUTOUT;
    }
}
