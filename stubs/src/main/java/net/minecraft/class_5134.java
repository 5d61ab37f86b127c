// Stand-in for Minecraft's EntityAttributes (class_5134), not the real class.
package net.minecraft;

/** The vanilla attributes the mod uses, as direct registry entries. */
public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = of("generic.max_health", 20.0, 1.0, 1024.0);
    public static final class_6880<class_1320> field_23717 = of("generic.follow_range", 32.0, 0.0, 2048.0);
    public static final class_6880<class_1320> field_23718 = of("generic.knockback_resistance", 0.0, 0.0, 1.0);
    public static final class_6880<class_1320> field_23719 = of("generic.movement_speed", 0.7, 0.0, 1024.0);
    public static final class_6880<class_1320> field_23721 = of("generic.attack_damage", 2.0, 0.0, 2048.0);
    public static final class_6880<class_1320> field_23722 = of("generic.attack_knockback", 0.0, 0.0, 5.0);
    public static final class_6880<class_1320> field_23724 = of("generic.armor", 0.0, 0.0, 30.0);
    public static final class_6880<class_1320> field_23725 = of("generic.armor_toughness", 0.0, 0.0, 20.0);
    public static final class_6880<class_1320> field_47761 = of("generic.step_height", 0.6, 0.0, 10.0);

    private class_5134() {
    }

    /**
     * Unlike Minecraft, these attributes are never registered or marked tracked; each is only a
     * direct registry entry.
     */
    private static class_6880<class_1320> of(String name, double fallback, double min, double max) {
        return class_6880.method_40223(new class_1320("attribute.name." + name, fallback, min, max));
    }
}
