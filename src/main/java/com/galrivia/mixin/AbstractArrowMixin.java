package com.galrivia.mixin;

import com.galrivia.handler.MasterFlatRegistry;
import com.galrivia.util.FactionUtil;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1928;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1665.class)
public class AbstractArrowMixin {

    /**
     * Read by the flat-speed and Boss Arrow tick handlers. While it is false the arrow counts as
     * flying and its ground timer is reset.
     */
    @Shadow protected boolean field_7588;

    /**
     * Keeps arrows tagged {@code trick_quiver:master_no_drag} (fired from the master and
     * shuki bows) at their launch speed while they fly.
     * <p>
     * The launch speed is recorded per arrow in {@link MasterFlatRegistry}; each tick at
     * TAIL — after vanilla has slowed it — the arrow is topped back up to that speed along
     * its current heading.
     * <p>
     * Once the arrow is in the ground, {@link #field_7588} is true and the arrow is
     * forgotten, returning it to ordinary vanilla behaviour.
     */
    @Inject(method = "method_5773", at = @At("TAIL"))
    private void trick_quiver$restoreFlatSpeed(CallbackInfo ci) {
        class_1665 self = (class_1665) (Object) this;
        if (!self.method_5752().contains("trick_quiver:master_no_drag")) return;

        if (this.field_7588) {                     // in the ground → normal again
            // The tag is never removed, so this forget call runs again on every tick the arrow
            // stays grounded and has to cope with an arrow it has already forgotten.
            MasterFlatRegistry.forget(self);
            return;
        }

        double target = MasterFlatRegistry.getSpeed(self);
        // A non-positive target is treated as no recorded speed, and the velocity is left alone.
        if (target <= 0.0) return;

        class_243 velocity = self.method_18798();
        double speed = velocity.method_1033();
        if (speed < 1.0E-6) return;               // (nearly) stationary: no heading to scale

        // Only ever speed it up — if something already pushed it faster, don't clamp it back down.
        if (speed < target) {
            // Scaling by target/speed keeps the heading and changes only the length. For example,
            // with a launch speed of 3.0 and 2.97 left after drag, the factor is about 1.0101 and
            // brings the speed back to 3.0.
            self.method_18799(velocity.method_1021(target / speed));
            self.field_6007 = true;               // mark the velocity as changed so it syncs
        }
    }

    /**
     * Clears the victim's invulnerability window before a Revolver arrow's hit is
     * processed, so the hit always registers. No-op for other arrows.
     */
    @Inject(method = "method_7454", at = @At("HEAD"))
    private void trick_quiver$revolverPenetrate(class_3966 result, CallbackInfo ci) {
        class_1665 self = (class_1665) (Object) this;
        if (self.method_5752().contains("trick_quiver:revolver")
                && result.method_17782() instanceof class_1309 target) {
            // This runs at HEAD so the damage step that follows sees the cleared window. Every
            // living target is affected, including one struck by another arrow a moment earlier.
            target.field_6008 = 0;
        }
    }

    /**
     * Removes a Revolver arrow on the server once it is 200 ticks old.
     */
    @Inject(method = "method_5773", at = @At("HEAD"), cancellable = true)
    private void trick_quiver$revolverDespawn(CallbackInfo ci) {
        class_1665 self = (class_1665) (Object) this;
        // 200 ticks is 10 seconds at the standard 20 ticks per second, measured from the arrow's
        // spawn rather than from landing.
        if (self.field_6012 >= 200
                && self.method_5752().contains("trick_quiver:revolver")
                && !self.method_37908().field_9236) {
            self.method_31472();
            // Cancelling at HEAD ends this tick early, so the TAIL flat-speed handler never runs
            // for the removed arrow.
            ci.cancel();
        }
    }

    /** Consecutive ground-ticks for a grounded Boss Arrow, so it can despawn. */
    @Unique private int trick_quiver$bossGroundTicks = 0;

