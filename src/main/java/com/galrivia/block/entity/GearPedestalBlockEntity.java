package com.galrivia.block.entity;

import com.galrivia.block.GearPedestalBlock;
import com.galrivia.registry.ModBlockEntities;
import com.galrivia.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * The gear pedestal's block entity. While the key rests here it shows
 * particles above the pedestal and a thread of particles reaching out to
 * the bound {@link WardenCoreBlockEntity}; when the key is seated
 * ({@link #onKeySeated}) it triggers that Core's
 * {@link WardenCoreBlockEntity#onKeySeated}. It also serves the
 * <em>Key Sight</em> reveal: the shrine chests that still hold a gear key
 * are pointed out with guide beams for a few seconds. The link to the
 * Core is persisted.
 */
public class GearPedestalBlockEntity extends class_2586 {
    // Warm brass-coloured dust used for the threads and bursts.
    private static final class_2390 BRASS =
            new class_2390(new Vector3f(0.86f, 0.66f, 0.28f), 1.1f);

    @Nullable private class_2338 corePos; // bound WardenCoreBlockEntity

    // Key-Sight reveal: the shrine chests that still hold a gear key are
    // "revealed" with a guiding line of motes for a few seconds.
    private int revealTicks = 0;
    private final List<class_2338> revealTargets = new ArrayList<>();

    public GearPedestalBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.GEAR_PEDESTAL, pos, state);
    }

    public void setCore(@Nullable class_2338 core) {
        // Null unbinds the pedestal.
        this.corePos = (core == null) ? null : core.method_10062();
        method_5431();
    }

    /**
     * The key has been seated on this pedestal. Plays sounds and particles,
     * then passes it on to the bound Warden's Core; without a core the
     * offerer is told so.
     */
    public void onKeySeated(@Nullable class_1657 offerer) {
        // Runs only on the server world; elsewhere the call does nothing.
        if (!(this.field_11863 instanceof class_3218 sl)) return;
        double cx = this.method_11016().method_10263() + 0.5;
        double cy = this.method_11016().method_10264() + 0.95;
        double cz = this.method_11016().method_10260() + 0.5;
        sl.method_8396(null, this.method_11016(), class_3417.field_43154, class_3419.field_15245, 1.0f, 1.3f);
        sl.method_8396(null, this.method_11016(), class_3417.field_21921, class_3419.field_15245, 0.8f, 0.7f);
        sl.method_14199(class_2398.field_29644, cx, cy, cz, 40, 0.25, 0.4, 0.25, 0.15);
        sl.method_14199(BRASS, cx, cy, cz, 30, 0.3, 0.5, 0.3, 0.0);

        // The sounds and particles above play whether or not a core is bound; only the hand-off
        // depends on it. A stored position that no longer holds a Warden's Core counts as unbound.
        if (this.corePos != null && sl.method_8321(this.corePos) instanceof WardenCoreBlockEntity core) {
            core.onKeySeated(offerer);
        } else if (offerer != null) {
            offerer.method_7353(class_2561.method_43471("message.trick_quiver.gear_pedestal.no_core")
                    .method_27692(class_124.field_1061), true);
        }
    }

    /**
     * Key Sight: points out which of the core's key chests still hold the
     * key with a guiding thread of light to each such chest. The reveal
     * lasts a few seconds.
     */
    public void revealKeyChests(@Nullable class_1657 player) {
        if (!(this.field_11863 instanceof class_3218 sl)) return;
        List<class_2338> chests = (corePos != null
                && sl.method_8321(corePos) instanceof WardenCoreBlockEntity core)
                ? core.getKeyChests() : List.of();
        // Earlier targets are dropped first, so a new reveal replaces the old one instead of
        // adding to it.
        revealTargets.clear();
        for (class_2338 p : chests) {
            // Only chests that still hold the key are worth pointing at.
            if (chestStillHoldsKey(sl, p)) revealTargets.add(p.method_10062());
        }
        // The divination chime.
        sl.method_8396(null, this.method_11016(), class_3417.field_26980, class_3419.field_15245, 0.9f, 1.4f);
        if (player != null) {
            // An empty list covers three cases: no bound core, a core position without a Warden's
            // Core, and a core with no chests. All three get the no-core message.
            if (chests.isEmpty()) {
                player.method_7353(class_2561.method_43471("message.trick_quiver.gear_pedestal.no_core")
                        .method_27692(class_124.field_1061), true);
            } else if (revealTargets.isEmpty()) {
                player.method_7353(class_2561.method_43471("message.trick_quiver.gear_pedestal.keys_ready")
                        .method_27692(class_124.field_1065), true);
            } else {
                player.method_7353(class_2561.method_43469(
                        "message.trick_quiver.gear_pedestal.reveal", revealTargets.size())
                        .method_27692(class_124.field_1075), true);
            }
        }
        // That is 120 ticks. Beams are drawn only on even game ticks, so a reveal gives about 60
        // draws. With no targets the timer is set to zero, which also ends a reveal already
        // running.
        revealTicks = revealTargets.isEmpty() ? 0 : (6 * 20);
        method_5431();
    }

    private static boolean chestStillHoldsKey(class_3218 sl, class_2338 p) {
        // Anything other than a chest block entity at the position counts as not holding the key.
        if (!(sl.method_8321(p) instanceof class_2595 be)) {
            return false;
        }
        for (int i = 0; i < be.method_5439(); i++) {
            if (be.method_5438(i).method_31574(ModItems.GEAR_KEY)) return true;
        }
        return false;
    }

    /** Glyph-mote beams to each revealed shrine chest. */
    private void drawGuideBeams(class_3218 sl, class_2338 pos) {
        // Draws only on even game ticks. Each draw places 25 points per chest, so cost grows with
        // the number of revealed chests.
        if (revealTargets.isEmpty() || (sl.method_8510() & 1L) != 0L) return;
        double fx = pos.method_10263() + 0.5, fy = pos.method_10264() + 1.05, fz = pos.method_10260() + 0.5;
        // A shimmer that travels along each arc so the eye is led.
        double head = (sl.method_8510() % 24) / 24.0;
        int steps = 24;
        for (class_2338 t : revealTargets) {
            double tx = t.method_10263() + 0.5, ty = t.method_10264() + 0.6, tz = t.method_10260() + 0.5;
            for (int i = 0; i <= steps; i++) {
                double f = (double) i / steps;
                double x = fx + (tx - fx) * f;
                // The sine bump is zero at both ends and peaks 1.6 blocks above the straight line
                // at the midpoint, so the arc still meets both endpoints.
                double y = fy + (ty - fy) * f + Math.sin(f * Math.PI) * 1.6;
                double z = fz + (tz - fz) * f;
                sl.method_14199(BRASS, x, y, z, 1, 0, 0, 0, 0);
                if (Math.abs(f - head) < 0.06) {
                    sl.method_14199(class_2398.field_11207, x, y, z, 1, 0.02, 0.02, 0.02, 0);
                }
            }
            // A soft pulse over the chest itself.
            sl.method_14199(class_2398.field_11207, tx, ty + 0.3, tz, 2, 0.15, 0.2, 0.15, 0.01);
        }
    }

    public static void tick(class_1937 level, class_2338 pos, class_2680 state, GearPedestalBlockEntity be) {
        if (!(level instanceof class_3218 sl)) return;

        // Key-Sight reveal: draw the guide beams while the reveal timer runs.
        if (be.revealTicks > 0) {
            be.revealTicks--;
            be.drawGuideBeams(sl, pos);
        }

        // The reveal above runs before this check, so guide beams still show while the pedestal
        // holds no key.
        if (!state.method_11654(GearPedestalBlock.FILLED)) return;
        long gt = sl.method_8510();
        double tx = pos.method_10263() + 0.5, ty = pos.method_10264() + 1.0, tz = pos.method_10260() + 0.5;

        // Ambient particles above the seated key.
        if ((gt & 3) == 0) {
            sl.method_14199(class_2398.field_29644, tx, ty + 0.2, tz, 1, 0.08, 0.1, 0.08, 0);
        }

        // A thread of motes arcing to the bound Core.
        if (be.corePos != null && gt % 2 == 0) {
            class_243 from = new class_243(tx, ty + 0.2, tz);
            class_243 to = new class_243(be.corePos.method_10263() + 0.5, be.corePos.method_10264() + 1.1,
                    be.corePos.method_10260() + 0.5);
            int steps = 16;
            // The head loops every 28 ticks. A step is 1/16 = 0.0625, inside the 0.08 window, so
            // one to three points near the head get the extra particle.
            double head = (gt % 28) / 28.0;
            for (int i = 0; i <= steps; i++) {
                double f = (double) i / steps;
                double x = from.field_1352 + (to.field_1352 - from.field_1352) * f;
                double z = from.field_1350 + (to.field_1350 - from.field_1350) * f;
                double arc = Math.sin(f * Math.PI) * 1.2;
                double y = from.field_1351 + (to.field_1351 - from.field_1351) * f + arc;
                sl.method_14199(BRASS, x, y, z, 1, 0.0, 0.0, 0.0, 0);
                if (Math.abs(f - head) < 0.08) {
                    sl.method_14199(class_2398.field_29644, x, y, z, 1, 0.02, 0.02, 0.02, 0);
                }
            }
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11007(tag, provider);
        // Only the core link is saved. The reveal timer and targets are not written, so a running
        // reveal does not survive a reload.
        if (corePos != null) tag.method_10544("Core", corePos.method_10063());
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11014(tag, provider);
        // A tag without Core clears any existing link.
        this.corePos = tag.method_10545("Core") ? class_2338.method_10092(tag.method_10537("Core")) : null;
    }
}
