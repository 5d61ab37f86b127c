package com.galrivia.entity.arrow;

import com.galrivia.registry.ModItems;
import com.galrivia.registry.ModTags;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2388;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_3965;

import org.jetbrains.annotations.Nullable;

/**
 * Mining Arrow — when it hits terrain it digs a 3×3 tunnel along its flight
 * direction instead of sticking in the block.
 *
 * <p>Tunnelling is staged: every {@link #TICKS_BETWEEN_COLUMNS} ticks one 3×3
 * slice of diggable blocks is broken and the arrow moves into it, up to
 * {@link #TUNNEL_DEPTH} slices.
 */
public class MiningArrowEntity extends AbstractMagicArrowEntity {

    /**
     * Timing: slices are carved at tunnel ticks 4, 8, 12, 16 and 20. The arrow is removed at tick
     * 24, or earlier if it hits a wall it can't dig.
     */
    public static final int TUNNEL_DEPTH = 5; // columns of 3×3 the arrow excavates
    public static final int TUNNEL_HALF = 1;  // 3×3 footprint
    public static final int TICKS_BETWEEN_COLUMNS = 4;

    @Override
    protected class_1792 pickupItem() {
        return ModItems.MINING_ARROW;
    }

    @Override
    protected class_2394 trailParticle() {
        return class_2398.field_11205;
    }

    @Override
    protected int trailDensity() {
        return 2;
    }

    private boolean tunneling = false;
    private class_2338 tunnelOrigin;
    private class_2350 tunnelDir;
    private int columnsCarved = 0;
    private int tunnelTick = 0;

    public MiningArrowEntity(class_1299<? extends MiningArrowEntity> type, class_1937 world) {
        super(type, world);
    }

    public MiningArrowEntity(class_1299<? extends MiningArrowEntity> type, class_1309 shooter,
                             class_1937 world, class_1799 stack, @Nullable class_1799 weaponStack) {
        super(type, shooter, world, stack, weaponStack);
    }

    public MiningArrowEntity(class_1299<? extends MiningArrowEntity> type, class_1937 world,
                             double x, double y, double z, class_1799 stack,
                             @Nullable class_1799 weaponStack) {
        super(type, world, x, y, z, stack, weaponStack);
    }

    @Override
    protected void method_24920(class_3965 hit) {
        // First impact: kick off the tunnelling pass. Super is not called, so
        // the arrow doesn't stick in the block.
        if (tunneling) return;
        if (!(method_37908() instanceof class_3218)) {
            this.method_31472();
            return;
        }

        // Tunnel along the direction closest to the arrow's motion.
        class_243 v = method_18798();
        class_2350 axis = class_2350.method_10142(
            v.field_1352,
            v.field_1351,
            v.field_1350);
        // A null result, with no usable motion, removes the arrow without digging.
        if (axis == null) {
            this.method_31472();
            return;
        }
        this.tunnelDir = axis;
        // The struck block itself is slice 0, so the first carved slice is centred on it.
        this.tunnelOrigin = hit.method_17777();
        this.tunneling = true;
        // Stop the arrow and switch off gravity while it works its way
        // through the wall.
        this.method_18799(class_243.field_1353);
        this.method_5875(true);
        // Snap onto the entry block centre.
        this.method_5814(
            tunnelOrigin.method_10263() + 0.5,
            tunnelOrigin.method_10264() + 0.5,
            tunnelOrigin.method_10260() + 0.5);
    }

    @Override
    public void method_5773() {
        // While tunnelling, super's tick is skipped entirely: no flight, trail or base-class
        // behaviour runs.
        if (this.tunneling) {
            tickTunnel();
            return;
        }
        super.method_5773();
    }

