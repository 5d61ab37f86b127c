// Stand-in for Minecraft's EntityNavigation (class_1408), not the real class.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Straight-line navigation: no path finding. While it has a target (a point or an entity) it asks
 * the move control each tick to walk straight toward it, and becomes idle once there.
 */
public class class_1408 {
    private final class_1308 mob;
    @Nullable private class_1297 targetEntity;
    @Nullable private class_243 targetPos;
    private double speed;

    public class_1408(class_1308 mob, class_1937 world) {
        this.mob = mob;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        this.targetEntity = entity;
        this.targetPos = null;
        this.speed = speed;
        return true;
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetPos = new class_243(x, y, z);
        this.speed = speed;
        return true;
    }

    public void method_6340() {
        targetEntity = null;
        targetPos = null;
    }

    public boolean method_6357() {
        return targetEntity == null && targetPos == null;
    }

    /** Where the navigation is heading, or null when idle. */
    @Nullable
    public class_243 standinTarget() {
        return targetEntity != null ? targetEntity.method_19538() : targetPos;
    }

    public void standinTick() {
        if (targetEntity != null && (targetEntity.method_31481() || targetEntity.method_37908() != mob.method_37908())) {
            method_6340();
        }
        class_243 to = standinTarget();
        if (to == null) return;
        double dx = to.field_1352 - mob.method_23317();
        double dz = to.field_1350 - mob.method_23321();
        double reach = targetEntity != null
            ? (mob.method_17681() + targetEntity.method_17681()) / 2.0
            : mob.method_17681() > 0.75F ? mob.method_17681() / 2.0 : 0.75 - mob.method_17681() / 2.0;
        if (dx * dx + dz * dz <= reach * reach) {
            method_6340();
            return;
        }
        mob.method_5962().method_6239(to.field_1352, to.field_1351, to.field_1350, speed);
    }
}
