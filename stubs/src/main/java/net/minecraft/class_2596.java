// Stand-in for Minecraft's Packet (class_2596), not the real class.
package net.minecraft;

/** A packet handled by a listener of type T. */
public interface class_2596<T> {
}
