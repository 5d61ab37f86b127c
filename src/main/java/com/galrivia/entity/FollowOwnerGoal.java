/*
 * Pulls a guard in follow mode back toward its owner once they are at least ten blocks apart. It
 * repaths every ten ticks and teleports next to the owner once the gap reaches twenty-two blocks.
 * The start check finds and stores the owner, the tick uses it, and stopping clears it and halts
 * navigation. The goal claims both movement and look control while it runs.
 */
package com.galrivia.entity;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

/**
 * Keeps a guard in follow mode near its owner. Only runs while the guard
 * isn't a bandit and has no living target, and lets go as soon as it picks
 * one up.
 */
public class FollowOwnerGoal extends class_1352 {
    /**
     * Distances are compared squared: starting needs at least 100 and continuing needs more than
     * 25, so the guard walks until within five blocks and does not start again until ten away.
     */
    private static final float START = 10.0F;
    private static final float STOP = 5.0F;
    private static final float TELEPORT = 22.0F;
    private static final double SPEED = 1.05;
    private final ClockworkArcherEntity guard;
    private class_1309 owner;
    private int recalc;

    public FollowOwnerGoal(ClockworkArcherEntity guard) {
        this.guard = guard;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    private boolean busyFighting() {
        class_1309 target = guard.method_5968();
        return target != null && target.method_5805();
    }

    @Override
    public boolean method_6264() {
        if (guard.isBandit() || !guard.isFollowMode() || busyFighting()) {
            return false;
        }
        class_1309 candidate = guard.method_35057();
        if (candidate == null || candidate.method_7325()) {
            return false;
        }
        if (guard.method_5858(candidate) < (START * START)) {
            return false;
        }
        owner = candidate;
        return true;
    }

    @Override
    public boolean method_6266() {
        if (guard.isBandit() || !guard.isFollowMode() || owner == null || busyFighting()) {
            return false;
        }
        return guard.method_5858(owner) > (STOP * STOP) && owner.method_5805();
    }

    @Override
    public void method_6269() {
        // Zero makes the first tick's pre-decrement reach -1, so a path is set at once instead of
        // after ten ticks.
        recalc = 0;
    }

    @Override
    public void method_6270() {
        owner = null;
        guard.method_5942().method_6340();
    }

    @Override
    public boolean method_38846() { return true; }

    @Override
    public void method_6268() {
        // The guard faces the owner on every tick, but the path or teleport decision runs only
        // once every ten ticks.
        guard.method_5988().method_6226(owner, 10.0F, guard.method_5978());
        if (--recalc > 0) {
            return;
        }
        recalc = 10;
        if (guard.method_5858(owner) >= (TELEPORT * TELEPORT)) {
            teleportToOwner();
        } else {
            guard.method_5942().method_6335(owner, SPEED);
        }
    }

    /** Tries up to ten random spots around the owner and teleports to the
     * first safe one; if none is found the guard just keeps walking. */
    private void teleportToOwner() {
        class_2338 ownerPos = owner.method_24515();
        for (int i = 0; i < 10; i++) {
            // Offsets run from -3 to 3 on each axis. Spots with both offsets within one block of
            // the owner are skipped, so the guard lands two or three blocks out on at least one
            // axis, at the owner's height.
            int dx = guard.method_59922().method_43048(7) - 3;
            int dz = guard.method_59922().method_43048(7) - 3;
            if (Math.abs(dx) < 2 && Math.abs(dz) < 2) {
                continue;
            }
            class_2338 spot = ownerPos.method_10069(dx, 0, dz);
            if (canStandAt(spot)) {
                // Adding 0.5 centres the guard on the block and the current yaw and pitch are
                // kept. Navigation stops so the old path is not followed from the new spot.
                guard.method_5808(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5,
                        guard.method_36454(), guard.method_36455());
                guard.method_5942().method_6340();
                return;
            }
        }
    }

    private boolean canStandAt(class_2338 pos) {
        class_1937 level = guard.method_37908();
        // A spot qualifies when the block below has a collision shape and the feet and head blocks
        // have none.
        boolean floor = !level.method_8320(pos.method_10074()).method_26220(level, pos.method_10074()).method_1110();
        boolean feet = level.method_8320(pos).method_26220(level, pos).method_1110();
        boolean head = level.method_8320(pos.method_10084()).method_26220(level, pos.method_10084()).method_1110();
        return floor && feet && head;
    }
}
