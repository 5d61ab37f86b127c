// Stand-in for Minecraft's LookControl (class_1333), not the real class.
package net.minecraft;

/** Turns a mob's head and pitch toward a point, by at most the asked angles per tick. */
public class class_1333 {
    private final class_1308 mob;
    private boolean active;
    private double x;
    private double y;
    private double z;
    private float maxYawChange;
    private float maxPitchChange;

    public class_1333(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        set(entity.method_23317(), entity.method_23320(), entity.method_23321(), maxYawChange, maxPitchChange);
    }

    public void method_20248(double x, double y, double z) {
        set(x, y, z, 10.0F, mob.method_5978());
    }

    private void set(double x, double y, double z, float maxYawChange, float maxPitchChange) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.maxYawChange = maxYawChange;
        this.maxPitchChange = maxPitchChange;
        this.active = true;
    }

    /** Applies the asked look, once; with no look asked the head follows the body. */
    public void standinTick() {
        if (!active) {
            mob.field_6241 = step(mob.field_6241, mob.field_6283, 10.0F);
            return;
        }
        active = false;
        double dx = x - mob.method_23317();
        double dy = y - mob.method_23320();
        double dz = z - mob.method_23321();
        double h = Math.sqrt(dx * dx + dz * dz);
        if (Math.abs(dy) > 1.0E-5 || h > 1.0E-5) {
            float pitch = (float) -(Math.atan2(dy, h) * 180.0 / Math.PI);
            mob.method_36457(step(mob.method_36455(), pitch, maxPitchChange));
        }
        if (h > 1.0E-5) {
            float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
            mob.field_6241 = step(mob.field_6241, yaw, maxYawChange);
        }
    }

    /** Moves an angle toward a goal angle by at most max degrees, the short way round. */
    static float step(float from, float to, float max) {
        float d = class_3532.method_15393(to - from);
        if (d > max) d = max;
        if (d < -max) d = -max;
        return from + d;
    }
}
