/*
 * Runs a duel projectile between one boss and one player. launch places it at the boss and records
 * both UUIDs, then each server-side update looks both up again, steers the orb at whichever side
 * DATA_TOWARD_BOSS names, and checks for arrival or a parry. Every parry goes through
 * deflectByPlayer, which raises playerDeflects and the speed and sends the orb at the boss.
 * Arriving at the boss with at least WIN_DEFLECTS parries calls onDuelOrbHitBoss, arriving with
 * fewer bounces it back, and arriving at the player calls onDuelOrbHitPlayer. Timing out or losing
 * either side fizzles the orb and calls endDuel.
 */
package com.galrivia.entity.boss;

import com.galrivia.registry.ModEntities;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * A crimson orb the boss sends at a player during a duel. The orb drifts
 * toward the player, who can deflect it back toward the boss by hitting it,
 * shooting it or swinging at it. If it reaches the boss after enough deflects
 * it hits the boss; otherwise it bounces back at the player. Fizzles and ends
 * the duel if it expires or either side is gone.
 */
public class DeflectOrbEntity extends class_1297 {
    /**
     * Tracked copy of playerDeflects, written by setDeflects at the end of each server update and
     * on each deflect; getDeflects reads it.
     */
    private static final class_2940<Integer> DATA_DEFLECTS =
            class_2945.method_12791(DeflectOrbEntity.class, class_2943.field_13327);
    /**
     * The orb's only direction state: false means it is heading at the player, true means it is
     * heading at the boss.
     */
    private static final class_2940<Boolean> DATA_TOWARD_BOSS =
            class_2945.method_12791(DeflectOrbEntity.class, class_2943.field_13323);

    /** Base speed; ramps up the more you deflect (a duel that escalates). */
    private static final double BASE_SPEED = 0.45;
    /**
     * Checked after incrementing, so the orb fizzles on the update where life reaches 441.
     */
    private static final int MAX_LIFE = 440;
    /**
     * Five parries are needed; by the fifth the step is 0.45 * (1 + 5 * 0.22) = 0.945 per update.
     */
    private static final int WIN_DEFLECTS = 5;

    /**
     * Both UUIDs are resolved again on every update through method_14190, so the orb holds no
     * direct references to either entity.
     */
    @Nullable private UUID bossId;
    @Nullable private UUID playerId;
    /**
     * The authoritative parry count, saved under "Deflects"; bouncing off the boss does not reset
     * it.
     */
    private int playerDeflects = 0;
    /**
     * Set to 6 on each deflect and counted down once per server update, so a second parry cannot
     * land within six updates.
     */
    private int hitCooldown = 0;
    /**
     * Not written by method_5652, so a reloaded orb starts its lifetime again from 0.
     */
    private int life = 0;

    public DeflectOrbEntity(class_1299<? extends DeflectOrbEntity> type, class_1937 world) {
        super(type, world);
        this.field_5960 = true;
    }

    /** Launch an orb from the boss toward this player. */
    public static DeflectOrbEntity launch(class_3218 sl, AsuraBossEntity boss, class_1657 target) {
        // Both UUIDs are set before method_8649 spawns the orb, so the first update can already
        // resolve them.
        DeflectOrbEntity orb = new DeflectOrbEntity(ModEntities.DEFLECT_ORB, sl);
        orb.method_5814(boss.method_23317(), boss.orbApexY(), boss.method_23321());
        orb.bossId = boss.method_5667();
        orb.playerId = target.method_5667();
        orb.setTowardBoss(false);
        sl.method_8396(null, orb.method_24515(), class_3417.field_14934, class_3419.field_15251, 1.6f, 0.7f);
        sl.method_8649(orb);
        return orb;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // A new orb starts with no deflects and heads at the player.
        builder.method_56912(DATA_DEFLECTS, 0);
        builder.method_56912(DATA_TOWARD_BOSS, false);
    }

    public int getDeflects() { return field_6011.method_12789(DATA_DEFLECTS); }
    public boolean isTowardBoss() { return field_6011.method_12789(DATA_TOWARD_BOSS); }
    private void setTowardBoss(boolean v) { field_6011.method_12778(DATA_TOWARD_BOSS, v); }

    @Override public boolean method_5863() { return true; }
    @Override public boolean method_5732() { return true; }
    @Override public boolean method_30948() { return false; }
    @Override public boolean method_5740() { return true; }
    @Override public boolean method_5753() { return true; }
    @Override public boolean method_5862() { return false; }

