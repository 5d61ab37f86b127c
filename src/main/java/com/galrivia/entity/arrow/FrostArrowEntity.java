/*
 * Freezes any living entity this arrow hits for FREEZE_TICKS through FreezeManager, plays a
 * particle and sound burst around it, and then removes the arrow. On a block hit it plays a
 * smaller burst once per arrow and dusts snow onto free air cells next to the struck face. While
 * the arrow flies, the client draws a drifting trail. Every override calls super first, so the
 * base arrow behaviour always runs before these extras.
 */
package com.galrivia.entity.arrow;

import com.galrivia.effect.FreezeManager;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import org.jetbrains.annotations.Nullable;

/**
 * Frost Arrow — freezes living entities it hits (handled by
 * {@link FreezeManager}), leaves a faint frost trail while it travels and
 * dusts snow around the spot where it lands.
 */
public class FrostArrowEntity extends AbstractMagicArrowEntity {

    @Override
    @Nullable
    protected class_2394 trailParticle() {
        return class_2398.field_28013;
    }

    @Override
    protected int trailDensity() {
        return 4;
    }

    @Override
    protected class_1792 pickupItem() {
        return class_1802.field_8107;
    }

    /**
     * Freeze length in ticks, which is three seconds at the game's usual 20 ticks per second.
     */
    private static final int FREEZE_TICKS = 60;

    public FrostArrowEntity(class_1299<? extends FrostArrowEntity> type, class_1937 world) {
        super(type, world);
    }

    public FrostArrowEntity(class_1299<? extends FrostArrowEntity> type, class_1309 shooter,
                            class_1937 world, class_1799 stack, @Nullable class_1799 weaponStack) {
        super(type, shooter, world, stack, weaponStack);
    }

    public FrostArrowEntity(class_1299<? extends FrostArrowEntity> type, class_1937 world,
                            double x, double y, double z, class_1799 stack,
                            @Nullable class_1799 weaponStack) {
        super(type, world, x, y, z, stack, weaponStack);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Client-side frost trail drifting behind the arrow in flight.
        if (method_37908().field_9236 && !this.field_7588 && this.field_6012 % 2 == 0) {
            // Trail points are emitted on every other tick and only while field_7588 is false.
            // Each point drifts against the arrow's motion with a small upward lift: a velocity of
            // (2, 0, 0) gives a drift of (-0.1, 0.01, 0).
            method_37908().method_8406(class_2398.field_11230,
                method_23317(), method_23318() + 0.1, method_23321(),
                -method_18798().field_1352 * 0.05, -method_18798().field_1351 * 0.05 + 0.01, -method_18798().field_1350 * 0.05);
        }
    }

    @Override
    protected void method_7454(class_3966 hit) {
        super.method_7454(hit);
        // Only living targets are frozen and get the burst; any other entity goes straight to
        // removal below.
        if (hit.method_17782() instanceof class_1309 living) {
            FreezeManager.freeze(living, FREEZE_TICKS);

            // Big frost burst on the target.
            if (method_37908() instanceof class_3218 sl) {
                double x = living.method_23317();
                // The burst is centred at mid-height, so an entity standing at y 64 with height
                // 1.8 gets y 64.9.
                double y = living.method_23318() + living.method_17682() * 0.5;
                double z = living.method_23321();
                sl.method_14199(
                    class_2398.field_28013,
                    x, y, z, 80, 0.6, 1.0, 0.6, 0.06);
                sl.method_14199(
                    class_2398.field_11230,
                    x, y, z, 30, 0.5, 0.8, 0.5, 0.05);
                sl.method_14199(
                    class_2398.field_11207,
                    x, y, z, 12, 0.4, 0.6, 0.4, 0.02);
                sl.method_43128(null, x, y, z,
                    class_3417.field_15081,
                    class_3419.field_15254, 0.7f, 1.6f);
                sl.method_43128(null, x, y, z,
                    class_3417.field_27848,
                    class_3419.field_15254, 1.0f, 0.8f);
                sl.method_43128(null, x, y, z,
                    class_3417.field_27853,
                    class_3419.field_15254, 0.7f, 1.0f);
            }
        }
        // The arrow is removed after every entity hit, living or not, on both client and server.
        this.method_31472();
    }

    /**
     * Makes the block-impact burst and snow dusting happen at most once for this arrow instance,
     * even if the block-hit handler runs again.
     */
    private boolean hitEffectPlayed = false;

    @Override
    protected void method_24920(class_3965 hit) {
        super.method_24920(hit);
        // The flag is only set on the server, because the client returns at the next check before
        // reaching it.
        if (hitEffectPlayed) return;
        if (!(method_37908() instanceof class_3218 sl)) return;
        hitEffectPlayed = true;

        double x = hit.method_17784().field_1352;
        double y = hit.method_17784().field_1351;
        double z = hit.method_17784().field_1350;

        // Frost burst at the impact point.
        sl.method_14199(
            class_2398.field_28013,
            x, y, z, 40, 0.5, 0.3, 0.5, 0.05);
        sl.method_14199(
            class_2398.field_11230,
            x, y, z, 15, 0.4, 0.25, 0.4, 0.04);
        sl.method_14199(
            class_2398.field_11207,
            x, y, z, 6, 0.3, 0.2, 0.3, 0.01);

        sl.method_43128(null, x, y, z, class_3417.field_27848,
            class_3419.field_15254, 0.9f, 1.2f);
        sl.method_43128(null, x, y, z, class_3417.field_15081,
            class_3419.field_15254, 0.4f, 1.8f);

        // Drop a snow layer on the impact block and its horizontal neighbours.
        class_2338 origin = hit.method_17777().method_10093(hit.method_17780());
        tryDustSnow(sl, origin);
        for (class_2350 d : class_2350.values()) {
            // The two vertical directions are skipped, so snow is tried on the origin plus its
            // four horizontal neighbours, five cells in all.
            if (d.method_10166().method_10178()) continue;
            tryDustSnow(sl, origin.method_10093(d));
        }
    }

    private static void tryDustSnow(class_3218 sl,
                                    class_2338 pos) {
        // Only empty cells are filled, so existing blocks are never replaced.
        if (!sl.method_8320(pos).method_26215()) return;
        class_2338 below = pos.method_10074();
        class_2680 belowState = sl.method_8320(below);
        // The block beneath has to pass the face check for its top side, so snow isn't placed
        // floating over gaps.
        if (!belowState.method_26206(sl, below, class_2350.field_11036)) {
            return;
        }
        // Flag 3 updates neighbours and sends the change to clients.
        sl.method_8652(pos, class_2246.field_10477.method_9564(), 3);
    }
}
