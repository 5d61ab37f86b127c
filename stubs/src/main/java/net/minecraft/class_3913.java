// Stand-in for Minecraft's PropertyDelegate (class_3913), not the real class.
package net.minecraft;

/** Indexed int properties a menu syncs. */
public interface class_3913 {
    int method_17390(int index);

    void method_17391(int index, int value);

    /** size. */
    int method_17389();
}
