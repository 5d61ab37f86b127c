package com.galrivia.entity;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_243;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Close-range "back off" behaviour for the Clockwork Archer: while the target
 * is near, retreat away from it and shove it back once it is in strike range.
 */
public class ShoveBackGoal extends class_1352 {

    /**
     * Both ranges are kept squared so they compare against squared distances without a sqrt: 3.4²
     * = 11.56 and 2.3² = 5.29. The engage test uses method_5858, but the strike test uses the
     * horizontal dx/dz distance only.
     */
    private static final double ENGAGE_SQR = 3.4 * 3.4;    // start backing off inside ~3.4 m
    private static final double STRIKE_SQR = 2.3 * 2.3;
    private static final double RETREAT_SPEED = 1.25;
    private static final double MAX_HORIZ = 0.34;          // horizontal speed cap while backing off
    /**
     * Counted in ticks. A shove sets the cooldown to 16, and the next 16 ticks only count it down,
     * so shoves land at most once every 17 ticks.
     */
    private static final int COOLDOWN = 16;                // ~0.8 s between shoves

    private final ClockworkArcherEntity archer;
    private int cooldown;

    public ShoveBackGoal(ClockworkArcherEntity archer) {
        this.archer = archer;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405,
                class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_1309 t = archer.method_5968();
        return t != null && t.method_5805()
                && archer.method_5858(t) <= ENGAGE_SQR;
    }

    @Override
    public boolean method_6266() { return method_6264(); }

    @Override
    public void method_6270() { cooldown = 0; }

    @Override public boolean method_38846() { return true; }

    @Override
    public void method_6268() {
        class_1309 t = archer.method_5968();
        if (t == null) return;

        double dx = archer.method_23317() - t.method_23317();
        double dz = archer.method_23321() - t.method_23321();
        double distSq = dx * dx + dz * dz;
        class_243 away;
        // Below 0.01 m apart, dx/dz give no usable direction. In that case back away opposite the
        // look vector's horizontal part. If that part is also near zero (looking straight up or
        // down), fall back to +x.
        if (distSq > 1.0e-4) {
            away = new class_243(dx, 0, dz).method_1029();
        } else {
            class_243 look = archer.method_5828(1.0f);
            away = new class_243(-look.field_1352, 0, -look.field_1350);
            away = away.method_1027() > 1.0e-4 ? away.method_1029() : new class_243(1, 0, 0);
        }

        archer.method_5988().method_6226(t, 30.0f, 30.0f);

        // Path to a point a few blocks away from the target.
        archer.method_5962().method_6239(
                archer.method_23317() + away.field_1352 * 3.0,
                archer.method_23318(),
                archer.method_23321() + away.field_1350 * 3.0,
                RETREAT_SPEED);

        // Explicit back-off acceleration with a horizontal cap.
        // Push hard while the target is in strike range, gently otherwise.
        double push = distSq < STRIKE_SQR ? 0.085 : 0.050;
        // The velocity change is added to the current motion, then capped. Example: vx 0.30 plus a
        // push of 0.085 gives 0.385 > 0.34, so both components are scaled to 0.34 with the
        // direction kept. Vertical motion passes through unchanged.
        class_243 dm = archer.method_18798();
        double nvx = dm.field_1352 + away.field_1352 * push;
        double nvz = dm.field_1350 + away.field_1350 * push;
        double hsp = Math.sqrt(nvx * nvx + nvz * nvz);
        if (hsp > MAX_HORIZ) { nvx = nvx / hsp * MAX_HORIZ; nvz = nvz / hsp * MAX_HORIZ; }
        archer.method_18800(nvx, dm.field_1351, nvz);
        archer.field_6007 = true;

        // Movement above runs every tick. Only the shove waits on the cooldown, so this return
        // must stay below the movement code.
        if (cooldown > 0) { cooldown--; return; }
        // distSq was measured before this tick's push, so the strike test uses the position at the
        // start of the tick.
        if (distSq <= STRIKE_SQR) {
            archer.triggerShoveAnim();
            t.method_5643(archer.method_48923().method_48812(archer), 2.0f);
            t.method_6005(0.95, away.field_1352, away.field_1350);
            // Hop back after the shove.
            archer.method_18799(archer.method_18798()
                    .method_1031(away.field_1352 * 0.45, 0.18, away.field_1350 * 0.45));
            archer.field_6007 = true;
            archer.method_37908().method_43128(null,
                    archer.method_23317(), archer.method_23318(), archer.method_23321(),
                    class_3417.field_15150, class_3419.field_15251, 0.8f, 1.4f);
            cooldown = COOLDOWN;
        }
    }
}