    private void tickTunnel() {
        if (!(method_37908() instanceof class_3218 sl)) {
            this.method_31472();
            return;
        }

        tunnelTick++;
        // Carves on every fourth tick only. The depth check comes after this, so removal also
        // waits for a fourth tick.
        if (tunnelTick % TICKS_BETWEEN_COLUMNS != 0) return;
        if (columnsCarved >= TUNNEL_DEPTH) {
            this.method_31472();
            return;
        }

        // Uses columnsCarved before it is incremented, so slice n lies n blocks from the origin
        // along tunnelDir.
        class_2338 sliceOrigin = tunnelOrigin.method_10079(tunnelDir, columnsCarved);
        class_1309 shooter = method_24921() instanceof class_1309 le ? le : null;

        boolean anyBroken = false;
        for (int a = -TUNNEL_HALF; a <= TUNNEL_HALF; a++) {
            for (int b = -TUNNEL_HALF; b <= TUNNEL_HALF; b++) {
                class_2338 slot = offsetInSlice(sliceOrigin, tunnelDir, a, b);
                class_2680 state = sl.method_8320(slot);
                if (state.method_26215()) continue;
                // Empty and untagged blocks are skipped. Only blocks in MINING_ARROW_DIGGABLE are
                // ever broken.
                if (!state.method_26164(ModTags.MINING_ARROW_DIGGABLE)) continue;
                anyBroken = true;
                sl.method_14199(
                    new class_2388(
                        class_2398.field_11217, state),
                    slot.method_10263() + 0.5, slot.method_10264() + 0.5, slot.method_10260() + 0.5,
                    6, 0.2, 0.2, 0.2, 0.0);
                // shooter may be null when the owner isn't living.
                sl.method_8651(slot, true, shooter);
                // Credit the shooting player with the mined-block stat.
                if (shooter instanceof class_1657 p) {
                    // One stat increment per broken block, for player shooters only.
                    p.method_7259(class_3468.field_15427.method_14956(state.method_26204()));
                }
            }
        }

        // Always play the rumbling per-column sound, anchored on the slice.
        sl.method_8396(null, sliceOrigin, class_3417.field_15026,
            class_3419.field_15245, 0.7f,
            0.9f + sl.method_8409().method_43057() * 0.2f);

        // Move the arrow forward along the tunnel axis as a visual cue,
        // matching the column we just broke. (Not strictly required for the
        // game logic, but makes the tunnel feel like the arrow drilling in.)
        this.method_5814(sliceOrigin.method_10263() + 0.5, sliceOrigin.method_10264() + 0.5, sliceOrigin.method_10260() + 0.5);

        columnsCarved++;

        // Nothing broken and the slice is a solid, undiggable wall: stop here.
        if (!anyBroken && allSliceImpenetrable(sl, sliceOrigin)) {
            this.method_31472();
        }
    }

    /**
     * True when every block in the slice is solid and outside the diggable
     * tag — a quick "no progress possible" probe so the arrow doesn't grind
     * against a wall it cannot break.
     */
    private boolean allSliceImpenetrable(class_3218 sl, class_2338 sliceOrigin) {
        for (int a = -TUNNEL_HALF; a <= TUNNEL_HALF; a++) {
            for (int b = -TUNNEL_HALF; b <= TUNNEL_HALF; b++) {
                class_2338 slot = offsetInSlice(sliceOrigin, tunnelDir, a, b);
                class_2680 state = sl.method_8320(slot);
                if (state.method_26215()) return false;
                if (state.method_26164(ModTags.MINING_ARROW_DIGGABLE)) return false;
            }
        }
        return true;
    }

    /** Offsets the slice centre into the (a, b) coord within the perpendicular plane. */
    private static class_2338 offsetInSlice(class_2338 center, class_2350 tunnelDir, int a, int b) {
        // Each branch leaves one offset coordinate at zero, so the 3×3 grid lies across the
        // tunnel, never along it.
        class_2350.class_2351 axis = tunnelDir.method_10166();
        if (axis == class_2350.class_2351.field_11048) {
            return center.method_10069(0, a, b);
        } else if (axis == class_2350.class_2351.field_11052) {
            return center.method_10069(a, 0, b);
        } else {
            return center.method_10069(a, b, 0);
        }
    }
}
