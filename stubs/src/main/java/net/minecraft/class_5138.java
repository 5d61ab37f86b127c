// Stand-in for Minecraft's StructureAccessor (class_5138), not the real class.
package net.minecraft;

/** Passed to structure pieces; the mod's pieces do not query it. */
public final class class_5138 {
}
