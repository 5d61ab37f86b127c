package com.galrivia.entity;

import java.util.EnumSet;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1753;
import net.minecraft.class_243;

/**
 * Fights a target with a bow while keeping inside a distance band. It backs away when closer than
 * 62% of the attack radius, closes in when farther than 92%, and strafes side to side in between.
 * The tick drives both movement and the draw-and-release cycle, using a signed visibility counter
 * and a cooldown carried across ticks. Stopping resets both and releases any drawn bow.
 */
public class KitingBowGoal extends class_1352 {
    private final ClockworkArcherEntity mob;
    private final double speed;
    private final int attackInterval;
    /**
     * Stored squared to match the squared distances, while the hold band stays in plain distances:
     * radius 15 gives 9.3 and 13.8.
     */
    private final float radiusSqr;
    private final double holdInner;
    private final double holdOuter;
    /**
     * Starting at -1 lets the first draw begin on the first tick that allows one.
     */
    private int attackTime = -1;
    /**
     * A positive value counts consecutive ticks with sight of the target, and a negative value
     * counts ticks without it.
     */
    private int seeTime;
    private int strafeFlip;

    public KitingBowGoal(ClockworkArcherEntity mob, double speed, int attackInterval, float radius) {
        this.mob = mob;
        this.speed = speed;
        this.attackInterval = attackInterval;
        this.radiusSqr = radius * radius;
        holdInner = radius * 0.62;
        holdOuter = radius * 0.92;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    private boolean holdingBow() {
        return mob.method_24520(stack -> stack.method_7909() instanceof class_1753);
    }

    @Override
    public boolean method_6264() {
        return mob.method_5968() != null && holdingBow();
    }

    @Override
    public boolean method_6266() {
        // Keeps running while navigation is still moving after the target is gone, but not once
        // the bow is no longer held.
        return (method_6264() || !mob.method_5942().method_6357()) && holdingBow();
    }

    @Override
    public void method_6269() {
        super.method_6269();
        mob.method_19540(true);
    }

    @Override
    public void method_6270() {
        super.method_6270();
        mob.method_19540(false);
        seeTime = 0;
        attackTime = -1;
        mob.method_6021();
        mob.method_5942().method_6340();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        class_1309 target = mob.method_5968();
        if (target == null) {
            return;
        }
        double dsq = mob.method_5858(target);
        boolean los = mob.method_5985().method_6369(target);
        // Resets the counter whenever sight changes, so each run of seeing or not seeing counts
        // from zero.
        if (los != seeTime > 0) {
            seeTime = 0;
        }
        if (los) {
            seeTime++;
        } else {
            seeTime--;
        }
        double inner2 = holdInner * holdInner;
        double outer2 = holdOuter * holdOuter;
        if (dsq < inner2) {
            class_243 away = new class_243(mob.method_23317() - target.method_23317(), 0.0,
                    mob.method_23321() - target.method_23321());
            // Skips normalizing a near-zero vector when the mob and the target share a spot.
            if (away.method_1027() > 1.0E-4) {
                away = away.method_1029();
                // The flee point lies holdInner plus two blocks beyond the mob's own position,
                // straight away from the target. If no path is found there, the move control heads
                // for it directly.
                double gx = mob.method_23317() + away.field_1352 * (holdInner + 2.0);
                double gz = mob.method_23321() + away.field_1350 * (holdInner + 2.0);
                if (!mob.method_5942().method_6337(gx, mob.method_23318(), gz, speed * 1.15)) {
                    mob.method_5962().method_6239(gx, mob.method_23318(), gz, speed * 1.15);
                }
            }
        } else if (dsq > outer2) {
            mob.method_5942().method_6335(target, speed);
        } else {
            mob.method_5942().method_6340();
            // strafeFlip cycles through 0 to 40, giving about twenty ticks of strafing one way,
            // then twenty-one the other.
            if (++strafeFlip > 40) {
                strafeFlip = 0;
            }
            float side = strafeFlip < 20 ? 0.35F : -0.35F;
            mob.method_5962().method_6243(0.0F, side);
        }
        mob.method_5988().method_6226(target, 30.0F, 30.0F);
        if (mob.method_6115() || dsq <= outer2) {
            mob.method_5951(target, 30.0F, 30.0F);
        }
        boolean inRange = dsq <= radiusSqr;
        if (mob.method_6115()) {
            // After more than 60 ticks without sight, the drawn bow is released with no shot.
            if (!los && seeTime < -60) {
                mob.method_6021();
            } else if (los) {
                int ticks = mob.method_6048();
                // A draw of at least 20 ticks fires with a strength taken from the draw time, then
                // restarts the cooldown.
                if (ticks >= 20) {
                    mob.method_6021();
                    mob.method_7105(target, class_1753.method_7722(ticks));
                    attackTime = attackInterval;
                }
            }
        } else if (--attackTime <= 0 && seeTime >= -60 && inRange) {
            mob.method_6019(class_1268.field_5808);
        }
    }
}
