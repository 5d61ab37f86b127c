// Stand-in for Minecraft's MeleeAttackGoal (class_1366), not the real class.
package net.minecraft;

import java.util.EnumSet;

/** Walks to the target and hits it (mob.tryAttack) when in reach, at most once every 20 ticks. */
public class class_1366 extends class_1352 {
    private final class_1308 mob;
    private final double speed;
    private final boolean pauseWhenMobIdle;
    private int cooldown;
    private int repath;
    private int lastStartAge = -100;

    public class_1366(class_1308 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob;
        this.speed = speed;
        this.pauseWhenMobIdle = pauseWhenMobIdle;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_1309 t = mob.method_5968();
        // Minecraft measures the 20-tick gap in world time rather than mob age, and also needs a
        // path to the target before starting.
        return t != null && t.method_5805() && mob.field_6012 - lastStartAge >= 20;
    }

    @Override
    public boolean method_6266() {
        class_1309 t = mob.method_5968();
        if (t == null || !t.method_5805()) return false;
        if (!pauseWhenMobIdle) return !mob.method_5942().method_6357();
        return !(t instanceof class_1657 p) || (!p.method_7337() && !p.method_7325());
    }

    @Override
    public void method_6269() {
        mob.method_5942().method_6335(mob.method_5968(), speed);
        mob.method_19540(true);
        cooldown = 0;
        repath = 0;
        lastStartAge = mob.field_6012;
    }

    @Override
    public void method_6270() {
        mob.method_19540(false);
        mob.method_5942().method_6340();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        class_1309 t = mob.method_5968();
        if (t == null) return;
        mob.method_5988().method_6226(t, 30.0F, 30.0F);
        // Minecraft repaths only when it sees the target and the target has moved, waiting longer
        // when far away; here the path is renewed whenever the timer runs out.
        if (--repath <= 0) {
            repath = 4 + mob.method_59922().method_43048(7);
            mob.method_5942().method_6335(t, speed);
        }
        cooldown = Math.max(cooldown - 1, 0);
        if (cooldown == 0 && inReach(t)) {
            cooldown = 20;
            mob.method_6121(t);
        }
    }

    /** Vanilla attack box: the mob's box grown 0.83 sideways must touch the target's box. */
    private boolean inReach(class_1309 t) {
        double reach = (mob.method_17681() + t.method_17681()) / 2.0 + 0.83;
        boolean vertical = t.method_23318() < mob.method_23318() + mob.method_17682()
            && mob.method_23318() < t.method_23318() + t.method_17682();
        return vertical && Math.abs(t.method_23317() - mob.method_23317()) <= reach
            && Math.abs(t.method_23321() - mob.method_23321()) <= reach;
    }
}
