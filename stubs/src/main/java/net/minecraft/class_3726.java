// Stand-in for Minecraft's ShapeContext (class_3726), not the real class.
package net.minecraft;

/** Who asks for a shape; the stand-in's shapes do not depend on it. */
public interface class_3726 {
}
