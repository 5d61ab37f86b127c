// Stand-in for Minecraft's DoubleBlockHalf (class_2756), not the real class.
package net.minecraft;

public enum class_2756 {
    field_12609, // UPPER
    field_12607; // LOWER
}
