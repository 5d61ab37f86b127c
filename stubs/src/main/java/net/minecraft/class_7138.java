// Stand-in for Minecraft's NoiseConfig (class_7138), not the real class.
package net.minecraft;

/** World-generation noise; the stand-in's terrain is whatever blocks the world holds. */
public final class class_7138 {
}
