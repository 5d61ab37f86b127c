// Stand-in for Minecraft's Dilation (class_5605), not the real class.
package net.minecraft;

/** How much a cuboid is grown on each axis. */
public class class_5605 {
    public static final class_5605 field_27715 = new class_5605(0.0F);
    final float x;
    final float y;
    final float z;

    public class_5605(float radius) {
        this(radius, radius, radius);
    }

    public class_5605(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
