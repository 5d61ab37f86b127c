// Stand-in for Minecraft's ProjectileEntity (class_1676), not the real class.
package net.minecraft;

import java.util.UUID;

/** A projectile: owner, aiming, and hit callbacks. */
public abstract class class_1676 extends class_1297 implements class_8046 {
    private UUID ownerUuid;
    private class_1297 owner;
    private boolean leftOwner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void method_7432(class_1297 entity) {
        owner = entity;
        ownerUuid = entity == null ? null : entity.method_5667();
    }

    @Override
    public class_1297 method_24921() {
        if (owner != null && !owner.method_31481()) return owner;
        if (ownerUuid != null && method_37908() instanceof class_3218 sw) {
            owner = sw.method_14190(ownerUuid);
            return owner;
        }
        return null;
    }

    @Override
    public void method_5773() {
        if (!leftOwner) {
            class_1297 o = method_24921();
            leftOwner = o == null || !o.method_5829().method_994(method_5829().method_18804(method_18798()).method_1014(1.0));
        }
        super.method_5773();
    }

    /** Aims along (x, y, z) at the given speed with a random spread; faces the new heading. */
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        double spread = 0.0172275 * divergence;
        class_243 v = new class_243(x, y, z).method_1029().method_1031(
                spread * (field_5974.method_43058() - field_5974.method_43058()),
                spread * (field_5974.method_43058() - field_5974.method_43058()),
                spread * (field_5974.method_43058() - field_5974.method_43058())).method_1021(speed);
        method_18799(v);
        method_36456((float) Math.toDegrees(Math.atan2(v.field_1352, v.field_1350)));
        method_36457((float) Math.toDegrees(Math.atan2(v.field_1351, v.method_37267())));
        field_5982 = method_36454();
        field_6004 = method_36455();
    }

    /** Aims from the shooter's pitch/yaw and adds the shooter's own motion. */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double p = Math.toRadians(pitch), y = Math.toRadians(yaw);
        method_7485(-Math.sin(y) * Math.cos(p), -Math.sin(Math.toRadians(pitch + roll)), Math.cos(y) * Math.cos(p), speed, divergence);
        class_243 s = shooter.method_18798();
        method_18799(method_18798().method_1031(s.field_1352, shooter.method_24828() ? 0.0 : s.field_1351, s.field_1350));
    }

    /** Whether the projectile may hit this entity: hittable, and not its owner until it has left the owner. */
    protected boolean method_26958(class_1297 entity) {
        if (!entity.method_5863() || entity.method_7325()) return false;
        class_1297 o = method_24921();
        return o == null || leftOwner || entity != o;
    }

    protected void method_7454(class_3966 hit) {
    }

    /** onBlockHit: the hit block reacts (a target block lights up). */
    protected void method_24920(class_3965 hit) {
        method_37908().method_8320(hit.method_17777()).standinOnProjectileHit(method_37908(), hit, this);
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
        nbt.method_10556("LeftOwner", leftOwner);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_25928("Owner")) { ownerUuid = nbt.method_25926("Owner"); owner = null; }
        leftOwner = nbt.method_10577("LeftOwner");
    }
}
