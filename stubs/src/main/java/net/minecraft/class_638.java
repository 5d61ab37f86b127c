// Stand-in for Minecraft's ClientWorld (class_638), not the real class.
package net.minecraft;

/** The client's one world; it holds what reached the client (block-entity updates, client-side spawns). */
public class class_638 extends class_1937 {
    public class_638() {
        super(true);
    }
}
