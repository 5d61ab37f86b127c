// Stand-in for Minecraft's TrackTargetGoal (class_1405), not the real class.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Base of the target goals: keeps the mob's target while it stays valid, clears it on stop. */
public abstract class class_1405 extends class_1352 {
    protected final class_1308 mob;
    protected final boolean checkVisibility;
    @Nullable protected class_1309 target;
    private int unseenTicks;

    protected class_1405(class_1308 mob, boolean checkVisibility) {
        this.mob = mob;
        this.checkVisibility = checkVisibility;
        method_6265(java.util.EnumSet.of(class_4134.field_18408));
    }

    protected double followRange() {
        return mob.method_45325(class_5134.field_23717);
    }

    /** Alive, in the same world, not the mob, not a creative or spectator player. */
    protected boolean canTrack(@Nullable class_1309 e) {
        if (e == null || e == mob || !e.method_5805() || e.method_37908() != mob.method_37908()) return false;
        return !(e instanceof class_1657 p) || (!p.method_7337() && !p.method_7325());
    }

    @Override
    public boolean method_6266() {
        class_1309 t = mob.method_5968();
        if (t == null) t = target;
        if (!canTrack(t)) return false;
        double range = followRange();
        if (mob.method_5858(t) > range * range) return false;
        if (checkVisibility) {
            unseenTicks = mob.method_5985().method_6369(t) ? 0 : unseenTicks + 1;
            if (unseenTicks > 60) return false;
        }
        mob.method_5980(t);
        return true;
    }

    @Override
    public void method_6269() {
        unseenTicks = 0;
    }

    @Override
    public void method_6270() {
        mob.method_5980(null);
        target = null;
    }
}
