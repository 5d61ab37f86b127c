/*
 * Makes an arrow explode where it lands, on a block or an entity, and then removes it. On the
 * server it can first set off a block-breaking explosion. It then always plays the blast effects
 * and applies its own area damage and knockback, with linear falloff, to non-friendly living
 * entities within 6 blocks. On the client a hit only removes the arrow.
 */
package com.galrivia.entity.arrow;

import com.galrivia.registry.ModItems;
import com.galrivia.util.FactionUtil;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import org.jetbrains.annotations.Nullable;

/**
 * An arrow that explodes on any impact, block or entity. The block-breaking
 * explosion only happens when terrain breaking is enabled, the mob-griefing
 * rule allows it and the shooter is not a mob; the area damage and knockback
 * always apply, sparing entities friendly to the shooter.
 */
public class ExplosiveArrowEntity extends AbstractMagicArrowEntity {

    public static final float EXPLOSION_POWER = 4.0f;
    /** Radius of the area damage and knockback. */
    private static final double DAMAGE_RADIUS = 6.0;
    private static final float MAX_DAMAGE = 14.0f;

    @Nullable
    @Override
    protected class_1792 pickupItem() { return ModItems.EXPLOSIVE_ARROW; }

    /** Whether the explosion may break blocks. */
    private boolean breakTerrain = true;

    /**
     * Call this before impact to stop this arrow from breaking blocks; the area damage and
     * knockback still apply.
     */
    public void setBreakTerrain(boolean breakTerrain) { this.breakTerrain = breakTerrain; }

    @Nullable
    @Override
    protected class_2394 trailParticle() { return class_2398.field_11251; }

    @Override
    protected int trailDensity() { return 2; }

    public ExplosiveArrowEntity(class_1299<? extends ExplosiveArrowEntity> type, class_1937 level) {
        super(type, level);
    }

    public ExplosiveArrowEntity(class_1299<? extends ExplosiveArrowEntity> type, class_1309 shooter, class_1937 level,
                                class_1799 stack, @Nullable class_1799 weapon) {
        super(type, shooter, level, stack, weapon);
    }

    public ExplosiveArrowEntity(class_1299<? extends ExplosiveArrowEntity> type, class_1937 level,
                                double x, double y, double z, class_1799 stack, @Nullable class_1799 weapon) {
        super(type, level, x, y, z, stack, weapon);
    }

    @Override
    protected void method_24920(class_3965 result) {
        super.method_24920(result);
        // Both hit handlers run the stock hit logic first, so an entity struck directly is also
        // caught by the area damage if it is still alive.
        explode();
    }

    @Override
    protected void method_7454(class_3966 result) {
        super.method_7454(result);
        explode();
    }

    private void explode() {
        // The client removes its copy at once, because all effects and damage are computed on the
        // server.
        if (this.method_37908().field_9236) {
            this.method_31472();
            return;
        }
        class_3218 sl = (class_3218) this.method_37908();
        class_1297 owner = this.method_24921();
        boolean grief = this.method_37908().method_8450().method_8355(class_1928.field_19388);
        // A null owner passes the mob test, so an arrow with no owner can still break blocks when
        // the flag and the game rule allow it.
        boolean breakBlocks = breakTerrain && grief && !(owner instanceof class_1308);
        if (breakBlocks) {
            this.method_37908().method_8437(this, this.method_23317(), this.method_23318(), this.method_23321(),
                    EXPLOSION_POWER, class_1937.class_7867.field_40891);
        }
        sl.method_14199(class_2398.field_11221, this.method_23317(), this.method_23318(), this.method_23321(),
                1, 0, 0, 0, 0);
        sl.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                class_3417.field_15152.comp_349(), class_3419.field_15254, 4.0f,
                (1.0f + (sl.field_9229.method_43057() - sl.field_9229.method_43057()) * 0.2f) * 0.7f);

        // Area damage with linear falloff, plus knockback away from the blast.
        class_243 center = this.method_19538();
        class_238 box = this.method_5829().method_1014(DAMAGE_RADIUS);
        class_1309 attributor = owner instanceof class_1309 le ? le : null;
        // With no living owner, the damage source carries no attacker.
        class_1282 src = this.method_48923().method_48819(this, attributor);
        List<class_1309> targets = sl.method_8390(class_1309.class, box,
                e -> e.method_5805() && !FactionUtil.isFriendlyFire(owner, e));
        for (class_1309 victim : targets) {
            double dist = victim.method_5739(this);
            // The box is a cube, so entities in its corners beyond 6 blocks are dropped here; the
            // distance is measured between entity positions.
            if (dist > DAMAGE_RADIUS) continue;
            float falloff = (float) (1 - dist / DAMAGE_RADIUS);
            // For example, a victim 3 blocks away gets falloff 0.5 and takes 7 damage, while a
            // victim at 6 blocks gets 0 and is skipped.
            float damage = MAX_DAMAGE * falloff;
            if (damage <= 0) continue;
            victim.method_5643(src, damage);
            class_243 away = victim.method_19538().method_1020(center);
            // A victim at the blast centre has no direction to normalise, so a random horizontal
            // offset with a small upward part is used instead.
            if (away.method_1027() < 1.0E-4) {
                away = new class_243(sl.field_9229.method_43058() - 0.5, 0.1, sl.field_9229.method_43058() - 0.5);
            }
            away = away.method_1029().method_1021(falloff * 0.9);
            // The push has length 0.9 × falloff plus an extra 0.2 × falloff upward, so the 3-block
            // victim above is pushed 0.45 away and 0.1 more upward.
            victim.method_5762(away.field_1352, away.field_1351 + 0.2 * falloff, away.field_1350);
        }
        // Removal ends the arrow after its first impact, whether it hit a block or an entity.
        this.method_31472();
    }
}
