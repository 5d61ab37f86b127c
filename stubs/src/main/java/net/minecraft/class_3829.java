// Stand-in for Minecraft's Clearable (class_3829), not the real class.
package net.minecraft;

/** Something whose contents can be emptied at once. */
public interface class_3829 {
    /** clear(). */
    void method_5448();
}
