// Stand-in for Minecraft's SpawnReason (class_3730), not the real class.
package net.minecraft;

/** Spawn reasons the mod passes to initialize. */
public enum class_3730 {
    field_16461,
    field_16465, // SPAWN_EGG
    field_16471
}