    @Override
    public void method_5773() {
        super.method_5773();
        field_6014 = method_23317(); field_6036 = method_23318(); field_5969 = method_23321();
        // On the side where field_9236 is set, the orb only draws particles; all other logic runs
        // on the other side, which the class_3218 cast relies on.
        if (method_37908().field_9236) { spawnOrbParticles(); return; }
        class_3218 sl = (class_3218) method_37908();
        if (hitCooldown > 0) hitCooldown--;
        if (++life > MAX_LIFE) { fizzle(sl); return; }

        AsuraBossEntity boss = resolveBoss(sl);
        class_1657 player = resolvePlayer(sl);
        // The orb also fizzles when either side fails method_5805.
        if (boss == null || !boss.method_5805() || player == null || !player.method_5805()) { fizzle(sl); return; }

        // Steer toward the current target (player while untouched, boss once deflected).
        class_243 dest = isTowardBoss()
                ? new class_243(boss.method_23317(), boss.method_23318() + boss.method_17682() * 0.6, boss.method_23321())
                : new class_243(player.method_23317(), player.method_23318() + player.method_17682() * 0.5, player.method_23321());
        class_243 cur = method_19538();
        class_243 to = dest.method_1020(cur);
        double dist = to.method_1033();
        // Example: with no deflects the step is 0.45, with one it is 0.549, and with three it is
        // 0.747.
        double step = BASE_SPEED * (1.0 + playerDeflects * 0.22); // gets livelier each deflect
        // Arrival radius is the step plus 0.7 (1.15 with no deflects), so the orb counts as
        // arriving instead of stepping past its target.
        if (dist <= step + 0.7) {
            if (!isTowardBoss()) {
                // Reached the player: it hits them.
                boss.onDuelOrbHitPlayer(player);
                // Removed without fizzle, so endDuel is not called here; the boss callback handles
                // the outcome.
                method_31472();
                return;
            }
            // Reached the boss after enough deflects: it hits the boss.
            if (playerDeflects >= WIN_DEFLECTS) {
                boss.onDuelOrbHitBoss();
                method_31472();
                return;
            }
            setTowardBoss(false); // not enough deflects yet; it bounces back at the player
            // The orb stays in place on this update, and the kept playerDeflects makes the trip
            // back faster.
            boss.onDuelParry();
            bounceFx(sl, boss);
            sl.method_8396(null, boss.method_24515(), class_3417.field_15150, class_3419.field_15251, 1.4f, 0.7f);
        } else {
            // Example: with dist 2.0 and step 0.45 the factor is 0.225, so vel has length 0.45.
            class_243 vel = to.method_1021(step / dist); // dist > step + 0.7 here, so never zero
            method_33574(cur.method_1019(vel));
            method_18799(vel);
        }

        // Player parries the orb: a player's projectile clipping it, or a swing while facing it.
        if (hitCooldown == 0 && !isTowardBoss()) {
            // Looks in the bounding box grown by 1.3. The first projectile whose method_24921 is a
            // player triggers a deflect and is removed.
            for (class_1665 ar : sl.method_18467(class_1665.class, method_5829().method_1014(1.3))) {
                if (ar.method_24921() instanceof class_1657) {
                    deflectByPlayer(sl); ar.method_31472(); break;
                }
            }
            // Checked again because the projectile branch may have just set the cooldown, which
            // stops two deflects on one update.
            if (hitCooldown == 0) {
                for (class_1657 pl : sl.method_18467(class_1657.class, method_5829().method_1014(5.0))) {
                    if (!pl.field_6252) continue;
                    class_243 toOrb = method_19538().method_1020(pl.method_33571());
                    // Measured from the player's method_33571 point. The dot product above 0.85
                    // means the look vector is within about 31.8 degrees of the orb. Any player
                    // counts, not only the target.
                    if (toOrb.method_1033() <= 5.0 && pl.method_5720().method_1026(toOrb.method_1029()) > 0.85) {
                        deflectByPlayer(sl); break;
                    }
                }
            }
        }
        // Runs on every update that reaches this point, so the tracked value follows
        // playerDeflects after a load as well.
        setDeflects();
    }

    // Glow particles (no block/texture dependency).
    private static final class_2390 CRIMSON =
            new class_2390(new Vector3f(0.62f, 0.06f, 0.06f), 2.6f);
    private static final class_2390 GOLD =
            new class_2390(new Vector3f(0.96f, 0.78f, 0.30f), 1.6f);

