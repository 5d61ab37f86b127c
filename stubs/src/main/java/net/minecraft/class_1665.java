// Stand-in for Minecraft's PersistentProjectileEntity (class_1665), not the real class.
package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * An arrow-like projectile. Its tick steps along its velocity: the first non-air block calls
 * onBlockHit (it sticks), the first hittable entity box calls onEntityHit; drag 0.99, gravity 0.05.
 * Stuck arrows can be picked up by overlapping players as the pickup permission allows.
 */
public abstract class class_1665 extends class_1676 {
    /** Who may pick the arrow up. */
    public enum class_1666 {
        field_7592, // DISALLOWED
        field_7593, // ALLOWED
        field_7594  // CREATIVE_ONLY
    }

    public class_1666 field_7572 = class_1666.field_7592;
    protected boolean field_7588;
    private double damage = 2.0;
    private boolean critical;
    private byte pierceLevel;
    private final Set<Integer> pierced = new HashSet<>();
    private class_3414 sound;
    private class_1799 stack;
    private class_2338 stuckPos;
    private int shake, life;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
        this.stack = method_57314();
    }

    /**
     * shotFrom is ignored here, while Minecraft keeps it as the weapon and takes piercing from its
     * enchantments, so this stub's pierce level comes only from saved data.
     */
    protected class_1665(class_1299<? extends class_1665> type, double x, double y, double z, class_1937 world,
                         class_1799 stack, class_1799 shotFrom) {
        this(type, world);
        this.stack = stack.method_7960() ? method_57314() : stack.method_7972();
        method_5814(x, y, z);
    }

    protected class_1665(class_1299<? extends class_1665> type, class_1309 owner, class_1937 world,
                         class_1799 stack, class_1799 shotFrom) {
        this(type, owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321(), world, stack, shotFrom);
        method_7432(owner);
    }

    /** The item this arrow is picked up as when nothing else was given. */
    protected abstract class_1799 method_57314();

    /**
     * Registers nothing, unlike Minecraft, which tracks the critical and no-clip flags and the
     * pierce level here.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    public void method_7438(double damage) { this.damage = damage; }
    public double method_7448() { return damage; }
    public void method_7439(boolean critical) { this.critical = critical; }
    public boolean method_7443() { return critical; }
    /**
     * The sound is stored but never played. Minecraft plays it on entity and block hits and
     * switches it to the arrow-hit sound on sticking.
     */
    public void method_7444(class_3414 sound) { this.sound = sound; }
    private void method_7451(byte level) { this.pierceLevel = level; }
    public byte standinPierceLevel() { return pierceLevel; }
    public boolean standinInGround() { return field_7588; }

    protected class_1799 method_7445() { return stack.method_7972(); }

    @Override
    public void method_5773() {
        super.method_5773();
        if (shake > 0) shake--;
        if (field_7588) {
            if (stuckPos != null && method_37908().method_8320(stuckPos).method_26215()) {
                field_7588 = false;
                stuckPos = null;
                method_18799(method_18798().method_18805(field_5974.method_43057() * 0.2, field_5974.method_43057() * 0.2, field_5974.method_43057() * 0.2));
                life = 0;
            } else if (!method_37908().field_9236) {
                if (++life >= 1200) method_31472();
                if (shake <= 0) {
                    // Here the stuck arrow looks for players itself, while Minecraft calls
                    // onPlayerCollision from the player's own collision step.
                    for (class_1657 p : method_37908().method_8390(class_1657.class, method_5829().method_1009(1.0, 0.5, 1.0), p -> true)) {
                        standinOnPlayerCollision(p);
                        if (method_31481()) break;
                    }
                }
            }
        } else {
            class_243 from = method_19538();
            class_243 vel = method_18798();
            class_243 to = from.method_1019(vel);
            // Any non-air block counts as a full cube here. Minecraft raycasts collision shapes,
            // so its arrows pass through grass and water and hit slabs at their real height.
            class_3965 blockHit = field_5960 ? null : raycastBlocks(from, to);
            if (blockHit != null) to = blockHit.method_17784();
            while (!method_31481()) {
                class_3966 entityHit = entityCollision(from, to);
                if (entityHit != null) {
                    method_7454(entityHit);
                    field_6007 = true;
                    if (pierceLevel <= 0) break;
                    continue;
                }
                if (blockHit != null) {
                    method_24920(blockHit);
                    field_6007 = true;
                }
                break;
            }
            if (method_31481()) return;
            vel = method_18798();
            method_36456((float) Math.toDegrees(Math.atan2(vel.field_1352, vel.field_1350)));
            method_36457((float) Math.toDegrees(Math.atan2(vel.field_1351, vel.method_37267())));
            class_243 next = method_19538().method_1019(vel);
            // Drag stays 0.99 even in water, where Minecraft slows arrows much more.
            class_243 v = vel.method_1021(0.99);
            if (!method_5740() && !field_5960) v = v.method_1031(0, -0.05, 0);
            method_18799(v);
            method_33574(next);
        }
    }

    /** The face a cell is entered by, per axis (x, y, z), stepping up then down along it. */
    private static final class_2350[][] ENTERED = {{class_2350.field_11039, class_2350.field_11034},
            {class_2350.field_11033, class_2350.field_11036}, {class_2350.field_11043, class_2350.field_11035}};

    /** The first non-air block on the segment, hit on the face it enters by (cells walked in order). */
    private class_3965 raycastBlocks(class_243 from, class_243 to) {
        double[] o = {from.field_1352, from.field_1351, from.field_1350};
        double[] d = {to.field_1352 - o[0], to.field_1351 - o[1], to.field_1350 - o[2]};
        int[] cell = new int[3], step = new int[3];
        double[] tMax = new double[3], tDelta = new double[3];
        for (int a = 0; a < 3; a++) {
            cell[a] = class_3532.method_15357(o[a]);
            step[a] = d[a] > 0 ? 1 : d[a] < 0 ? -1 : 0;
            tMax[a] = step[a] == 0 ? Double.MAX_VALUE : ((step[a] > 0 ? cell[a] + 1 : cell[a]) - o[a]) / d[a];
            tDelta[a] = step[a] == 0 ? Double.MAX_VALUE : step[a] / d[a];
        }
        int axis = -1;
        while (true) {
            class_2338 pos = new class_2338(cell[0], cell[1], cell[2]);
            if (!method_37908().method_8320(pos).method_26215()) {
                class_238 box = new class_238(pos);
                class_243 hit = box.method_992(from, to).orElse(from);
                class_2350 face = axis < 0 ? faceOf(box, hit, from) : ENTERED[axis][step[axis] > 0 ? 0 : 1];
                return new class_3965(hit, face, pos, false);
            }
            axis = tMax[0] <= tMax[1] && tMax[0] <= tMax[2] ? 0 : tMax[1] <= tMax[2] ? 1 : 2;
            if (tMax[axis] > 1.0) return null;
            cell[axis] += step[axis];
            tMax[axis] += tDelta[axis];
        }
    }

    private static class_2350 faceOf(class_238 b, class_243 h, class_243 from) {
        double e = 1.0E-6;
        if (Math.abs(h.field_1351 - b.field_1325) < e) return class_2350.field_11036;
        if (Math.abs(h.field_1351 - b.field_1322) < e) return class_2350.field_11033;
        if (Math.abs(h.field_1352 - b.field_1323) < e) return class_2350.field_11039;
        if (Math.abs(h.field_1352 - b.field_1320) < e) return class_2350.field_11034;
        if (Math.abs(h.field_1350 - b.field_1321) < e) return class_2350.field_11043;
        if (Math.abs(h.field_1350 - b.field_1324) < e) return class_2350.field_11035;
        return from.field_1351 >= b.field_1325 ? class_2350.field_11036 : class_2350.field_11033;
    }

    /** The closest hittable entity whose box (grown by 0.3) the segment enters. */
    private class_3966 entityCollision(class_243 from, class_243 to) {
        class_238 search = method_5829().method_18804(to.method_1020(from)).method_1014(1.0);
        List<class_1297> found = method_37908().method_8390(class_1297.class, search,
                e -> e != this && !pierced.contains(e.method_5628()) && method_26958(e));
        class_1297 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_1297 e : found) {
            class_238 box = e.method_5829().method_1014(0.3);
            Optional<class_243> hit = box.method_992(from, to);
            double d = box.method_1006(from) ? 0.0 : hit.map(from::method_1025).orElse(Double.MAX_VALUE);
            if (d < bestDist) { bestDist = d; best = e; }
        }
        return best == null ? null : new class_3966(best);
    }

    /**
     * Damages the target with damage × speed (random crit bonus), then is discarded (or keeps going
     * while it still pierces). A refused hit bounces the arrow back.
     */
    @Override
    protected void method_7454(class_3966 hit) {
        class_1297 target = hit.method_17782();
        double speed = method_18798().method_1033();
        int amount = (int) Math.ceil(Math.max(0.0, Math.min(speed * damage, 2.147483647E9)));
        if (pierceLevel > 0) {
            if (pierced.size() >= pierceLevel + 1) { method_31472(); return; }
            pierced.add(target.method_5628());
        }
        if (critical) amount = (int) Math.min((long) field_5974.method_43048(amount / 2 + 2) + amount, Integer.MAX_VALUE);
        class_1297 owner = method_24921();
        class_1282 source = method_48923().method_48803(this, owner != null ? owner : this);
        int oldFire = target.standinFireTicks();
        if (standinFireTicks() > 0 && !method_5753()) target.method_20803(100);
        // On a successful hit Minecraft also adds to a living target's stuck-arrow count; this
        // stub only deals the damage.
        if (target.method_5643(source, amount)) {
            if (pierceLevel <= 0) method_31472();
        } else {
            target.method_20803(oldFire);
            method_18799(method_18798().method_1021(-0.1));
            method_36456(method_36454() + 180.0f);
            field_5982 += 180.0f;
            if (!method_37908().field_9236 && method_18798().method_1027() < 1.0E-7) {
                if (field_7572 == class_1666.field_7593) method_5775(method_7445());
                method_31472();
            }
        }
    }

    /** Sticks in the block: moves to just before the hit point, stops criticals and piercing. */
    @Override
    protected void method_24920(class_3965 hit) {
        super.method_24920(hit);
        stuckPos = hit.method_17777();
        class_243 v = hit.method_17784().method_1020(method_19538());
        method_18799(v);
        class_243 back = v.method_1029().method_1021(0.05);
        method_5814(method_23317() - back.field_1352, method_23318() - back.field_1351, method_23321() - back.field_1350);
        field_7588 = true;
        shake = 7;
        method_7439(false);
        method_7451((byte) 0);
        pierced.clear();
    }

    /** A player touching the stuck arrow takes it if the pickup permission allows. */
    public void standinOnPlayerCollision(class_1657 player) {
        if (method_37908().field_9236 || !field_7588 || shake > 0) return;
        boolean taken = switch (field_7572) {
            case field_7593 -> player.method_31548().method_7394(method_7445());
            case field_7594 -> player.method_31549().field_7477;
            default -> false;
        };
        if (taken) method_31472();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10549("damage", damage);
        nbt.method_10556("crit", critical);
        nbt.method_10567("PierceLevel", pierceLevel);
        nbt.method_10567("pickup", (byte) field_7572.ordinal());
        nbt.method_10556("inGround", field_7588);
        nbt.method_10569("life", life);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        damage = nbt.method_10574("damage");
        critical = nbt.method_10577("crit");
        method_7451(nbt.method_10571("PierceLevel"));
        field_7572 = class_1666.values()[nbt.method_10571("pickup")];
        field_7588 = nbt.method_10577("inGround");
        life = nbt.method_10550("life");
    }
}
