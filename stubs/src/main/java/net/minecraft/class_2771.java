// Stand-in for Minecraft's SlabType (class_2771), not the real class.
package net.minecraft;

public enum class_2771 {
    field_12681, // TOP
    field_12679; // BOTTOM
}
