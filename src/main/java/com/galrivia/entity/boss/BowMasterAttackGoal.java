package com.galrivia.entity.boss;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_243;

/**
 * The Asura boss's bow attack. It holds the boss DESIRED_DIST_MIN to DESIRED_DIST_MAX blocks from
 * its target and looses a phase volley every bowDrawInterval() ticks while the target is visible
 * and within the radius. It gives way whenever the boss cannot act (duel, barrier, downed, shock).
 */
public class BowMasterAttackGoal extends class_1352 {
    private final AsuraBossEntity boss;
    private final double speed;
    private final float radiusSqr;
    /**
     * Ticks spent drawing toward the next shot; 0 means no draw has begun.
     */
    private int drawTicks;

    public BowMasterAttackGoal(AsuraBossEntity boss, double speed, float radius) {
        this.boss = boss;
        this.speed = speed;
        this.radiusSqr = radius * radius;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_1309 target = boss.method_5968();
        return target != null && target.method_5805() && boss.canAct();
    }

    @Override
    public boolean method_6266() {
        return method_6264();
    }

    @Override
    public void method_6270() {
        drawTicks = 0;
        boss.method_5942().method_6340();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        class_1309 target = boss.method_5968();
        if (target == null) {
            return;
        }
        double dsq = boss.method_5858(target);
        double min = AsuraBossEntity.DESIRED_DIST_MIN;
        double max = AsuraBossEntity.DESIRED_DIST_MAX;
        if (dsq < min * min) {
            class_243 away = new class_243(boss.method_23317() - target.method_23317(), 0.0,
                    boss.method_23321() - target.method_23321());
            // Standing almost on the target gives no direction to back away in.
            if (away.method_1027() > 1.0E-4) {
                away = away.method_1029();
                double gx = boss.method_23317() + away.field_1352 * (min + 2.0);
                double gz = boss.method_23321() + away.field_1350 * (min + 2.0);
                if (!boss.method_5942().method_6337(gx, boss.method_23318(), gz, speed)) {
                    boss.method_5962().method_6239(gx, boss.method_23318(), gz, speed);
                }
            }
        } else if (dsq > max * max) {
            boss.method_5942().method_6335(target, speed);
        } else {
            boss.method_5942().method_6340();
        }
        boss.method_5988().method_6226(target, 30.0F, 30.0F);

        // Losing sight or range drops the draw, so the next shot starts a fresh one.
        if (dsq > radiusSqr || !boss.method_5985().method_6369(target)) {
            drawTicks = 0;
            return;
        }
        // Other moves' animations (summon, rain, melee...) are not cut off by the bow's.
        if (drawTicks == 0 && boss.getAnim() == AsuraBossEntity.Anim.NONE) {
            boss.playAnim(AsuraBossEntity.Anim.DRAW);
        }
        if (++drawTicks >= boss.bowDrawInterval()) {
            drawTicks = 0;
            boss.method_5951(target, 30.0F, 30.0F);
            boss.method_7105(target, 1.0F);
            AsuraBossEntity.Anim anim = boss.getAnim();
            if (anim == AsuraBossEntity.Anim.NONE || anim == AsuraBossEntity.Anim.DRAW) {
                boss.playAnim(AsuraBossEntity.Anim.LOOSE);
            }
        }
    }
}
