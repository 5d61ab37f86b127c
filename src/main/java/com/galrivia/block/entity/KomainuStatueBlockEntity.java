package com.galrivia.block.entity;

import com.galrivia.block.KomainuStatueBlock;
import com.galrivia.entity.MoriyaColossusEntity;
import com.galrivia.registry.ModBlockEntities;
import com.galrivia.registry.ModEntities;

import java.util.List;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;

/**
 * The komainu statue's block entity. Once a second it looks for hostiles
 * nearby; a dormant statue then awakens into a {@link MoriyaColossusEntity}
 * homed at this statue. When no threat is near and the body is idle at home,
 * it is petrified back into stone. If the awakened body is gone, the statue
 * reforms after a long interval.
 *
 * <p>The awake / regen / petrify logic is driven by the body found through
 * its home position ({@link MoriyaColossusEntity#getHomePos()}), not only by
 * the block's AWAKE flag, so a stray flag on a fresh block entity corrects
 * itself.
 */
public class KomainuStatueBlockEntity extends class_2586 {
    private static final double DETECT_RADIUS = 14.0;
    private static final int REGEN_TICKS = 20 * 60;   // 60 s once the awakened body is gone

    /** Used by the client block-entity renderer. */
    public float renderYaw = Float.NaN;

    // Minimum time awake before the body may be petrified again. awakeAge is
    // not saved; a new block entity starts it over.
    private static final int MIN_AWAKE_TICKS = 20 * 5;

    /**
     * regenTimer is not saved either, so a reloaded statue restarts its countdown from zero.
     */
    private int regenTimer;
    private int awakeAge;

