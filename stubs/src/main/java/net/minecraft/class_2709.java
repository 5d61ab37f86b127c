// Stand-in for Minecraft's PositionFlag (class_2709), not the real class.
package net.minecraft;

/** Relative (kept) parts of a teleport: the two rotations the mod keeps (Y_ROT, X_ROT). */
public enum class_2709 {
    field_12401,
    field_12397
}
