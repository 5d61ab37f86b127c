// Stand-in for Minecraft's SoundCategory (class_3419), not the real class.
package net.minecraft;

/** The categories the mod plays sounds in (weather, blocks, hostile, neutral, players). */
public enum class_3419 {
    field_15252,
    field_15245,
    field_15251,
    field_15254,
    field_15248
}
