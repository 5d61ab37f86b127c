// Stand-in for Minecraft's AbstractBlock (class_4970), not the real class.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import java.util.function.ToIntFunction;

/** Block behaviour defaults; the mod's blocks override these and the world/host call them. */
public abstract class class_4970 {
    static final class_3726 ABSENT_CONTEXT = new class_3726() { };

    final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public abstract class_1792 method_8389();

    protected abstract MapCodec<? extends class_2248> method_53969();

    /**
     * Decoded blocks are built from fresh default settings here, unlike Minecraft, whose block
     * codec reads the settings from the data.
     */
    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        return MapCodec.unit(() -> factory.apply(class_2251.method_9637()));
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.air ? class_259.method_1073() : class_259.method_1077();
    }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.noCollision ? class_259.method_1073() : method_9530(state, world, pos, context);
    }

    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /** Called by the world when the block at pos is replaced; the world removes the block entity afterwards. */
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
    }

    protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
        return null;
    }

    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** onProjectileHit: called by a projectile that hits this block (the target block lights up). */
    protected void method_19287(class_1937 world, class_2680 state, class_3965 hit, class_1676 projectile) {
    }

    /** getWeakRedstonePower: blocks give none unless they override this. */
    protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        return 0;
    }

    /** scheduledTick: a tick the block scheduled through the world came due. */
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    public static class class_2251 {
        float hardness;
        float resistance;
        boolean noCollision;
        boolean air;
        boolean replaceable;
        boolean dropsNothing;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        /**
         * The sound group is ignored here; Minecraft stores it for the block's sounds.
         */
        public class_2251 method_9626(class_2498 sounds) {
            return this;
        }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0.0f, resistance);
            return this;
        }

        public class_2251 method_9632(float strength) {
            return method_9629(strength, strength);
        }

        /**
         * The luminance function is not kept in this stub, unlike Minecraft, which stores it to
         * give each state its light level.
         */
        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            return this;
        }

        /**
         * Ignored here; in Minecraft this marks the block as not opaque.
         */
        public class_2251 method_22488() {
            return this;
        }

        /**
         * Ignored here; in Minecraft this makes the block drop only when mined with the correct
         * tool.
         */
        public class_2251 method_29292() {
            return this;
        }

        /**
         * The map colour is ignored; Minecraft stores it.
         */
        public class_2251 method_31710(class_3620 color) {
            return this;
        }

        public class_2251 method_42327() {
            this.dropsNothing = true;
            return this;
        }

        public class_2251 method_50013() {
            return this;
        }

        class_2251 noCollision() {
            this.noCollision = true;
            return this;
        }

        class_2251 air() {
            this.air = true;
            this.replaceable = true;
            this.dropsNothing = true;
            return noCollision();
        }

        class_2251 replaceable() {
            this.replaceable = true;
            return this;
        }
    }

    /** Block-state behaviour, delegating to the owning block. */
    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, java.util.Map<class_2769<?>, Comparable<?>> entries) {
            super(block, entries);
        }

        public class_2248 method_26204() {
            return owner;
        }

        public boolean method_27852(class_2248 block) {
            return owner == block;
        }

        public boolean method_26164(class_6862<class_2248> tag) {
            return standin.Tags.contains(tag, class_7923.field_41175.method_10221(owner));
        }

        public boolean method_26215() {
            return owner.settings.air;
        }

        public boolean method_45474() {
            return owner.settings.replaceable;
        }

        public float method_26214(class_1922 world, class_2338 pos) {
            return owner.settings.hardness;
        }

        public boolean method_26184(class_4538 world, class_2338 pos) {
            return owner.method_9558(asState(), world, pos);
        }

        public class_265 method_26220(class_1922 world, class_2338 pos) {
            return owner.method_9549(asState(), world, pos, ABSENT_CONTEXT);
        }

        /** Full-cube collision counts as a sturdy full face on every side. */
        public boolean method_26206(class_1922 world, class_2338 pos, class_2350 direction) {
            // Only the exact full-cube shape object counts here, unlike Minecraft, which checks
            // whether the collision shape's face on that side covers the full square.
            return method_26220(world, pos) == class_259.method_1077();
        }

        /** The weak redstone power the block gives towards direction. */
        public int method_26195(class_1922 world, class_2338 pos, class_2350 direction) {
            return owner.method_9524(asState(), world, pos, direction);
        }

        /** Turns horizontal facings, axes and 16-step rotations by the given rotation. */
        public class_2680 method_26186(class_2470 rotation) {
            // Minecraft passes the rotation to the block, whose default returns the state
            // unchanged; here every block's horizontal facings, horizontal axes and rotation
            // property are turned.
            int ccw = rotation == class_2470.field_11465 ? 1 : rotation == class_2470.field_11464 ? 2
                    : rotation == class_2470.field_11463 ? 3 : 0;
            class_2680 state = asState();
            for (class_2769<?> p : entries.keySet()) {
                Comparable<?> v = entries.get(p);
                if (v instanceof class_2350 d && d.method_10166() != class_2350.class_2351.field_11052) {
                    for (int i = 0; i < ccw; i++) d = d.method_10160();
                    state = state.method_11657(cast(p), d);
                } else if (v instanceof class_2350.class_2351 a && ccw % 2 == 1 && a != class_2350.class_2351.field_11052) {
                    state = state.method_11657(cast(p),
                            a == class_2350.class_2351.field_11048 ? class_2350.class_2351.field_11051 : class_2350.class_2351.field_11048);
                } else if (p == class_2741.field_12532) {
                    state = state.method_11657(class_2741.field_12532, ((Integer) v + 16 - 4 * ccw) % 16);
                }
            }
            return state;
        }

        @SuppressWarnings("unchecked")
        private static <T extends Comparable<T>> class_2769<T> cast(class_2769<?> p) {
            return (class_2769<T>) p;
        }

        private class_2680 asState() {
            return (class_2680) this;
        }

        /** Host: a player right-clicks this block with an empty hand (or after the item passed). */
        public class_1269 standinOnUse(class_1937 world, class_1657 player, class_3965 hit) {
            return owner.method_55766(asState(), world, hit.method_17777(), player, hit);
        }

        /** Host: a player right-clicks this block holding stack. */
        public class_9062 standinOnUseWithItem(class_1799 stack, class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
            return owner.method_55765(stack, asState(), world, hit.method_17777(), player, hand, hit);
        }

        /** Host: a projectile hit this block. */
        public void standinOnProjectileHit(class_1937 world, class_3965 hit, class_1676 projectile) {
            owner.method_19287(world, asState(), hit, projectile);
        }

        /** Host: a tick this block scheduled at pos came due. */
        public void standinScheduledTick(class_3218 world, class_2338 pos) {
            owner.method_9588(asState(), world, pos, world.field_9229);
        }
    }
}