    public KomainuStatueBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.KOMAINU_STATUE, pos, state);
    }

    public boolean isUn() {
        return method_11010().method_11654(KomainuStatueBlock.UN);
    }

    public boolean isAwake() {
        return method_11010().method_11654(KomainuStatueBlock.AWAKE);
    }

    public float getFacingYaw() {
        return method_11010().method_11654(KomainuStatueBlock.FACING).method_10144();
    }

    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, KomainuStatueBlockEntity be) {
        // All statues act on the same game tick, once every 20. The counters below step by 20 to
        // match: MIN_AWAKE_TICKS (100) is five checks, and REGEN_TICKS (1200) is sixty.
        if (level.method_8510() % 20 != 0) return; // runs once a second
        if (!(level instanceof class_3218 server)) return;

        if (!state.method_11654(KomainuStatueBlock.AWAKE)) {
            // Dormant: only a hostile coming near wakes it.
            class_1309 target = nearestHostile(server, pos);
            if (target != null) {
                be.awakeAge = 0;
                awaken(server, pos, state);
            }
            return;
        }

        // Awake: drive the regen timer and petrify cycle from the body homed
        // at this statue, not from the flag.
        MoriyaColossusEntity mine = findOwnKomainu(server, pos);
        if (mine != null) {
            be.regenTimer = 0; // a body is still standing — no reform due
            be.awakeAge += 20; // mirrors this BE's 20-tick cadence
            boolean threatNear = nearestHostile(server, pos) != null;
            // The body must have no target and have finished waking. Its block must also be within
            // squared distance 9 of the statue, i.e. 3 blocks.
            boolean idleHome = mine.method_5968() == null && mine.getWakeTicks() == 0
                    && mine.method_24515().method_10262(pos) <= 9;
            // A hostile in range keeps the body awake even when it is idle at home.
            if (!threatNear && idleHome && be.awakeAge >= MIN_AWAKE_TICKS) {
                petrify(server, pos, state, mine);
            }
        } else {
            // No living body: count towards regeneration, then return the
            // statue to dormant.
            be.regenTimer += 20;
            if (be.regenTimer >= REGEN_TICKS) {
                be.regenTimer = 0;
                // Flag 2 sends the change to clients without notifying neighbours. Reform only
                // clears the flag; no body is spawned.
                server.method_8652(pos, state.method_11657(KomainuStatueBlock.AWAKE, false), 2);
                reformFx(server, pos);
            }
        }
    }

    /** Nearest mob within {@code DETECT_RADIUS} that the colossus treats as hostile. */
    private static class_1309 nearestHostile(class_3218 server, class_2338 pos) {
        // The area is a cube grown 14 blocks around the statue's block. Hostiles in its corners
        // count even though they are further than 14 in a straight line. On a tie the first mob
        // found is kept.
        class_238 area = new class_238(pos).method_1014(DETECT_RADIUS);
        List<class_1308> mobs = server.method_8390(
                class_1308.class, area, MoriyaColossusEntity::isHostileTarget);
        class_1309 best = null;
        double bestD = Double.MAX_VALUE;
        for (class_1308 m : mobs) {
            double d = m.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
            if (d < bestD) { bestD = d; best = m; }
        }
        return best;
    }

    /** The living body homed at this statue, if one is still standing. */
    private static MoriyaColossusEntity findOwnKomainu(class_3218 server, class_2338 pos) {
        // A body more than 64 blocks out along any axis, or a dead one, is not found, so the
        // statue starts counting toward reform. If several bodies share this home, the first found
        // is used.
        class_238 area = new class_238(pos).method_1014(64.0);
        List<MoriyaColossusEntity> list = server.method_8390(
                MoriyaColossusEntity.class, area, k -> pos.equals(k.getHomePos()) && k.method_5805());
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Awaken: spawns the colossus at the statue, facing the same way and with
     * this statue's form, and homes it here.
     */
    private static void awaken(class_3218 server, class_2338 pos, class_2680 state) {
        boolean un = state.method_11654(KomainuStatueBlock.UN);
        float yaw = state.method_11654(KomainuStatueBlock.FACING).method_10144();

        MoriyaColossusEntity komainu = ModEntities.MORIYA_COLOSSUS.method_5883(server);
        // Nothing is marked awake if creation fails, so the next check tries again.
        if (komainu == null) return;
        komainu.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, 0.0F);
        // Every rotation field gets the statue's yaw, so the body appears already facing that way.
        komainu.method_5636(yaw);
        komainu.method_5847(yaw);
        komainu.field_5982 = yaw;
        komainu.field_6220 = yaw;
        komainu.field_6259 = yaw;
        komainu.method_5943(server, server.method_8404(pos),
                class_3730.field_16461, null);
        komainu.setForm(un ? 1 : 0);
        // Health is filled after initialization so it matches the maximum the body ends up with.
        komainu.method_6033(komainu.method_6063());
        // Set before the spawn below, so the body is found as this statue's from its first tick.
        komainu.setHomePos(pos);
        komainu.startWaking();

        // Stone debris and a column of particles as the body rises.
        server.method_14199(new class_2388(class_2398.field_11217,
                        class_2246.field_9989.method_9564()),
                pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5,
                50, 0.5, 0.8, 0.5, 0.2);
        server.method_14199(class_2398.field_11207,
                pos.method_10263() + 0.5, pos.method_10264() + 3.6, pos.method_10260() + 0.5,
                50, 0.15, 1.4, 0.15, 0.02);
        server.method_8396(null, pos, class_3417.field_14733, class_3419.field_15251, 1.5f, 0.7f);
        server.method_8396(null, pos, class_3417.field_14703, class_3419.field_15245, 0.9f, 1.4f);
        // The statue block stays, now marked as awake.
        server.method_8652(pos, state.method_11657(KomainuStatueBlock.AWAKE, true), 2);

        server.method_8649(komainu);
    }

    /**
     * Re-petrify: the guardian returns to stone; the statue is marked dormant
     * again and the body is removed.
     */
    private static void petrify(class_3218 server, class_2338 pos, class_2680 state, MoriyaColossusEntity komainu) {
        // The flag is cleared before the body is removed. A hostile arriving later can wake the
        // statue again on the next check.
        server.method_8652(pos, state.method_11657(KomainuStatueBlock.AWAKE, false), 2);
        komainu.method_31472();
        reformFx(server, pos);
    }

    /** Stone reform sound + dust — shared by timed regen and re-petrify. */
    private static void reformFx(class_3218 server, class_2338 pos) {
        server.method_14199(new class_2388(class_2398.field_11217,
                        class_2246.field_9989.method_9564()),
                pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5,
                30, 0.45, 0.7, 0.45, 0.1);
        server.method_8396(null, pos, class_3417.field_21077, class_3419.field_15245, 1.0f, 0.7f);
    }
}
