/*
 * Runs an offering pedestal. onOffered plays sounds and particles, then passes the offering to a
 * linked SealGateBlockEntity if gatePos holds one. Otherwise it counts filled pedestals nearby
 * and, once at least three are filled, starts a summon at the closest AsuraMandalaBlockEntity.
 * tick only shows effects while the pedestal is filled: a rising particle every fourth tick and,
 * when mandalaPos is set, an arched dust line toward the mandala with a bright spot moving along
 * it. Both links are set through setLinks and saved as packed longs under "Gate" and "Mandala".
 */
package com.galrivia.block.entity;

import com.galrivia.block.OfudaPedestalBlock;
import com.galrivia.registry.ModBlockEntities;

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
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public class OfudaPedestalBlockEntity extends class_2586 {
    private static final class_2390 VERMILION =
            new class_2390(new Vector3f(0.86f, 0.10f, 0.12f), 1.1f);
    private static final int REQUIRED = 3;
    private static final int PED_SCAN_H = 8;
    private static final int PED_SCAN_V = 4;
    private static final int MANDALA_SCAN_H = 10;
    private static final int MANDALA_SCAN_V = 5;

    @Nullable private class_2338 gatePos;
    @Nullable private class_2338 mandalaPos;

    public OfudaPedestalBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.OFUDA_PEDESTAL, pos, state);
    }

    public void setLinks(@Nullable class_2338 gate, @Nullable class_2338 mandala) {
        this.gatePos = gate == null ? null : gate.method_10062();
        this.mandalaPos = mandala == null ? null : mandala.method_10062();
        method_5431();
    }

    public void onOffered(@Nullable class_1657 offerer) {
        // Effects and summons happen only on a class_3218 level; any other level returns at once.
        if (!(field_11863 instanceof class_3218 sl)) return;
        double cx = method_11016().method_10263() + 0.5;
        double cy = method_11016().method_10264() + 0.95;
        double cz = method_11016().method_10260() + 0.5;
        sl.method_8396(null, method_11016(), class_3417.field_43154, class_3419.field_15245, 1.0f, 1.3f);
        sl.method_8396(null, method_11016(), class_3417.field_26980, class_3419.field_15245, 0.9f, 0.8f);
        sl.method_14199(class_2398.field_22246, cx, cy, cz, 36, 0.25, 0.45, 0.25, 0.04);
        sl.method_14199(class_2398.field_29644, cx, cy, cz, 40, 0.25, 0.40, 0.25, 0.15);
        sl.method_14199(VERMILION, cx, cy, cz, 30, 0.3, 0.5, 0.3, 0.0);

        // A linked gate does its own counting and unsealing, so the freeform path is skipped. If
        // gatePos is unset or no longer holds a gate entity, the pedestal falls back to the nearby
        // search.
        if (gatePos != null && sl.method_8321(gatePos) instanceof SealGateBlockEntity gate) {
            gate.onPedestalOffered(offerer);
            return;
        }
        tryFreeformSummon(sl, offerer);
    }

    private void tryFreeformSummon(class_3218 sl, @Nullable class_1657 offerer) {
        int filled = countNearbyFilled(sl);
        if (offerer != null) {
            // The count passed to the message is capped at REQUIRED, so five filled pedestals
            // still report 3 of 3.
            offerer.method_7353(class_2561.method_43469(
                    "message.trick_quiver.seal_gate.offered", Math.min(filled, REQUIRED), REQUIRED)
                    .method_27692(class_124.field_1065), true);
        }
        // Below three filled pedestals the offering only reports progress.
        if (filled < REQUIRED) return;

        AsuraMandalaBlockEntity mandala = findNearbyMandala(sl);
        if (mandala == null) {
            if (offerer != null) {
                offerer.method_7353(
                        class_2561.method_43471("message.trick_quiver.ofuda_pedestal.no_mandala")
                                .method_27692(class_124.field_1061), true);
            }
            return;
        }
        // A mandala that cannot begin a summon gets a busy message and nothing starts.
        if (!mandala.canBeginSummon()) {
            if (offerer != null) {
                offerer.method_7353(
                        class_2561.method_43471("message.trick_quiver.asura_mandala.busy")
                                .method_27692(class_124.field_1061), true);
            }
            return;
        }
        if (offerer != null) {
            offerer.method_7353(
                    class_2561.method_43471("message.trick_quiver.seal_gate.unsealed")
                            .method_27695(class_124.field_1079, class_124.field_1067), true);
        }
        mandala.beginSummon(offerer);
    }

    private int countNearbyFilled(class_3218 sl) {
        class_2338 c = method_11016();
        int count = 0;
        // Scans a 17 by 9 by 17 box centred here, including this pedestal, so its own filled state
        // counts toward REQUIRED.
        for (class_2338 p : class_2338.method_10097(c.method_10069(-PED_SCAN_H, -PED_SCAN_V, -PED_SCAN_H),
                c.method_10069(PED_SCAN_H, PED_SCAN_V, PED_SCAN_H))) {
            class_2680 s = sl.method_8320(p);
            if (s.method_26204() instanceof OfudaPedestalBlock && s.method_11654(OfudaPedestalBlock.FILLED)) {
                count++;
            }
        }
        return count;
    }

    @Nullable
    private AsuraMandalaBlockEntity findNearbyMandala(class_3218 sl) {
        class_2338 c = method_11016();
        AsuraMandalaBlockEntity best = null;
        double bestDist = Double.MAX_VALUE;
        // Scans a 21 by 11 by 21 box and keeps the entity with the smallest squared distance.
        // Because the comparison is strict, the first one found wins a tie.
        for (class_2338 p : class_2338.method_10097(c.method_10069(-MANDALA_SCAN_H, -MANDALA_SCAN_V, -MANDALA_SCAN_H),
                c.method_10069(MANDALA_SCAN_H, MANDALA_SCAN_V, MANDALA_SCAN_H))) {
            if (sl.method_8321(p) instanceof AsuraMandalaBlockEntity m) {
                double d = c.method_10262(p);
                if (d < bestDist) {
                    bestDist = d;
                    best = m;
                }
            }
        }
        return best;
    }

    public static void tick(class_1937 level, class_2338 pos, class_2680 state, OfudaPedestalBlockEntity be) {
        if (!(level instanceof class_3218 sl)) return;
        // Empty pedestals show nothing.
        if (!state.method_11654(OfudaPedestalBlock.FILLED)) return;

        long gt = sl.method_8510();
        double tx = pos.method_10263() + 0.5;
        double ty = pos.method_10264() + 1.0;
        double tz = pos.method_10260() + 0.5;

        // True on every fourth game tick.
        if ((gt & 3) == 0) {
            sl.method_14199(class_2398.field_22246, tx, ty + 0.25, tz, 1, 0.06, 0.1, 0.06, 0);
        }

        // The link line is redrawn every other tick.
        if (be.mandalaPos != null && gt % 2 == 0) {
            class_243 from = new class_243(tx, ty + 0.2, tz);
            class_243 to = new class_243(
                    be.mandalaPos.method_10263() + 0.5,
                    be.mandalaPos.method_10264() + 0.9,
                    be.mandalaPos.method_10260() + 0.5);
            int steps = 14;
            // head runs from 0 to just under 1 over 28 ticks. Points within 0.08 of it, up to
            // three of the 15, get extra particles; at head 0.5 those are points 6, 7 and 8.
            double head = (gt % 28) / 28.0;
            for (int i = 0; i <= steps; i++) {
                double f = i / (double) steps;
                double x = from.field_1352 + (to.field_1352 - from.field_1352) * f;
                double z = from.field_1350 + (to.field_1350 - from.field_1350) * f;
                // Adds sin(f·π)·1.4 to the height, which is 0 at both ends and 1.4 blocks at the
                // midpoint, so the line bows upward.
                double arc = Math.sin(f * Math.PI) * 1.4;
                double y = from.field_1351 + (to.field_1351 - from.field_1351) * f + arc;
                boolean bright = Math.abs(f - head) < 0.08;
                sl.method_14199(VERMILION, x, y, z, 1, 0, 0, 0, 0);
                if (bright) sl.method_14199(class_2398.field_22246, x, y, z, 2, 0.04, 0.04, 0.04, 0);
            }
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11007(tag, provider);
        if (gatePos != null) tag.method_10544("Gate", gatePos.method_10063());
        if (mandalaPos != null) tag.method_10544("Mandala", mandalaPos.method_10063());
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11014(tag, provider);
        gatePos = tag.method_10545("Gate") ? class_2338.method_10092(tag.method_10537("Gate")) : null;
        // Absent keys clear the links, so loading always replaces both.
        mandalaPos = tag.method_10545("Mandala") ? class_2338.method_10092(tag.method_10537("Mandala")) : null;
    }
}
