// Stand-in for Minecraft's Items (class_1802), not the real class.
package net.minecraft;

/** The vanilla items the mod names, registered under their minecraft: ids when this class loads. */
public final class class_1802 {
    private class_1802() {}

    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8107 = register("arrow", new class_1744(new class_1792.class_1793()));
    /**
     * Tipped arrows use the plain arrow class here, whereas Minecraft gives them their own class
     * that carries potion effects.
     */
    public static final class_1792 field_8087 = register("tipped_arrow", new class_1744(new class_1792.class_1793()));
    public static final class_1792 field_8102 = register("bow", new class_1753(new class_1792.class_1793().method_7895(384)));
    public static final class_1792 field_8204 = register("filled_map", new class_1806(new class_1792.class_1793()));
    public static final class_1792 field_8598 = register("enchanted_book",
            new class_1772(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));
    public static final class_1792 field_8620 = simple("iron_ingot");
    public static final class_1792 field_8725 = simple("redstone");
    public static final class_1792 field_27022 = simple("copper_ingot");
    public static final class_1792 field_8276 = simple("string");
    public static final class_1792 field_8153 = simple("feather");
    public static final class_1792 field_8118 = simple("oak_planks");
    public static final class_1792 field_8687 = simple("emerald");
    public static final class_1792 field_8145 = simple("flint");
    public static final class_1792 field_8745 = simple("leather");
    public static final class_1792 field_8054 = simple("gunpowder");
    public static final class_1792 field_27063 = simple("amethyst_shard");
    public static final class_1792 field_8695 = simple("gold_ingot");
    public static final class_1792 field_8287 = simple("experience_bottle");
    public static final class_1792 field_8777 = simple("slime_ball");
    /**
     * Only durability is set for the iron armour here, while Minecraft also gives these items
     * armour values and an equipment slot.
     */
    public static final class_1792 field_8743 = simple("iron_helmet", 165);
    public static final class_1792 field_8523 = simple("iron_chestplate", 240);
    public static final class_1792 field_8713 = simple("coal");
    public static final class_1792 field_8680 = simple("spider_eye");
    public static final class_1792 field_8675 = simple("iron_nugget");
    public static final class_1792 field_8634 = register("ender_pearl",
            new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8600 = simple("stick");
    public static final class_1792 field_8529 = simple("book");
    public static final class_1792 field_8477 = simple("diamond");
    public static final class_1792 field_8407 = simple("paper");
    public static final class_1792 field_8251 = simple("compass");
    public static final class_1792 field_8183 = simple("blaze_powder");
    public static final class_1792 field_8046 = simple("skeleton_skull");
    public static final class_1792 field_22020 = simple("netherite_ingot");
    public static final class_1792 field_8077 = simple("barrier");
    public static final class_1792 field_8141 = simple("glass_pane");
    public static final class_1792 field_8249 = simple("piston");
    public static final class_1792 field_8280 = simple("glass");
    public static final class_1792 field_8465 = simple("crafting_table");
    public static final class_1792 field_8470 = simple("zombie_head");
    public static final class_1792 field_8575 = simple("player_head");
    public static final class_1792 field_8773 = simple("iron_block");
    public static final class_1792 field_8793 = simple("redstone_block");
    public static final class_1792 field_8810 = simple("torch");
    public static final class_1792 field_23983 = simple("chain");
    public static final class_1792 field_27071 = simple("copper_block");

    /**
     * Every item made by these helpers is a plain item with no block. In Minecraft, oak_planks,
     * glass, glass_pane, piston, crafting_table, the heads, the metal blocks, torch, chain and
     * barrier are registered as block items instead.
     */
    private static class_1792 simple(String id) {
        return register(id, new class_1792(new class_1792.class_1793()));
    }

    private static class_1792 simple(String id, int maxDamage) {
        return register(id, new class_1792(new class_1792.class_1793().method_7895(maxDamage)));
    }

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", id), item);
    }
}
