// Stand-in for Minecraft's InputUtil (class_3675), not the real class.
package net.minecraft;

/** Input helpers; only the key type enum is used. */
public final class class_3675 {
    private class_3675() {}

    /** Kind of input a key binding listens to. */
    public enum class_307 {
        field_1668, // KEYSYM
        field_1672  // MOUSE
    }
}
