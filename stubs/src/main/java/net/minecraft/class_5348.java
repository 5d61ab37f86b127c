// Stand-in for Minecraft's StringVisitable (class_5348), not the real class.
package net.minecraft;

/** Something that has a plain string form. */
public interface class_5348 {
    String getString();
}
