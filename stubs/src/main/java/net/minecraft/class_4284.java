// Stand-in for Minecraft's DataFixTypes (class_4284), not the real class.
package net.minecraft;

/** Saved data is never upgraded between versions in the stand-in; the mod passes null. */
public enum class_4284 {
}
