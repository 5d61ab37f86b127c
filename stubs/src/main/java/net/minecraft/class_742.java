// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742), not the real class.
package net.minecraft;

/** A player in the client world. */
public abstract class class_742 extends class_1657 {
    public class_742(class_638 world, String name) {
        super(world, name);
    }
}
