// Stand-in for Minecraft's TrackedDataHandler (class_2941), not the real class.
package net.minecraft;

/** Marks the value type of a tracked data entry. */
public interface class_2941<T> {
}
