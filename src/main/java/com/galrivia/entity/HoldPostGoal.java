package com.galrivia.entity;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_2338;

/**
 * Returns a friendly guard to its assigned post when it has wandered
 * beyond {@link #STRAY} blocks, then settles back within {@link #SETTLE}
 * before this goal lets go. Uses hysteresis between the two distances so
 * the guard doesn't bounce at the boundary. While the guard has a living
 * target, this goal stands down.
 */
public class HoldPostGoal extends class_1352 {
    /**
     * Compared squared: the goal starts beyond 36 (6 squared) from the post and continues until
     * within 4 (2 squared).
     */
    private static final float STRAY = 6.0F;
    private static final float SETTLE = 2.0F;
    private static final double SPEED = 1.0;
    private final ClockworkArcherEntity guard;
    private int recalc;

    public HoldPostGoal(ClockworkArcherEntity guard) {
        this.guard = guard;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    private boolean busyFighting() {
        class_1309 target = guard.method_5968();
        return target != null && target.method_5805();
    }

    private boolean active() {
        return !guard.isBandit() && !guard.isFollowMode() && guard.getPostPos() != null && !busyFighting();
    }

    @Override
    public boolean method_6264() {
        // post may be null here. It is only dereferenced after active() has confirmed it isn't.
        class_2338 post = guard.getPostPos();
        if (!active()) {
            return false;
        }
        // Measures to the centre of the post block (+0.5 on x and z) at the post's own y.
        return guard.method_5649(post.method_10263() + 0.5, post.method_10264(), post.method_10260() + 0.5) > (STRAY * STRAY);
    }

    @Override
    public boolean method_6266() {
        class_2338 post = guard.getPostPos();
        if (!active() || post == null) {
            return false;
        }
        return guard.method_5649(post.method_10263() + 0.5, post.method_10264(), post.method_10260() + 0.5) > (SETTLE * SETTLE);
    }

    @Override
    public void method_6270() {
        guard.method_5942().method_6340();
    }

    @Override
    public void method_6269() {
        class_2338 post = guard.getPostPos();
        if (post != null) {
            guard.method_5942().method_6337(post.method_10263() + 0.5, post.method_10264(), post.method_10260() + 0.5, SPEED);
        }
    }

    @Override
    public void method_6268() {
        class_2338 post = guard.getPostPos();
        // recalc is not reset on start, so the first tick can repeat the request already made at
        // start. After that, the path is re-requested every 10 ticks.
        if (post != null && --recalc <= 0) {
            recalc = 10;
            guard.method_5942().method_6337(post.method_10263() + 0.5, post.method_10264(), post.method_10260() + 0.5, SPEED);
        }
    }
}
