// Stand-in for Minecraft's StructureContext (class_6625), not the real class.
package net.minecraft;

/** Context for saving and loading structure pieces. */
public final class class_6625 {
}
