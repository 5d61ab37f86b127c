// Stand-in for Minecraft's MapDecorationTypes (class_21), not the real class.
package net.minecraft;

/** The map marker kinds the mod names. */
public final class class_21 {
    private class_21() {}

    /** The red "x" target marker of explorer maps. */
    public static final class_6880<class_20> field_84 =
            class_6880.method_40223(new class_20(class_2960.method_60655("minecraft", "red_x")));
}
