// Stand-in for Minecraft's EntityAttribute (class_1320), not the real class.
package net.minecraft;

/** An attribute with its clamp range. */
public class class_1320 {
    private final String translationKey;
    private final double min, max;

    public class_1320(String translationKey, double fallback, double min, double max) {
        this.translationKey = translationKey;
        this.min = min;
        this.max = max;
    }

    public double standinClamp(double value) { return Math.max(min, Math.min(max, value)); }

    @Override
    public String toString() { return translationKey; }
}
