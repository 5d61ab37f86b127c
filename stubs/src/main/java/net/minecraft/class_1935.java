// Stand-in for Minecraft's ItemConvertible (class_1935), not the real class.
package net.minecraft;

/** Anything that names an item (items, blocks). */
public interface class_1935 {
    class_1792 method_8389();
}
