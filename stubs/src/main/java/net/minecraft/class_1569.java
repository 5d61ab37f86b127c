// Stand-in for Minecraft's Monster (class_1569), not the real class.
package net.minecraft;

/** Marks hostile mobs. */
public interface class_1569 {
}
