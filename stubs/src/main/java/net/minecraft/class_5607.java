// Stand-in for Minecraft's TexturedModelData (class_5607), not the real class.
package net.minecraft;

/** A model definition; createModel builds a fresh part tree each call. */
public class class_5607 {
    private final class_5609 data;

    private class_5607(class_5609 data) {
        this.data = data;
    }

    /** The texture size only matters for drawing, which is looks-only here. */
    public static class_5607 method_32110(class_5609 data, int textureWidth, int textureHeight) {
        return new class_5607(data);
    }

    public class_630 method_32109() {
        return data.method_32111().createPart();
    }
}
