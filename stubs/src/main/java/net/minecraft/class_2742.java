// Stand-in for Minecraft's BedPart (class_2742), not the real class.
package net.minecraft;

public enum class_2742 {
    field_12560, // HEAD
    field_12557; // FOOT
}
