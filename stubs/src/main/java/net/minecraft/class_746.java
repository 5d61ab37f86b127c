// Stand-in for Minecraft's ClientPlayerEntity (class_746), not the real class.
package net.minecraft;

/** The client's own player. */
public class class_746 extends class_742 {
    public class_746(class_638 world, String name) {
        super(world, name);
    }
}
