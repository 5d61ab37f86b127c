// Stand-in for Minecraft's Ownable (class_8046), not the real class.
package net.minecraft;

/** Something with an owner entity. */
public interface class_8046 {
    class_1297 method_24921();
}
