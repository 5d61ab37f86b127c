// Stand-in for Minecraft's OverlayTexture (class_4608), not the real class.
package net.minecraft;

/** The overlay (hurt flash) texture coordinates. */
public final class class_4608 {
    /** No overlay: u 0, v 10 packed as u | v << 16. */
    public static final int field_21444 = 10 << 16;

    private class_4608() {}
}
