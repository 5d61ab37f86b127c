// Stand-in for Minecraft's MathHelper (class_3532), not the real class.
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    /**
     * This uses exact Math.sin, and method_15362 below uses Math.cos. Minecraft's MathHelper reads
     * both from a precomputed sine table, so its results can differ slightly.
     */
    public static float method_15374(float v) {
        return (float) Math.sin(v);
    }

    public static float method_15362(float v) {
        return (float) Math.cos(v);
    }

    public static int method_15357(double v) {
        return (int) Math.floor(v);
    }

    public static float method_15379(float v) {
        return Math.abs(v);
    }

    public static int method_15340(int v, int min, int max) {
        return Math.min(Math.max(v, min), max);
    }

    public static float method_15363(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double method_15349(double y, double x) {
        return Math.atan2(y, x);
    }

    public static float method_15393(float deg) {
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
