// Stand-in for Minecraft's Stats (class_3468), not the real class.
package net.minecraft;

public final class class_3468 {
    /** MINED. */
    public static final class_3448<class_2248> field_15427 = new class_3448<>("minecraft:mined");
    /** USED. */
    public static final class_3448<class_1792> field_15372 = new class_3448<>("minecraft:used");
    /** INTERACT_WITH_CRAFTING_TABLE (a custom stat id). */
    public static final class_2960 field_15368 = class_2960.method_60656("interact_with_crafting_table");

    private class_3468() {
    }
}