    /**
     * Removes a Boss Arrow after it has been in the ground for 160 consecutive ticks.
     * The timer only runs while grounded.
     */
    @Inject(method = "method_5773", at = @At("HEAD"), cancellable = true)
    private void trick_quiver$bossArrowDespawn(CallbackInfo ci) {
        class_1665 self = (class_1665) (Object) this;
        if (self.method_37908().field_9236) return;                 // server-side only
        if (!self.method_5752().contains("trick_quiver:boss_arrow")) return;

        if (this.field_7588) {
            // The timer is per arrow instance. 160 ticks is 8 seconds at 20 ticks per second.
            this.trick_quiver$bossGroundTicks++;
            if (this.trick_quiver$bossGroundTicks >= 160) {
                self.method_31472();
                // Cancelling skips the rest of the tick for an arrow that has just been removed.
                ci.cancel();
            }
        } else {
            // flying → reset the ground timer
            this.trick_quiver$bossGroundTicks = 0;
        }
    }

    /**
     * Applies the hit effects carried by the arrow's tags (knockback, life leech, ignite,
     * shuki burst, XP catalyst, revolver burst) when an arrow hits a living entity.
     */
    @Inject(method = "method_7454", at = @At("TAIL"))
    private void trick_quiver$onHitEntity(class_3966 result, CallbackInfo ci) {
        class_1665 self = (class_1665) (Object) this;
        // This runs at TAIL, after vanilla has applied the arrow's own damage. The XP Catalyst
        // kill check below depends on the target's health already reflecting this hit.
        if (!(result.method_17782() instanceof class_1309 target)) return;

        // Knockback — fling the struck mob along the shot.
        // Set by the Knockback Weight attachment or the master bows.
        if (self.method_5752().contains("trick_quiver:knockback")
                || self.method_5752().contains("trick_quiver:master_knockback")) {
            // An arrow carrying both knockback tags is pushed once, not twice.
            applyKnockback(self, target);
        }

        // Master bows — LIFE LEECH (heal the shooter) and igniting the
        // struck foe. (The flat, drag-free flight is handled per-tick in
        // trick_quiver$restoreFlatSpeed, driven by MasterFlatRegistry.)
        if (self.method_5752().contains("trick_quiver:master_life_leech")
                && self.method_24921() instanceof class_1309 shooter
                && shooter.method_5805() && shooter.method_6032() < shooter.method_6063()) {
            // Healing needs a living owner that is below full health. A missing or non-living
            // owner gets nothing.
            shooter.method_6025(1.0f);   // restore half a heart per hit
        }
        if (self.method_5752().contains("trick_quiver:master_ignite")) {
            target.method_20803(100);    // 5 seconds
        }

        // Oni resonator strike: detonate a burst at the impact point.
        if (self.method_5752().contains("trick_quiver:shuki_burst")
                && self.method_37908() instanceof class_3218 sw) {
            shukiBurst(self, sw);
        }

        // XP Catalyst — on a kill, drops the victim's experience reward again as extra orbs
        if (self.method_5752().contains("trick_quiver:xp_catalyst") && !target.method_5805()
                && self.method_37908() instanceof class_3218 sw
                && sw.method_8450().method_8355(class_1928.field_19391)) {
            // The target counts as killed only if it is no longer alive after this hit. The orbs
            // are dropped on top of whatever the normal death drops.
            class_1297 killer = self.method_24921();
            int xp = ((LivingEntityAccessor) target)
                    .trick_quiver$invokeGetExperienceReward(sw, killer);
            if (xp > 0) {
                class_1303.method_31493(sw, target.method_19538(), xp);
            }
        }

        // Revolver explosive round — detonate where it strikes.
        int burst = revolverBurstLevel(self);
        if (burst > 0 && self.method_37908() instanceof class_3218 bw) {
            // revolverBurst removes the arrow, so it has to stay the last effect in this handler.
            revolverBurst(self, bw, burst);
        }
    }

