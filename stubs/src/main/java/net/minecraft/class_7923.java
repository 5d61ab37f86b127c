// Stand-in for Minecraft's Registries (class_7923), not the real class.
package net.minecraft;

import standin.SimpleRegistry;

/** The static registries. Vanilla constants register themselves under minecraft: ids when their class loads. */
public final class class_7923 {
    /**
     * Builds each registry directly as a SimpleRegistry, with the same defaults Minecraft gives
     * (air, pig, none); only the registries the mod touches exist here, out of Minecraft's many.
     */
    public static final class_7922<class_2248> field_41175 = new SimpleRegistry<>(class_7924.field_41254, class_2960.method_60656("air"));
    public static final class_7922<class_1792> field_41178 = new SimpleRegistry<>(class_7924.field_41197, class_2960.method_60656("air"));
    public static final class_7922<class_1299<?>> field_41177 = new SimpleRegistry<>(class_7924.standinEntityType, class_2960.method_60656("pig"));
    public static final class_7922<class_3852> field_41195 = new SimpleRegistry<>(class_7924.standinVillagerProfession, class_2960.method_60656("none"));
    public static final class_2378<class_2591<?>> field_41181 = new SimpleRegistry<>(class_7924.standinBlockEntityType, null);
    public static final class_2378<class_1291> field_41174 = new SimpleRegistry<>(class_7924.standinStatusEffect, null);
    public static final class_2378<class_3414> field_41172 = new SimpleRegistry<>(class_7924.standinSoundEvent, null);
    public static final class_2378<class_3917<?>> field_41187 = new SimpleRegistry<>(class_7924.standinScreenHandler, null);
    public static final class_2378<class_3773> field_41146 = new SimpleRegistry<>(class_7924.standinStructurePiece, null);
    public static final class_2378<class_7151<?>> field_41147 = new SimpleRegistry<>(class_7924.standinStructureType, null);
    public static final class_2378<class_1761> field_44687 = new SimpleRegistry<>(class_7924.field_44688, null);
    public static final class_2378<class_1741> field_48976 = new SimpleRegistry<>(class_7924.standinArmorMaterial, null);
    public static final class_2378<class_9331<?>> field_49658 = new SimpleRegistry<>(class_7924.standinDataComponentType, null);
    public static final class_2378<class_4158> field_41128 = new SimpleRegistry<>(class_7924.field_41212, null);
    public static final class_2378<class_2396<?>> standinParticleType = new SimpleRegistry<>(class_7924.standinParticleType, null);

    private class_7923() {
    }
}
