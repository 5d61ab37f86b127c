/*
 * Keeps a seal gate's state: linked pedestal positions, an optional mandala position and an
 * unsealed flag. Each onPedestalOffered counts the filled linked pedestals, plays a sound whose
 * pitch rises with the count, draws part of a particle ring and messages the player. At three
 * filled it marks the gate unsealed, starts a summon at the linked mandala if it can begin one,
 * and removes the connected gate and bar blocks. Once unsealed, later offerings return at once.
 */
package com.galrivia.block.entity;

import com.galrivia.block.OfudaPedestalBlock;
import com.galrivia.block.SealGateBlock;
import com.galrivia.registry.ModBlockEntities;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class SealGateBlockEntity extends class_2586 {
    public static final int REQUIRED = 3;

    @Nullable
    private class_2338 mandalaPos;
    private final List<class_2338> pedestals = new ArrayList<>();
    private boolean unsealed = false;

    public SealGateBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.SEAL_GATE, pos, state);
    }

    public void setMandalaPos(class_2338 pos) {
        this.mandalaPos = pos == null ? null : pos.method_10062();
        method_5431();
    }

    /**
     * Replaces the whole list and skips null entries, so three positions with one null link only
     * two.
     */
    public void setPedestals(class_2338... positions) {
        pedestals.clear();
        for (class_2338 p : positions) {
            if (p != null) pedestals.add(p.method_10062());
        }
        method_5431();
    }

    public boolean isUnsealed() {
        return unsealed;
    }

    /**
     * Only linked positions count. A position that no longer holds a pedestal counts as unfilled,
     * and a position listed twice counts twice.
     */
    public int countFilled(class_3218 sl) {
        int filled = 0;
        for (class_2338 p : pedestals) {
            class_2680 st = sl.method_8320(p);
            if (st.method_26204() instanceof OfudaPedestalBlock
                    && st.method_11654(OfudaPedestalBlock.FILLED)) {
                filled++;
            }
        }
        return filled;
    }

    /** Counts the filled pedestals linked to this gate and unseals it once enough are filled. */
    public void onPedestalOffered(@Nullable class_1657 holder) {
        // The unsealed check keeps the summon and block removal from running more than once.
        if (!(field_11863 instanceof class_3218 sl) || unsealed) return;
        int filled = countFilled(sl);
        int show = Math.min(filled, REQUIRED);

        // Pitch is 0.6 plus 0.2 per shown pedestal: 0.6 with none, 1.2 at three.
        sl.method_8396(null, method_11016(), class_3417.field_26980,
                class_3419.field_15245, 1.0f, 0.6f + show * 0.2f);
        // Ward ring grows with each filled pedestal.
        spawnWardRing(sl, show);

        if (holder != null) {
            holder.method_7353(class_2561.method_43469(
                    "message.trick_quiver.seal_gate.offered", show, REQUIRED)
                    .method_27692(class_124.field_1065), true);
        }

        if (show >= REQUIRED) {
            // The flag is set and saved before unseal removes blocks, so later calls return early.
            unsealed = true;
            method_5431();
            if (holder != null) {
                holder.method_7353(class_2561.method_43471("message.trick_quiver.seal_gate.unsealed")
                        .method_27695(class_124.field_1079, class_124.field_1067), true);
            }
            unseal(holder);
        }
    }

    /** Vertical ring of particles around the gate; a full ring at REQUIRED pedestals. */
    private void spawnWardRing(class_3218 sl, int show) {
        double cx = method_11016().method_10263() + 0.5;
        double cy = method_11016().method_10264() + 0.5;
        double cz = method_11016().method_10260() + 0.5;
        // Points are spaced a thirty-sixth of a turn apart, so each filled pedestal adds a third
        // of the circle. Zero filled draws nothing, and three close the ring in the x-y plane at
        // the gate's z.
        int count = 12 * show;
        double radius = 2.5;
        for (int i = 0; i < count; i++) {
            double a = 2 * Math.PI * i / 36;
            double x = cx + Math.cos(a) * radius;
            double y = cy + Math.sin(a) * radius;
            sl.method_14199(class_2398.field_22246, x, y, cz, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    private void unseal(@Nullable class_1657 player) {
        if (!(field_11863 instanceof class_3218 sl)) return;
        AsuraMandalaBlockEntity mandala = mandalaPos != null
                && sl.method_8321(mandalaPos) instanceof AsuraMandalaBlockEntity m
                ? m : null;
        // A missing, unlinked or busy mandala does not stop the gate from opening.
        if (mandala != null && mandala.canBeginSummon()) {
            mandala.beginSummon(player);
        }
        sl.method_8396(null, method_11016(), class_3417.field_23117.comp_349(), class_3419.field_15245, 1.4f, 0.6f);
        floodRemove(sl);
    }

    private void floodRemove(class_3218 sl) {
        // Remove all seal gate and iron-bar blocks connected to this gate, within the BFS budget.
        Deque<class_2338> q = new ArrayDeque<>();
        Set<class_2338> seen = new HashSet<>();
        q.add(method_11016());
        seen.add(method_11016());
        int budget = 0;
        // Every dequeued position uses up budget, including non-matching neighbours, so at most
        // 512 positions are examined.
        while (!q.isEmpty() && budget < 512) {
            class_2338 p = q.poll();
            budget++;
            class_2680 s = sl.method_8320(p);
            boolean isGate = s.method_26204() instanceof SealGateBlock;
            boolean isBars = s.method_27852(class_2246.field_10576);
            // Non-matching positions are not expanded, so the search spreads only through
            // connected gate and bar blocks.
            if (!isGate && !isBars) continue;

            sl.method_14199(class_2398.field_22246,
                    p.method_10263() + 0.5, p.method_10264() + 0.5, p.method_10260() + 0.5,
                    3, 0.2, 0.4, 0.2, 0.01);
            sl.method_8652(p, class_2246.field_10124.method_9564(), 3);

            for (class_2350 d : class_2350.values()) {
                class_2338 n = p.method_10093(d);
                // The seen set makes each neighbour enter the queue at most once.
                if (seen.add(n)) q.add(n);
            }
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11007(tag, provider);
        if (mandalaPos != null) tag.method_10544("Mandala", mandalaPos.method_10063());
        tag.method_10556("Unsealed", unsealed);
        long[] arr = new long[pedestals.size()];
        for (int i = 0; i < pedestals.size(); i++) arr[i] = pedestals.get(i).method_10063();
        tag.method_10564("Pedestals", arr);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11014(tag, provider);
        this.mandalaPos = tag.method_10545("Mandala") ? class_2338.method_10092(tag.method_10537("Mandala")) : null;
        this.unsealed = tag.method_10577("Unsealed");
        // The list is cleared before reading, so loading replaces it instead of appending.
        pedestals.clear();
        for (long l : tag.method_10565("Pedestals")) pedestals.add(class_2338.method_10092(l));
    }
}
