// Stand-in for Minecraft's Blocks (class_2246), not the real class.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;

/**
 * The vanilla blocks the mod uses, each registered under its minecraft: id with the state properties its
 * call sites set. Ids were worked out from the mod's call sites and comments.
 */
public class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637().air()));
    public static final class_2248 field_10340 = register("stone", new class_2248(strength(1.5f, 6f)));
    /**
     * Vanilla grass blocks carry a snowy state property; this stub registers a plain block with no
     * state properties.
     */
    public static final class_2248 field_10219 = register("grass_block", new class_2248(strength(0.6f, 0.6f)));
    public static final class_2248 field_10566 = register("dirt", new class_2248(strength(0.5f, 0.5f)));
    public static final class_2248 field_10255 = register("gravel", new class_2248(strength(0.6f, 0.6f)));
    public static final class_2248 field_10520 = register("podzol", new class_2248(strength(0.5f, 0.5f)));
    public static final class_2248 field_10194 = register("dirt_path", new class_2248(strength(0.65f, 0.65f)));
    /**
     * Vanilla snow has a layers property from 1 to 8; this stub gives it no state properties, so
     * it has a single state.
     */
    public static final class_2248 field_10477 = register("snow", new class_2248(strength(0.1f, 0.1f)));
    public static final class_2248 field_10161 = register("oak_planks", new class_2248(strength(2f, 3f)));
    public static final class_2248 field_9975 = register("spruce_planks", new class_2248(strength(2f, 3f)));
    public static final class_2248 field_10075 = register("dark_oak_planks", new class_2248(strength(2f, 3f)));
    public static final class_2248 field_10431 = register("oak_log", props(strength(2f, 2f), class_2741.field_12496), b -> b.method_9564().method_11657(class_2741.field_12496, class_2350.class_2351.field_11052));
    public static final class_2248 field_10037 = register("spruce_log", props(strength(2f, 2f), class_2741.field_12496), b -> b.method_9564().method_11657(class_2741.field_12496, class_2350.class_2351.field_11052));
    public static final class_2248 field_10010 = register("dark_oak_log", props(strength(2f, 2f), class_2741.field_12496), b -> b.method_9564().method_11657(class_2741.field_12496, class_2350.class_2351.field_11052));
    public static final class_2248 field_10519 = register("stripped_oak_log", props(strength(2f, 2f), class_2741.field_12496), b -> b.method_9564().method_11657(class_2741.field_12496, class_2350.class_2351.field_11052));
    public static final class_2248 field_10244 = register("stripped_dark_oak_log", props(strength(2f, 2f), class_2741.field_12496), b -> b.method_9564().method_11657(class_2741.field_12496, class_2350.class_2351.field_11052));
    public static final class_2248 field_10359 = register("hay_block", props(strength(0.5f, 0.5f), class_2741.field_12496), b -> b.method_9564().method_11657(class_2741.field_12496, class_2350.class_2351.field_11052));
    /**
     * Vanilla chains also carry a waterlogged property; this stub defines only the axis one.
     */
    public static final class_2248 field_23985 = register("chain", props(strength(5f, 6f), class_2741.field_12496), b -> b.method_9564().method_11657(class_2741.field_12496, class_2350.class_2351.field_11052));
    /**
     * Vanilla leaves also carry distance and waterlogged properties; these stub leaves have a
     * single property.
     */
    public static final class_2248 field_10503 = register("oak_leaves", props(strength(0.2f, 0.2f), class_2741.field_12514), b -> b.method_9564().method_11657(class_2741.field_12514, false));
    public static final class_2248 field_10035 = register("dark_oak_leaves", props(strength(0.2f, 0.2f), class_2741.field_12514), b -> b.method_9564().method_11657(class_2741.field_12514, false));
    /**
     * Vanilla water is a fluid block with a level property and a fluid state; here it is a plain
     * block with no properties.
     */
    public static final class_2248 field_10382 = register("water", new class_2248(strength(100f, 100f).noCollision().replaceable()));
    /**
     * Vanilla chests also carry type and waterlogged properties; this stub chest has one property.
     */
    public static final class_2248 field_10034 = register("chest", new WithEntity(strength(2.5f, 2.5f), class_2595::new, class_2741.field_12481));
    /**
     * Vanilla barrels carry facing and open properties; this stub barrel has one.
     */
    public static final class_2248 field_16328 = register("barrel", new WithEntity(strength(2.5f, 2.5f), class_3719::new, class_2741.field_12525));
    /**
     * Vanilla signs also carry a waterlogged property.
     */
    public static final class_2248 field_10121 = register("oak_sign", new WithEntity(strength(1f, 1f).noCollision(), class_2625::new, class_2741.field_12532));
    public static final class_2248 field_10336 = register("torch", new class_2248(strength(0f, 0f).noCollision()));
    public static final class_2248 field_10099 = register("wall_torch", new class_2555(strength(0f, 0f).noCollision()));
    public static final class_2248 field_31037 = register("light", new class_6089(strength(-1f, 3600000.8f).noCollision().replaceable()));
    public static final class_2248 field_27097 = register("water_cauldron", new class_5556(strength(2f, 2f)));
    public static final class_2248 field_10056 = register("stone_bricks", new class_2248(strength(1.5f, 6f)));
    public static final class_2248 field_10065 = register("mossy_stone_bricks", new class_2248(strength(1.5f, 6f)));
    public static final class_2248 field_10416 = register("cracked_stone_bricks", new class_2248(strength(1.5f, 6f)));
    public static final class_2248 field_10552 = register("chiseled_stone_bricks", new class_2248(strength(1.5f, 6f)));
    public static final class_2248 field_9989 = register("mossy_cobblestone", new class_2248(strength(2f, 6f)));
    public static final class_2248 field_10093 = register("polished_andesite", new class_2248(strength(1.5f, 6f)));
    /**
     * Vanilla walls carry up, per-side height and waterlogged properties; this stub wall has none.
     */
    public static final class_2248 field_10625 = register("cobblestone_wall", new class_2248(strength(2f, 6f)));
    /**
     * Vanilla slabs also carry a waterlogged property, which these stub slabs lack.
     */
    public static final class_2248 field_10131 = register("stone_brick_slab", props(strength(2f, 6f), class_2741.field_12485), b -> b.method_9564().method_11657(class_2741.field_12485, class_2771.field_12679));
    public static final class_2248 field_10558 = register("spruce_slab", props(strength(2f, 3f), class_2741.field_12485), b -> b.method_9564().method_11657(class_2741.field_12485, class_2771.field_12679));
    public static final class_2248 field_27132 = register("cut_copper_slab", props(strength(3f, 6f), class_2741.field_12485), b -> b.method_9564().method_11657(class_2741.field_12485, class_2771.field_12679));
    public static final class_2248 field_28898 = register("deepslate_tile_slab", props(strength(3.5f, 6f), class_2741.field_12485), b -> b.method_9564().method_11657(class_2741.field_12485, class_2771.field_12679));
    /**
     * Vanilla stairs also carry shape and waterlogged properties; these stub stairs have only two
     * properties.
     */
    public static final class_2248 field_10392 = register("stone_brick_stairs", props(strength(1.5f, 6f), class_2741.field_12481, class_2741.field_12518), b -> b.method_9564().method_11657(class_2741.field_12518, class_2760.field_12617));
    public static final class_2248 field_10563 = register("oak_stairs", props(strength(2f, 3f), class_2741.field_12481, class_2741.field_12518), b -> b.method_9564().method_11657(class_2741.field_12518, class_2760.field_12617));
    public static final class_2248 field_23861 = register("polished_blackstone_brick_stairs", props(strength(1.5f, 6f), class_2741.field_12481, class_2741.field_12518), b -> b.method_9564().method_11657(class_2741.field_12518, class_2760.field_12617));
    public static final class_2248 field_28897 = register("deepslate_tile_stairs", props(strength(3.5f, 6f), class_2741.field_12481, class_2741.field_12518), b -> b.method_9564().method_11657(class_2741.field_12518, class_2760.field_12617));
    /**
     * Vanilla doors also carry open, hinge and powered properties; these stub doors have only two
     * properties.
     */
    public static final class_2248 field_10149 = register("oak_door", props(strength(3f, 3f), class_2741.field_12481, class_2741.field_12533), b -> b.method_9564().method_11657(class_2741.field_12533, class_2756.field_12607));
    public static final class_2248 field_10521 = register("spruce_door", props(strength(3f, 3f), class_2741.field_12481, class_2741.field_12533), b -> b.method_9564().method_11657(class_2741.field_12533, class_2756.field_12607));
    public static final class_2248 field_10403 = register("dark_oak_door", props(strength(3f, 3f), class_2741.field_12481, class_2741.field_12533), b -> b.method_9564().method_11657(class_2741.field_12533, class_2756.field_12607));
    public static final class_2248 field_9973 = register("iron_door", props(strength(5f, 5f), class_2741.field_12481, class_2741.field_12533), b -> b.method_9564().method_11657(class_2741.field_12533, class_2756.field_12607));
    /**
     * Vanilla beds also carry an occupied property.
     */
    public static final class_2248 field_10069 = register("red_bed", props(strength(0.2f, 0.2f), class_2741.field_12481, class_2741.field_12483), b -> b.method_9564().method_11657(class_2741.field_12483, class_2742.field_12557));
    public static final class_2248 field_10120 = register("white_bed", props(strength(0.2f, 0.2f), class_2741.field_12481, class_2741.field_12483), b -> b.method_9564().method_11657(class_2741.field_12483, class_2742.field_12557));
    public static final class_2248 field_10181 = register("furnace", props(strength(3.5f, 3.5f), class_2741.field_12481, class_2741.field_12548), b -> b.method_9564().method_11657(class_2741.field_12548, false));
    /**
     * Vanilla ladders also carry a waterlogged property.
     */
    public static final class_2248 field_9983 = register("ladder", props(strength(0.4f, 0.4f), class_2741.field_12481));
    /**
     * Vanilla grindstones also carry a face property.
     */
    public static final class_2248 field_16334 = register("grindstone", props(strength(2f, 6f), class_2741.field_12481));
    public static final class_2248 field_16337 = register("loom", props(strength(2.5f, 2.5f), class_2741.field_12481));
    /**
     * Vanilla lanterns also carry a waterlogged property.
     */
    public static final class_2248 field_16541 = register("lantern", props(strength(3.5f, 3.5f), class_2741.field_16561), b -> b.method_9564().method_11657(class_2741.field_16561, false));
    public static final class_2248 field_22110 = register("soul_lantern", props(strength(3.5f, 3.5f), class_2741.field_16561), b -> b.method_9564().method_11657(class_2741.field_16561, false));
    /**
     * Vanilla bells carry three state properties; this stub bell has two.
     */
    public static final class_2248 field_16332 = register("bell", props(strength(5f, 5f), class_2741.field_12481, class_2741.field_17104));
    /**
     * Vanilla copper bulbs also carry a powered property.
     */
    public static final class_2248 field_47072 = register("copper_bulb", props(strength(3f, 6f), class_2741.field_12548), b -> b.method_9564().method_11657(class_2741.field_12548, false));
    public static final class_2248 field_10576 = register("iron_bars", new class_2248(strength(5f, 6f)));
    public static final class_2248 field_10085 = register("iron_block", new class_2248(strength(5f, 6f)));
    public static final class_2248 field_10205 = register("gold_block", new class_2248(strength(3f, 6f)));
    public static final class_2248 field_10171 = register("glowstone", new class_2248(strength(0.3f, 0.3f)));
    public static final class_2248 field_10174 = register("sea_lantern", new class_2248(strength(0.3f, 0.3f)));
    public static final class_2248 field_10092 = register("magma_block", new class_2248(strength(0.5f, 0.5f)));
    public static final class_2248 field_10446 = register("white_wool", new class_2248(strength(0.8f, 0.8f)));
    public static final class_2248 field_10314 = register("red_wool", new class_2248(strength(0.8f, 0.8f)));
    public static final class_2248 field_10374 = register("green_wool", new class_2248(strength(0.8f, 0.8f)));
    public static final class_2248 field_10466 = register("white_carpet", new class_2248(strength(0.1f, 0.1f)));
    /**
     * Vanilla fences carry four side-connection properties and a waterlogged one; this stub fence
     * has none.
     */
    public static final class_2248 field_10020 = register("oak_fence", new class_2248(strength(2f, 3f)));
    public static final class_2248 field_10285 = register("glass_pane", new class_2248(strength(0.3f, 0.3f)));
    public static final class_2248 field_9991 = register("white_stained_glass_pane", new class_2248(strength(0.3f, 0.3f)));
    public static final class_2248 field_10087 = register("white_stained_glass", new class_2248(strength(0.3f, 0.3f)));
    public static final class_2248 field_10611 = register("white_terracotta", new class_2248(strength(1.25f, 4.2f)));
    public static final class_2248 field_10058 = register("red_concrete", new class_2248(strength(1.8f, 1.8f)));
    public static final class_2248 field_9986 = register("red_nether_bricks", new class_2248(strength(2f, 6f)));
    public static final class_2248 field_10588 = register("lily_pad", new class_2248(strength(0f, 0f)));
    public static final class_2248 field_9980 = register("crafting_table", new class_2248(strength(2.5f, 2.5f)));
    public static final class_2248 field_10495 = register("flower_pot", new class_2248(strength(0f, 0f)));
    public static final class_2248 field_10593 = register("potted_fern", new class_2248(strength(0f, 0f)));
    public static final class_2248 field_16329 = register("cartography_table", new class_2248(strength(2.5f, 2.5f)));
    public static final class_2248 field_16330 = register("smithing_table", new class_2248(strength(2.5f, 2.5f)));
    public static final class_2248 field_16331 = register("fletching_table", new class_2248(strength(2.5f, 2.5f)));
    /**
     * Vanilla composters carry a level property; this stub composter has none.
     */
    public static final class_2248 field_17563 = register("composter", new class_2248(strength(0.6f, 0.6f)));
    public static final class_2248 field_22422 = register("target", new Target(strength(0.5f, 0.5f)));
    public static final class_2248 field_23873 = register("polished_blackstone", new class_2248(strength(2f, 6f)));
    public static final class_2248 field_23874 = register("polished_blackstone_bricks", new class_2248(strength(1.5f, 6f)));
    public static final class_2248 field_27118 = register("exposed_copper", new class_2248(strength(3f, 6f)));
    public static final class_2248 field_27119 = register("copper_block", new class_2248(strength(3f, 6f)));
    public static final class_2248 field_27124 = register("cut_copper", new class_2248(strength(3f, 6f)));
    /**
     * Vanilla lightning rods carry facing, powered and waterlogged properties; this stub has none.
     */
    public static final class_2248 field_27171 = register("lightning_rod", new class_2248(strength(3f, 6f)));
    public static final class_2248 field_28681 = register("moss_block", new class_2248(strength(0.1f, 0.1f)));
    public static final class_2248 field_28892 = register("polished_deepslate", new class_2248(strength(3.5f, 6f)));
    public static final class_2248 field_28896 = register("deepslate_tiles", new class_2248(strength(3.5f, 6f)));
    public static final class_2248 field_28900 = register("deepslate_bricks", new class_2248(strength(3f, 6f)));
    public static final class_2248 field_47064 = register("copper_grate", new class_2248(strength(3f, 6f)));

    /** The dispenser (vanilla's field_10200, which the mod does not name): for the host and tests to place. */
    public static final class_2248 standinDispenser = register("dispenser", new class_2315(strength(3.5f, 3.5f)));

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(id), block);
    }

    private static class_2248 register(String id, class_2248 block, Function<class_2248, class_2680> defaultState) {
        block.method_9590(defaultState.apply(block));
        return register(id, block);
    }

    private static class_4970.class_2251 strength(float hardness, float resistance) {
        return class_4970.class_2251.method_9637().method_9629(hardness, resistance);
    }

    private static class_2248 props(class_4970.class_2251 settings, class_2769<?>... properties) {
        return new WithProperties(WithProperties.stash(settings, properties));
    }

    /** A plain block with the given properties (the properties pass through a static because appendProperties runs in super()). */
    private static class WithProperties extends class_2248 {
        private static class_2769<?>[] pending;

        WithProperties(class_4970.class_2251 settings) {
            super(settings);
        }

        static class_4970.class_2251 stash(class_4970.class_2251 settings, class_2769<?>[] properties) {
            pending = properties;
            return settings;
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(pending);
        }
    }

    /** The target block: a projectile hit gives a weak redstone signal for 20 ticks (arrows) or 8 (others). */
    private static final class Target extends class_2248 {
        private static final class_2758 POWER = new class_2758("power", 0, 15);

        Target(class_4970.class_2251 settings) {
            super(settings);
            method_9590(field_10647.method_11664().method_11657(POWER, 0));
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(POWER);
        }

        @Override
        protected void method_19287(class_1937 world, class_2680 state, class_3965 hit, class_1676 projectile) {
            class_2338 pos = hit.method_17777();
            if (world.field_9236 || world.standinIsTickScheduled(pos, this)) return;
            world.method_8652(pos, state.method_11657(POWER, power(hit)), 3);
            // A vanilla target block also gives a player who shot the projectile a statistic and
            // an advancement trigger; this stub only sets the power and schedules the reset.
            world.standinScheduleBlockTick(pos, this, projectile instanceof class_1665 ? 20 : 8);
        }

        /** 15 at the centre of the hit face, down to 1 at its rim. */
        private static int power(class_3965 hit) {
            class_243 p = hit.method_17784();
            double dx = Math.abs(p.field_1352 - Math.floor(p.field_1352) - 0.5);
            double dy = Math.abs(p.field_1351 - Math.floor(p.field_1351) - 0.5);
            double dz = Math.abs(p.field_1350 - Math.floor(p.field_1350) - 0.5);
            class_2350.class_2351 axis = hit.method_17780().method_10166();
            double d = axis == class_2350.class_2351.field_11052 ? Math.max(dx, dz)
                    : axis == class_2350.class_2351.field_11051 ? Math.max(dx, dy) : Math.max(dy, dz);
            return Math.max(1, (int) Math.ceil(15.0 * Math.max(0.0, Math.min(1.0, (0.5 - d) / 0.5))));
        }

        @Override
        protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
            return state.method_11654(POWER);
        }

        @Override
        protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
            if (state.method_11654(POWER) != 0) world.method_8652(pos, state.method_11657(POWER, 0), 3);
        }
    }

    /** A vanilla block that carries a block entity (chest, barrel, sign). */
    private static final class WithEntity extends class_2237 {
        private static final MapCodec<WithEntity> CODEC = method_54094(s -> new WithEntity(s, null));
        private final class_2591.class_5559<?> factory;

        WithEntity(class_4970.class_2251 settings, class_2591.class_5559<?> factory, class_2769<?>... properties) {
            super(WithProperties.stash(settings, properties));
            this.factory = factory;
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(WithProperties.pending);
        }

        @Override
        protected MapCodec<WithEntity> method_53969() {
            return CODEC;
        }

        @Override
        protected class_2464 method_9604(class_2680 state) {
            return class_2464.field_11458;
        }

        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) {
            return factory.standinCreate(pos, state);
        }

        /** Opening a chest or barrel rolls its loot table into it (the container menu itself is not modelled). */
        @Override
        protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
            if (!(world.method_8321(pos) instanceof class_2621 container)) return class_1269.field_5811;
            // A vanilla chest does not open when a solid block or a sitting cat is above it; this
            // stub rolls the loot either way.
            container.standinGenerateLoot();
            return world.field_9236 ? class_1269.field_5812 : class_1269.field_21466;
        }
    }
}