    private void spawnOrbParticles() {
        double cx = method_23317(), cy = method_23318() + 0.55, cz = method_23321();
        double r = 0.85;
        // Outer particle shell, inner crimson shell and a bright gold core.
        for (int i = 0; i < 16; i++) {
            // u is uniform in [-1, 1] and th is a random angle, so with s = sqrt(1 - u²) each
            // point lies on a sphere of radius r = 0.85.
            double u = field_5974.method_43058() * 2 - 1;
            double th = field_5974.method_43058() * Math.PI * 2;
            double s = Math.sqrt(Math.max(0, 1 - u * u));
            double px = cx + s * Math.cos(th) * r, py = cy + u * r, pz = cz + s * Math.sin(th) * r;
            method_37908().method_8406(class_2398.field_11240, px, py, pz, 0, 0, 0);
        }
        for (int i = 0; i < 8; i++) { // inner crimson shell
            // The radius is a random value up to 0.595, so these points fill the inside of the
            // sphere rather than its surface.
            double rr = r * 0.7 * field_5974.method_43058(), u = field_5974.method_43058() * 2 - 1, th = field_5974.method_43058() * Math.PI * 2;
            double s = Math.sqrt(Math.max(0, 1 - u * u));
            method_37908().method_8406(CRIMSON, cx + s * Math.cos(th) * rr, cy + u * rr, cz + s * Math.sin(th) * rr, 0, 0, 0);
        }
        method_37908().method_8406(GOLD, cx, cy, cz, 0, 0, 0);
        method_37908().method_8406(class_2398.field_11239, cx, cy, cz, 0, 0, 0);
        method_37908().method_8406(class_2398.field_11239, cx + (field_5974.method_43058() - 0.5) * 0.8, cy, cz + (field_5974.method_43058() - 0.5) * 0.8, 0, 0, 0);
        // Emitted only on updates where field_6012 is even.
        if (field_6012 % 2 == 0) method_37908().method_8406(class_2398.field_11237, cx + (field_5974.method_43058() - 0.5) * 0.7, cy + 0.4, cz + (field_5974.method_43058() - 0.5) * 0.7, 0, 0.02, 0);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Ignored entirely where field_9236 is set.
        if (method_37908().field_9236) return false;
        // Any hit from a player is a parry.
        if (source.method_5529() instanceof class_1657 && hitCooldown == 0 && !isTowardBoss()) {
            deflectByPlayer((class_3218) method_37908());
            // Returning true only after a parry; any other damage is ignored and the orb never
            // takes damage.
            return true;
        }
        return false;
    }

    private void deflectByPlayer(class_3218 sl) {
        playerDeflects++;
        hitCooldown = 6;
        // Flipping direction also blocks further parries until the orb bounces off the boss.
        setTowardBoss(true);
        setDeflects();
        bounceFx(sl, this);
        sl.method_8396(null, method_24515(), class_3417.field_26980, class_3419.field_15248, 1.4f, 1.4f);
    }

    private void setDeflects() { field_6011.method_12778(DATA_DEFLECTS, playerDeflects); }

    private void bounceFx(class_3218 sl, class_1297 at) {
        // Emits 24 particles at the given entity's x and z and 12 more around the orb itself.
        sl.method_14199(class_2398.field_29644, at.method_23317(), method_23318(), at.method_23321(), 24, 0.4, 0.4, 0.4, 0.2);
        sl.method_14199(class_2398.field_11207, method_23317(), method_23318(), method_23321(), 12, 0.2, 0.2, 0.2, 0.1);
    }

    /** Harmless fizzle when the orb expires or the duel is interrupted. Ends the duel. */
    private void fizzle(class_3218 sl) {
        sl.method_14199(class_2398.field_11214, method_23317(), method_23318(), method_23321(), 30, 0.3, 0.3, 0.3, 0.3);
        AsuraBossEntity boss = resolveBoss(sl);
        // endDuel runs only if the boss can still be resolved; the orb is removed either way.
        if (boss != null) boss.endDuel();
        method_31472();
    }

    @Nullable private AsuraBossEntity resolveBoss(class_3218 sl) {
        // Returns null when the UUID is unset, unloaded or belongs to a different type.
        return bossId != null && sl.method_14190(bossId) instanceof AsuraBossEntity b ? b : null;
    }
    @Nullable private class_1657 resolvePlayer(class_3218 sl) {
        return playerId != null && sl.method_14190(playerId) instanceof class_1657 p ? p : null;
    }

    @Override
    protected void method_5749(class_2487 tag) {
        // A missing key leaves the field unchanged. Direction and life are not stored, so a
        // reloaded orb heads at the player with life 0.
        if (tag.method_25928("Boss")) bossId = tag.method_25926("Boss");
        if (tag.method_25928("Player")) playerId = tag.method_25926("Player");
        playerDeflects = tag.method_10550("Deflects");
    }
    @Override
    protected void method_5652(class_2487 tag) {
        if (bossId != null) tag.method_25927("Boss", bossId);
        if (playerId != null) tag.method_25927("Player", playerId);
        tag.method_10569("Deflects", playerDeflects);
    }
}
