// Stand-in for Minecraft's MapDecorationType (class_20), not the real class.
package net.minecraft;

/** A kind of map marker (its asset id). */
public record class_20(class_2960 standinAssetId) {
}
