// Stand-in for Minecraft's RegistryKeys (class_7924), not the real class.
package net.minecraft;

/** Keys of the registries (the mod's ones keep their intermediary names, host-only ones are prefixed). */
public final class class_7924 {
    /**
     * Each key is made from a minecraft: id through of, as in Minecraft's RegistryKeys, which
     * defines many more keys; the standin-prefixed fields carry host names for keys Minecraft also
     * has.
     */
    public static final class_5321<class_2378<class_1792>> field_41197 = of("item");
    public static final class_5321<class_2378<class_2248>> field_41254 = of("block");
    public static final class_5321<class_2378<class_3195>> field_41246 = of("worldgen/structure");
    public static final class_5321<class_2378<class_1761>> field_44688 = of("item_group");
    public static final class_5321<class_2378<class_52>> field_50079 = of("loot_table");
    public static final class_5321<class_2378<class_1887>> field_41265 = of("enchantment");
    public static final class_5321<class_2378<class_4158>> field_41212 = of("point_of_interest_type");
    public static final class_5321<class_2378<class_1299<?>>> standinEntityType = of("entity_type");
    public static final class_5321<class_2378<class_2591<?>>> standinBlockEntityType = of("block_entity_type");
    public static final class_5321<class_2378<class_1291>> standinStatusEffect = of("mob_effect");
    public static final class_5321<class_2378<class_3414>> standinSoundEvent = of("sound_event");
    public static final class_5321<class_2378<class_3917<?>>> standinScreenHandler = of("menu");
    public static final class_5321<class_2378<class_3852>> standinVillagerProfession = of("villager_profession");
    public static final class_5321<class_2378<class_3773>> standinStructurePiece = of("worldgen/structure_piece");
    public static final class_5321<class_2378<class_7151<?>>> standinStructureType = of("worldgen/structure_type");
    public static final class_5321<class_2378<class_1741>> standinArmorMaterial = of("armor_material");
    public static final class_5321<class_2378<class_9331<?>>> standinDataComponentType = of("data_component_type");
    public static final class_5321<class_2378<class_2396<?>>> standinParticleType = of("particle_type");

    private class_7924() {
    }

    private static <T> class_5321<class_2378<T>> of(String id) {
        return class_5321.method_29180(class_2960.method_60656(id));
    }
}
