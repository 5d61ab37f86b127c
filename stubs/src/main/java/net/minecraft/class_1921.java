// Stand-in for Minecraft's RenderLayer (class_1921), not the real class.
package net.minecraft;

/** A named render layer, optionally bound to a texture. */
public class class_1921 {
    private static final class_1921 CUTOUT = new class_1921("cutout", null);
    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_23581() {
        return CUTOUT;
    }

    /**
     * Builds a new layer on each call that holds only a name and texture, while Minecraft caches
     * one layer per texture, complete with render state.
     */
    public static class_1921 method_23578(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull", texture);
    }

    public static class_1921 method_23026(class_2960 texture) {
        return new class_1921("eyes", texture);
    }

    public static class_1921 method_42600(class_2960 texture) {
        return new class_1921("entity_translucent_emissive", texture);
    }

    public String standinName() {
        return name;
    }

    public class_2960 standinTexture() {
        return texture;
    }
}
