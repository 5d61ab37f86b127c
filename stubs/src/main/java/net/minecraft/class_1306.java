// Stand-in for Minecraft's Arm (class_1306), not the real class.
package net.minecraft;

/** LEFT (the only arm the mod names). */
public enum class_1306 {
    field_6182
}
