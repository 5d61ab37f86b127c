// Stand-in for Minecraft's RecipeEntry (class_8786), not the real class.
package net.minecraft;

/** A recipe with its id; the stand-in keeps the recipe's JSON as its value. */
public record class_8786<T>(class_2960 standinId, T standinValue) {
}
