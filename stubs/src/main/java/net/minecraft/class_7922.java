// Stand-in for Minecraft's DefaultedRegistry (class_7922), not the real class.
package net.minecraft;

/** A registry whose lookups by id fall back to a default entry (e.g. air). */
public interface class_7922<T> extends class_2378<T> {
}
