// Stand-in for Minecraft's SpawnGroup (class_1311), not the real class.
package net.minecraft;

/** Spawn groups the mod uses. */
public enum class_1311 {
    field_6302, // MONSTER
    field_17715 // MISC
}
