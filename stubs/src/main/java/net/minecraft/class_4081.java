// Stand-in for Minecraft's StatusEffectCategory (class_4081), not the real class.
package net.minecraft;

/** Beneficial, harmful or neutral. */
public enum class_4081 {
    field_18271, // BENEFICIAL
    field_18272, // HARMFUL
    field_18273  // NEUTRAL
}
