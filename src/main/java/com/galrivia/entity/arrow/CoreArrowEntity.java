/*
 * Makes a piercing arrow whose impact, handled only on the server, depends on a charge flag the
 * shooter sets after construction. A full-charge shot bursts, dealing distance-scaled damage and
 * fire to non-friendly living entities within 3.5 blocks, then removes itself. Any other shot that
 * hits an entity strikes up to two more non-friendly entities nearby and draws a red beam to each.
 * A synced scale value lets the client render the arrow at a chosen size.
 */
package com.galrivia.entity.arrow;

import com.galrivia.registry.ModItems;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * The Core Arrow: a piercing arrow. A full-charge shot bursts on impact,
 * damaging everything around it; otherwise an entity hit lashes out at up to
 * two other nearby targets.
 */
public class CoreArrowEntity extends AbstractMagicArrowEntity {

    @Override
    @Nullable
    protected class_1792 pickupItem() { return ModItems.CORE_ARROW; }

    @Override
    @Nullable
    protected class_2394 trailParticle() { return class_2398.field_22246; }

    @Override
    protected int trailDensity() { return 2; }

    /** Red dust used by the burst and the chase beams. */
    private static final class_2390 VERMILION = new class_2390(new Vector3f(0.86f, 0.10f, 0.12f), 1.3f);
    /**
     * Decides between burst and chase on impact; it stays false unless setFullCharge is called
     * before the arrow lands.
     */
    private boolean fullCharge = false;

    /** Visual scale synced to the client for rendering. Default 2. */
    private static final class_2940<Float> DATA_SCALE =
            class_2945.method_12791(CoreArrowEntity.class, class_2943.field_13320);

    public CoreArrowEntity(class_1299<? extends CoreArrowEntity> type, class_1937 level) {
        super(type, level);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Gives the synced scale its default of 2, which getVisualScale returns until
        // setVisualScale writes a new value.
        builder.method_56912(DATA_SCALE, 2f);
    }

    public void setVisualScale(float scale) { field_6011.method_12778(DATA_SCALE, scale); }
    public float getVisualScale() { return field_6011.method_12789(DATA_SCALE); }

    public CoreArrowEntity(class_1299<? extends CoreArrowEntity> type, class_1309 shooter, class_1937 level,
                           class_1799 stack, @Nullable class_1799 weapon) {
        super(type, shooter, level, stack, weapon);
        // Only arrows fired by a shooter get the extra 3 base damage, while the position-based
        // constructor keeps the inherited value; both set pierce level 4 through the mixin
        // accessor.
        this.method_7438(this.method_7448() + 3.0);
        ((com.galrivia.mixin.AbstractArrowInvoker) this).trick_quiver$setPierceLevel((byte) 4);
    }

    public CoreArrowEntity(class_1299<? extends CoreArrowEntity> type, class_1937 level,
                           double x, double y, double z, class_1799 stack, @Nullable class_1799 weapon) {
        super(type, level, x, y, z, stack, weapon);
        ((com.galrivia.mixin.AbstractArrowInvoker) this).trick_quiver$setPierceLevel((byte) 4);
    }

    public void setFullCharge(boolean fullCharge) { this.fullCharge = fullCharge; }
    public boolean isFullCharge() { return fullCharge; }

    @Override
    protected void method_7454(class_3966 result) {
        super.method_7454(result);
        // burst and chase cast the level to the server world, so they must only run after this
        // client check.
        if (this.method_37908().field_9236) return;
        if (fullCharge) burst();
        else chase(result.method_17782());
    }

    /** A block hit only bursts when the shot was fully charged. */
    @Override
    protected void method_24920(class_3965 result) {
        super.method_24920(result);
        if (this.method_37908().field_9236) return;
        if (fullCharge) burst();
    }

    private void burst() {
        net.minecraft.class_3218 sl = (net.minecraft.class_3218) this.method_37908();
        class_1297 owner = this.method_24921();
        final double radius = 3.5;
        final float maxDmg = 10f;
        class_1282 src = owner instanceof class_1309 le
                ? this.method_48923().method_48819(this, le) : this.method_48923().method_48819(this, null);
        class_243 c = this.method_19538();
        // The expanded box reaches past the sphere at its corners, so the squared-distance test
        // below trims it to a true 3.5-block radius around the arrow's position.
        for (class_1309 v : sl.method_8390(class_1309.class, this.method_5829().method_1014(radius),
                e -> e.method_5805() && !com.galrivia.util.FactionUtil.isFriendlyFire(owner, e))) {
            double d2 = v.method_5707(c);
            if (d2 > radius * radius) continue;
            // Linear falloff: a victim 1.75 blocks from the centre gets fo = 0.5 and takes 5
            // damage, while one at exactly 3.5 blocks gets 0 and is skipped.
            float fo = (float) (1 - Math.sqrt(d2) / radius);
            float dmg = maxDmg * fo;
            if (dmg <= 0) continue;
            v.method_5643(src, dmg);
            // Sets the victim's fire timer to 80 ticks.
            v.method_20803(80);
        }
        sl.method_14199(class_2398.field_11221, c.field_1352, c.field_1351, c.field_1350, 1, 0, 0, 0, 0);
        sl.method_14199(class_2398.field_22246, c.field_1352, c.field_1351, c.field_1350, 50,
                1.2, 1.2, 1.2, 0.05);
        sl.method_14199(VERMILION, c.field_1352, c.field_1351, c.field_1350, 40, 1.2, 1.2, 1.2, 0);
        sl.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                class_3417.field_15152.comp_349(), class_3419.field_15248, 1.3f, 1.2f);
        this.method_31472();
    }

    private void chase(class_1297 primary) {
        net.minecraft.class_3218 sl = (net.minecraft.class_3218) this.method_37908();
        class_1297 owner = this.method_24921();
        class_1282 src = owner instanceof class_1309 le
                ? this.method_48923().method_48803(this, le) : this.method_48923().method_48803(this, this);
        class_243 c = this.method_19538();
        int hit = 0;
        // Victims come in the order the world query returns them, not by distance, and anything
        // inside the 6-block expanded box qualifies because no sphere check is made; the entity
        // hit first is excluded.
        for (class_1309 v : sl.method_8390(class_1309.class, this.method_5829().method_1014(6),
                e -> e.method_5805() && e != primary
                        && !com.galrivia.util.FactionUtil.isFriendlyFire(owner, e))) {
            // The post-increment lets hit values 0 and 1 through and stops at the third candidate,
            // which caps the chase at two extra targets.
            if (hit++ >= 2) break;
            v.method_5643(src, 4f);
            class_243 to = v.method_5829().method_1005();
            // Eleven points at fractions 0, 0.1 … 1.0 draw the beam from the arrow to the victim's
            // box centre.
            for (int i = 0; i <= 10; i++) {
                double f = (double) i / 10;
                sl.method_14199(VERMILION, c.field_1352 + (to.field_1352 - c.field_1352) * f,
                        c.field_1351 + (to.field_1351 - c.field_1351) * f,
                        c.field_1350 + (to.field_1350 - c.field_1350) * f, 1, 0, 0, 0, 0);
            }
        }
    }
}
