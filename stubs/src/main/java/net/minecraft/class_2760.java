// Stand-in for Minecraft's BlockHalf (class_2760), not the real class.
package net.minecraft;

public enum class_2760 {
    field_12619, // TOP
    field_12617; // BOTTOM
}
