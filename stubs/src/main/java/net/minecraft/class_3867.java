// Stand-in for Minecraft's Attachment (class_3867), not the real class.
package net.minecraft;

public enum class_3867 {
    field_17098, // FLOOR
    field_17099; // CEILING
}
