// Stand-in for Minecraft's TradeOffers (class_3853), not the real class.
package net.minecraft;

import java.util.Optional;

/** Villager trade factories (the mod's are registered through Fabric's TradeOfferHelper). */
public final class class_3853 {
    private class_3853() {}

    /** TradeOffers.Factory: makes an offer for a villager. */
    @FunctionalInterface
    public interface class_1652 {
        class_1914 method_7246(class_1297 entity, class_5819 random);
    }

    /** TradeOffers.SellMapFactory: sells an explorer map to the nearest structure of a tag. */
    public static class class_1654 implements class_1652 {
        private final int price;
        private final class_6862<class_3195> structure;
        private final String nameKey;
        private final class_6880<class_20> decoration;
        private final int maxUses;
        private final int experience;

        public class_1654(int price, class_6862<class_3195> structure, String nameKey, class_6880<class_20> decoration,
                int maxUses, int experience) {
            this.price = price;
            this.structure = structure;
            this.nameKey = nameKey;
            this.decoration = decoration;
            this.maxUses = maxUses;
            this.experience = experience;
        }

        @Override
        public class_1914 method_7246(class_1297 entity, class_5819 random) {
            if (!(entity.method_37908() instanceof class_3218 world)) return null;
            class_2338 pos = world.method_8487(structure, entity.method_24515(), 100, true);
            if (pos == null) return null;
            class_1799 map = class_1806.method_8005(world, pos.method_10263(), pos.method_10260(), (byte) 2, true, true);
            class_1806.method_8002(world, map);
            class_22.method_110(map, pos, "+", decoration);
            map.method_57379(class_9334.field_49631, class_2561.method_43471(nameKey));
            return new class_1914(new class_9306(class_1802.field_8687, price), Optional.of(new class_9306(class_1802.field_8251)),
                    map, maxUses, experience, 0.2f);
        }
    }
}
