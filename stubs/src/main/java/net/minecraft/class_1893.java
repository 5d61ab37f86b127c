// Stand-in for Minecraft's Enchantments (class_1893), not the real class.
package net.minecraft;

/** Keys of vanilla enchantments the mod names. */
public final class class_1893 {
    private class_1893() {}

    /** POWER. */
    public static final class_5321<class_1887> field_9103 =
            class_5321.method_29179(class_7924.field_41265, class_2960.method_60655("minecraft", "power"));

    /** INFINITY. */
    public static final class_5321<class_1887> field_9125 =
            class_5321.method_29179(class_7924.field_41265, class_2960.method_60655("minecraft", "infinity"));
}
