// Stand-in for Minecraft's MoveControl (class_1335), not the real class.
package net.minecraft;

/**
 * Walks a mob straight toward a point, or strafes, once per asked tick. As in Minecraft, it adds an
 * acceleration to the velocity: walking g*g toward the point, strafing (sideways, forward)*g, where
 * g = movement speed attribute * asked speed (strafe speed 0.25); the body turns the way it walks.
 */
public class class_1335 {
    private final class_1308 mob;
    private boolean moving;
    private boolean strafing;
    private double x;
    private double y;
    private double z;
    private double speed;
    private float forward;
    private float sideways;

    /** Minecraft's jump speed 0.42, plus the 0.08 of gravity this stand-in's physics takes off before moving. */
    private static final double JUMP = 0.5;

    public class_1335(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6239(double x, double y, double z, double speed) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.speed = speed;
        this.moving = true;
        this.strafing = false;
    }

    public void method_6243(float forward, float sideways) {
        this.forward = forward;
        this.sideways = sideways;
        this.speed = 0.25;
        this.strafing = true;
        this.moving = false;
    }

    public void standinTick() {
        class_243 v = mob.method_18798();
        double g = mob.method_45325(class_5134.field_23719) * speed;
        if (strafing) {
            strafing = false;
            double len = Math.sqrt(forward * forward + sideways * sideways);
            if (len < 1.0E-4) return;
            double s = g / Math.max(1.0, len);
            double yaw = mob.method_36454() * Math.PI / 180.0;
            double sin = Math.sin(yaw);
            double cos = Math.cos(yaw);
            double ax = (sideways * cos - forward * sin) * s;
            double az = (forward * cos + sideways * sin) * s;
            mob.method_18800(v.field_1352 + ax, v.field_1351, v.field_1350 + az);
            return;
        }
        if (!moving) return;
        moving = false;
        double dx = x - mob.method_23317();
        double dz = z - mob.method_23321();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 5.0E-4) return;
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        mob.method_36456(class_1333.step(mob.method_36454(), yaw, 90.0F));
        mob.field_6283 = mob.method_36454();
        double a = g * g;
        double vy = v.field_1351;
        if (mob.method_24828() && blockedAhead(dx / dist, dz / dist)) vy = JUMP;
        mob.method_18800(v.field_1352 + dx / dist * a, vy, v.field_1350 + dz / dist * a);
    }

    /** A solid block just ahead at foot level with room above it: the mob jumps, as over a path step. */
    private boolean blockedAhead(double nx, double nz) {
        double reach = mob.method_17681() / 2.0 + 0.3;
        class_2338 foot = class_2338.method_49637(mob.method_23317() + nx * reach, mob.method_23318() + 0.5,
            mob.method_23321() + nz * reach);
        return solid(foot) && !solid(foot.method_10084()) && !solid(foot.method_10086(2));
    }

    private boolean solid(class_2338 pos) {
        class_1937 world = mob.method_37908();
        return !world.method_8320(pos).method_26220(world, pos).method_1110();
    }
}
