package com.galrivia.block.entity;

import com.galrivia.registry.ModBlockEntities;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * The guardian statue's block entity. It is bound to a set of shrine
 * chests and an asura mandala. A vermilion thread is drawn from the
 * statue to each shrine chest that still holds a sealing ofuda; once a
 * chest has none left it is marked collected. Its facing can be turned
 * with {@link #rotateBy} and its form toggled with {@link #toggleForm}.
 * When the mandala block is gone the boss counts as defeated and the
 * statue stays in its freed form.
 */
public class GuardianStatueBlockEntity extends class_2586 {
    private static final class_2390 VERMILION =
            new class_2390(new Vector3f(0.86f, 0.10f, 0.12f), 1.2f);

    private final List<class_2338> shrines = new ArrayList<>();   // shrine chest positions
    private final List<Boolean> collected = new ArrayList<>();    // true once that chest holds no ofuda
    @Nullable private class_2338 mandalaPos;                       // asura mandala block
    private float facingYaw = 0f;                                  // see rotateBy
    private boolean freedForm = false;                             // toggled by toggleForm
    private boolean bossDefeated = false;                          // mandala block gone

    public GuardianStatueBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.GUARDIAN_STATUE, pos, state);
    }

    public void setLinks(List<class_2338> shrineChests, @Nullable class_2338 mandala, float yaw) {
        // shrines and collected stay index-aligned: entry i of collected belongs to chest i.
        // Relinking resets every chest to uncollected.
        shrines.clear();
        collected.clear();
        for (class_2338 p : shrineChests) {
            shrines.add(p.method_10062());
            collected.add(false);
        }
        this.mandalaPos = (mandala == null) ? null : mandala.method_10062();
        this.facingYaw = yaw;
        method_5431();
    }

    /** True while the statue is in its freed form. */
    public boolean isFreed() {
        return freedForm;
    }

    public float getFacingYaw() {
        return facingYaw;
    }

    /** Turns the statue by the given number of degrees. */
    public void rotateBy(float deg) {
        // Java's float remainder keeps the sign. For example, 350 + 20 gives 10, but 10 - 30 gives
        // -20. Yaw therefore stays within (-360, 360), not [0, 360).
        facingYaw = (facingYaw + deg) % 360f;
        if (field_11863 instanceof class_3218 sl) {
            sl.method_8396(null, method_11016(), class_3417.field_14574, class_3419.field_15245, 0.8f, 0.7f);
            sl.method_14199(VERMILION, method_11016().method_10263() + 0.5, method_11016().method_10264() + 1.0,
                    method_11016().method_10260() + 0.5, 12, 0.4, 0.6, 0.4, 0.0);
        }
        method_5431();
        // Saving alone does not reach clients; sync pushes the new state to them.
        sync();
    }

    /** Toggles between the tethered and the freed form. */
    public void toggleForm() {
        freedForm = bossDefeated || !freedForm;
        if (field_11863 instanceof class_3218 sl) {
            sl.method_8396(null, method_11016(), class_3417.field_26980, class_3419.field_15245,
                    1.0f, freedForm ? 1.4f : 0.8f);
            sl.method_8396(null, method_11016(), class_3417.field_14891, class_3419.field_15245, 0.7f, 1.2f);
            double cx = method_11016().method_10263() + 0.5;
            double cy = method_11016().method_10264() + 1.2;
            double cz = method_11016().method_10260() + 0.5;
            sl.method_14199(class_2398.field_17909, cx, cy, cz, 2, 0, 0, 0, 0);
            sl.method_14199(class_2398.field_11207, cx, cy, cz, 40, 0.4, 0.8, 0.4, 0.05);
        }
        method_5431();
        sync();
    }

    public static void tick(class_1937 level, class_2338 pos, class_2680 state, GuardianStatueBlockEntity be) {
        if (!(level instanceof class_3218 sl)) return;

        // Once the mandala is gone the boss counts as defeated: the statue
        // is freed and no longer draws threads.
        if (!be.bossDefeated && be.mandalaPos != null && sl.method_8477(be.mandalaPos)
                && !sl.method_8320(be.mandalaPos).method_27852(ModBlocks.ASURA_MANDALA)) {
            // The mandala counts as gone only when its position is loaded and holds another block,
            // so an unloaded chunk never defeats the boss. A null mandala position never does
            // either. Only loading a tag can clear this flag again.
            be.bossDefeated = true;
            be.freedForm = true;
            be.method_5431();
            be.sync();
        }
        // From here on a defeated boss marks no chests and draws no threads.
        if (be.bossDefeated) return;

        // Mark each shrine chest as collected once it no longer holds an
        // ofuda; it is never unmarked.
        for (int i = 0; i < be.shrines.size(); i++) {
            if (be.collected.get(i)) continue;
            class_2338 cp = be.shrines.get(i);
            // Unloaded positions, and positions without a chest block entity, are skipped rather
            // than marked. Only a loaded chest with no ofuda is marked.
            if (!sl.method_8477(cp)) continue;
            if (!(sl.method_8321(cp) instanceof class_2595 chest)) continue;
            if (!chestHasOfuda(chest)) {
                be.collected.set(i, true);
                be.method_5431();
            }
        }

        // Thread particles every other tick.
        long gt = sl.method_8510();
        // Collection is checked every tick; only the particles are halved.
        if (gt % 2 != 0) return;

        class_243 from = new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1.4, pos.method_10260() + 0.5);
        for (int i = 0; i < be.shrines.size(); i++) {
            // Threads go to every uncollected chest, loaded or not.
            if (be.collected.get(i)) continue;
            class_2338 cp = be.shrines.get(i);
            class_243 to = new class_243(cp.method_10263() + 0.5, cp.method_10264() + 0.6, cp.method_10260() + 0.5);
            drawThread(sl, from, to, gt);
        }
    }

    private static boolean chestHasOfuda(class_2595 chest) {
        for (int i = 0; i < chest.method_5439(); i++) {
            if (chest.method_5438(i).method_31574(ModItems.SEALING_OFUDA)) return true;
        }
        return false;
    }

    /** A vermilion arc with a mote travelling along it. */
    private static void drawThread(class_3218 sl, class_243 from, class_243 to, long gt) {
        int steps = 18;
        // The head loops every 30 ticks and, drawn only on even ticks, jumps 1/15 each time. A
        // step is 1/18 ≈ 0.056, inside the 0.06 window, so up to three points near the head get
        // the extra particle.
        double head = (gt % 30) / 30.0;
        for (int i = 0; i <= steps; i++) {
            double f = (double) i / steps;
            double x = from.field_1352 + (to.field_1352 - from.field_1352) * f;
            double z = from.field_1350 + (to.field_1350 - from.field_1350) * f;
            // Peaks 2 blocks above the straight line at the midpoint.
            double arc = Math.sin(f * Math.PI) * 2.0;
            double y = from.field_1351 + (to.field_1351 - from.field_1351) * f + arc;
            sl.method_14199(VERMILION, x, y, z, 1, 0.0, 0.0, 0.0, 0);
            if (Math.abs(f - head) < 0.06) {
                sl.method_14199(class_2398.field_22246, x, y, z, 1, 0.02, 0.02, 0.02, 0);
            }
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11007(tag, provider);
        long[] arr = new long[shrines.size()];
        for (int i = 0; i < shrines.size(); i++) arr[i] = shrines.get(i).method_10063();
        tag.method_10564("Shrines", arr);
        byte[] col = new byte[collected.size()];
        for (int i = 0; i < collected.size(); i++) col[i] = collected.get(i) ? (byte) 1 : (byte) 0;
        tag.method_10570("Collected", col);
        if (mandalaPos != null) tag.method_10544("Mandala", mandalaPos.method_10063());
        tag.method_10548("Yaw", facingYaw);
        tag.method_10556("FreedForm", freedForm);
        tag.method_10556("BossDefeated", bossDefeated);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11014(tag, provider);
        shrines.clear();
        collected.clear();
        for (long l : tag.method_10565("Shrines")) shrines.add(class_2338.method_10092(l));
        byte[] col = tag.method_10547("Collected");
        // Rebuilds collected to exactly the shrine count, keeping both lists aligned. A short or
        // missing Collected array leaves the rest false, and extra bytes are ignored.
        for (int i = 0; i < shrines.size(); i++) collected.add(i < col.length && col[i] == 1);
        // Missing keys give a null mandala, yaw 0 and both flags false.
        this.mandalaPos = tag.method_10545("Mandala") ? class_2338.method_10092(tag.method_10537("Mandala")) : null;
        this.facingYaw = tag.method_10583("Yaw");
        this.freedForm = tag.method_10577("FreedForm");
        this.bossDefeated = tag.method_10577("BossDefeated");
    }

    /** Sent to clients so the renderer sees the current state. */
    @Override
    public class_2487 method_16887(class_7225.class_7874 provider) {
        class_2487 tag = super.method_16887(provider);
        // The full saved state goes into the client data, so yaw, form and collected flags reach
        // the renderer.
        method_11007(tag, provider);
        return tag;
    }

    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    private void sync() {
        if (field_11863 instanceof class_3218 sl) {
            // Only on the server; clients get the new state through the update packet built above.
            sl.method_14178().method_14128(method_11016());
        }
    }

    /** Client-side yaw used by the renderer. */
    public float renderYaw = Float.NaN;
    /** Client-side form animation progress used by the renderer. */
    public float formProgress = -1f;
}
