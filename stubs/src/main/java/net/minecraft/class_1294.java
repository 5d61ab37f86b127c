// Stand-in for Minecraft's StatusEffects (class_1294), not the real class.
package net.minecraft;

/** The vanilla status effects the mod uses, registered under their minecraft: ids. */
public final class class_1294 {
    /**
     * Only category and colour are kept; Minecraft's slowness, mining fatigue and weakness also
     * carry speed, attack-speed and attack-damage attribute modifiers, which these lack.
     */
    public static final class_6880<class_1291> field_5909 = register("slowness", class_4081.field_18272, 0x8BAFE0);
    public static final class_6880<class_1291> field_5901 = register("mining_fatigue", class_4081.field_18272, 0x4A4217);
    public static final class_6880<class_1291> field_5913 = register("jump_boost", class_4081.field_18271, 0xFDFF84);
    public static final class_6880<class_1291> field_5924 = register("regeneration", class_4081.field_18271, 0xCD5CAB);
    public static final class_6880<class_1291> field_5919 = register("blindness", class_4081.field_18272, 0x1F1F23);
    public static final class_6880<class_1291> field_5911 = register("weakness", class_4081.field_18272, 0x484D48);
    public static final class_6880<class_1291> field_5912 = register("glowing", class_4081.field_18273, 0x94A061);
    public static final class_6880<class_1291> field_38092 = register("darkness", class_4081.field_18272, 0x292721);

    private class_1294() {
    }

    private static class_6880<class_1291> register(String id, class_4081 category, int color) {
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60656(id), new class_1291(category, color));
    }
}
