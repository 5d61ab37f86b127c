// Stand-in for Minecraft's BakedQuad (class_777), not the real class.
package net.minecraft;

/** One quad of a baked model; models loaded here have no quads, so nothing builds one. */
public class class_777 {
}