    // ------------------------------------------------------------------ Knockback Weight

    /**
     * Knocks the struck mob back along the arrow's horizontal flight direction, using
     * the living-entity knockback method ({@code method_6005}).
     */
    private static void applyKnockback(class_1665 arrow, class_1309 target) {
        class_243 v = arrow.method_18798();        // arrow velocity at the moment of contact
        // Only the horizontal part of the velocity is used, so a steeply angled shot still pushes
        // the target sideways and never up or down.
        double horiz = Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350);
        if (horiz < 1.0E-4) return;                // dead-stop / vertical shot — no clear direction

        // Normalised horizontal direction, negated because method_6005 pushes
        // against the given vector.
        double strength = 2.0;
        // Worked example: velocity (3, -1, 4) gives horiz 5, so the direction passed is (-0.6,
        // -0.8) at strength 2.
        target.method_6005(strength, -v.field_1352 / horiz, -v.field_1350 / horiz);
    }

    // ------------------------------------------------------------------ Oni Grave-Voice shuki burst

    /** Vermillion dust colour for the shuki burst. */
    private static final class_2390 SHUKI_VERMILION =
            new class_2390(
                    new Vector3f(0.86f, 0.10f, 0.12f), 1.4f);

    /**
     * The resonator strike's detonation centred on the arrow: hits every living mob in
     * a radius (falloff by distance), sets it on fire and bursts into soul-flame.
     * The directly-struck mob also takes the arrow's own damage via vanilla.
     */
    private static void shukiBurst(class_1665 arrow, class_3218 sw) {
        final double BURST_RADIUS = 3.5;
        final float MAX_DAMAGE    = 9.0f;
        // The owner may be null or non-living. In that case the damage source is built with no
        // attacker.
        class_1297 owner = arrow.method_24921();
        class_1282 src =
                owner instanceof class_1309 lo
                        ? arrow.method_48923().method_48819(arrow, lo)
                        : arrow.method_48923().method_48819(arrow, null);
        class_243 centre = arrow.method_19538();
        // The box is a coarse pre-filter grown from the arrow's bounds. The squared-distance test
        // below trims it to a sphere of BURST_RADIUS.
        class_238 box = arrow.method_5829().method_1014(BURST_RADIUS);
        for (class_1309 near : sw.method_8390(class_1309.class, box,
                e -> e.method_5805() && !FactionUtil.isFriendlyFire(owner, e))) {
            double dist = near.method_5707(centre);
            if (dist > BURST_RADIUS * BURST_RADIUS) continue;
            // The distance is squared, so the square root is taken before dividing. At 1.75 blocks
            // the falloff is 0.5, giving 4.5 damage, and at the 3.5 edge it falls to 0.
            float falloff = (float) (1.0 - Math.sqrt(dist) / BURST_RADIUS);
            float d = MAX_DAMAGE * falloff;
            // This skips a mob sitting exactly on the edge, where the falloff reaches 0.
            if (d <= 0) continue;
            near.method_5643(src, d);
            near.method_20803(60);              // 3 seconds of fire each
        }
        // Vermillion soul-flame eruption.
        sw.method_14199(class_2398.field_11221,
                centre.field_1352, centre.field_1351, centre.field_1350, 1, 0, 0, 0, 0);
        sw.method_14199(class_2398.field_22246,
                centre.field_1352, centre.field_1351, centre.field_1350, 40,
                BURST_RADIUS * 0.4, BURST_RADIUS * 0.4, BURST_RADIUS * 0.4, 0.04);
        sw.method_14199(SHUKI_VERMILION, centre.field_1352, centre.field_1351, centre.field_1350,
                30, BURST_RADIUS * 0.4, BURST_RADIUS * 0.4, BURST_RADIUS * 0.4, 0.0);
        sw.method_43128(null, arrow.method_23317(), arrow.method_23318(), arrow.method_23321(),
                class_3417.field_15152.comp_349(), class_3419.field_15248,
                1.2f, 1.3f);
    }

    // ------------------------------------------------------------------ Revolver explosive round

    /**
     * Detonates a revolver explosive round when it strikes a block.
     */
    @Inject(method = "method_24920", at = @At("TAIL"))
    private void trick_quiver$revolverBurstBlock(class_3965 result, CallbackInfo ci) {
        class_1665 self = (class_1665) (Object) this;
        int burst = revolverBurstLevel(self);
        // Same detonation as on an entity hit. It also removes the arrow, so the round cannot
        // burst again after landing.
        if (burst > 0 && self.method_37908() instanceof class_3218 sw) {
            revolverBurst(self, sw, burst);
        }
    }

    /** Returns the revolver burst level from the arrow's tag (0 = none, 1 if the suffix isn't a number). */
    private static int revolverBurstLevel(class_1665 self) {
        // Only the first matching tag is read. If an arrow carries several burst tags, which one
        // wins depends on the tag collection's iteration order.
        for (String t : self.method_5752()) {
            if (t.startsWith("trick_quiver:revolver_burst")) {
                // "trick_quiver:revolver_burst2" gives 2. A suffix that is not a number falls back
                // to 1. A negative suffix does parse, and callers treat it as no burst because
                // they check for > 0.
                try { return Integer.parseInt(t.substring("trick_quiver:revolver_burst".length())); }
                catch (NumberFormatException e) { return 1; }
            }
        }
        return 0;
    }

    /**
     * Explodes the revolver round in a small surrounding area: damages every living mob
     * (except the owner) within the burst radius of the impact, with distance falloff,
     * and then removes the arrow. No blocks are damaged.
     */
    private static void revolverBurst(class_1665 arrow, class_3218 sw, int lv) {
        // Callers pass only lv > 0, so the radius is always above 1.5.
        final double BURST_RADIUS = 1.5 + 0.5 * lv;   // tier 1 → 2.0 blocks, tier 2 → 2.5
        final float  BURST_DAMAGE = 6.0f;
        class_1297 owner = arrow.method_24921();
        class_1282 src =
                owner instanceof class_1309 lo
                        ? arrow.method_48923().method_48819(arrow, lo)
                        : arrow.method_48923().method_48819(arrow, null);
        class_243 centre = arrow.method_19538();
        class_238 box = arrow.method_5829().method_1014(BURST_RADIUS);
        for (class_1309 near : sw.method_8390(class_1309.class, box,
                e -> e.method_5805() && e != owner && !FactionUtil.isFriendlyFire(owner, e))) {
            double dist = near.method_5707(centre);
            if (dist > BURST_RADIUS * BURST_RADIUS) continue;
            // Worked example: at tier 1 the radius is 2.0, so a mob 1 block away gets a falloff of
            // 0.5 and takes 3 damage.
            float falloff = (float) (1.0 - Math.sqrt(dist) / BURST_RADIUS);
            float dmg = BURST_DAMAGE * falloff;
            if (dmg > 0) near.method_5643(src, dmg);
        }
        sw.method_14199(class_2398.field_11236,
                centre.field_1352, centre.field_1351, centre.field_1350, 1, 0, 0, 0, 0);
        sw.method_14199(class_2398.field_11251,
                centre.field_1352, centre.field_1351, centre.field_1350, 12,
                BURST_RADIUS * 0.3, BURST_RADIUS * 0.3, BURST_RADIUS * 0.3, 0.02);
        sw.method_43128(null, arrow.method_23317(), arrow.method_23318(), arrow.method_23321(),
                class_3417.field_15152.comp_349(), class_3419.field_15248, 0.8f, 1.5f);
        // Removal comes after all damage, particles and sound, which all read the arrow's
        // position.
        arrow.method_31472();   // the round is spent
    }
}
