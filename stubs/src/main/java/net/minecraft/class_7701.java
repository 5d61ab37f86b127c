// Stand-in for Minecraft's FeatureFlags (class_7701), not the real class.
package net.minecraft;

public final class class_7701 {
    public static final class_7699 field_40182 = new class_7699("vanilla");

    private class_7701() {
    }
}
