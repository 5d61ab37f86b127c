package com.galrivia.entity.arrow;

import com.galrivia.registry.ModItems;
import com.galrivia.registry.ModTags;
import com.galrivia.util.FactionUtil;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_8111;

import org.jetbrains.annotations.Nullable;

/**
 * Lightning Arrow — on impact it calls down a cosmetic lightning bolt and
 * deals damage to living entities around the impact point; the entity hit
 * directly takes more than the ones caught in the splash.
 */
public class LightningArrowEntity extends AbstractMagicArrowEntity {

    /**
     * Half-width of an axis-aligned cube, not a sphere. The cube is 5 blocks wide, and its corners
     * lie about 4.33 blocks from the impact point.
     */
    private static final double DAMAGE_RADIUS = 2.5;
    private static final float DAMAGE_PRIMARY = 6.0f;
    private static final float DAMAGE_SPLASH = 3.0f;

    /** Block struck by this arrow, set only when it lands on a block. */
    @Nullable
    private class_2338 blockHitPos;

    @Override
    protected class_1792 pickupItem() {
        return ModItems.LIGHTNING_ARROW;
    }

    @Override
    protected class_2394 trailParticle() {
        // Electric crackle trail behind the arrow.
        return class_2398.field_29644;
    }

    @Override
    protected int trailDensity() {
        return 4;
    }

    public LightningArrowEntity(class_1299<? extends LightningArrowEntity> type, class_1937 world) {
        super(type, world);
    }

    public LightningArrowEntity(class_1299<? extends LightningArrowEntity> type, class_1309 shooter,
                                class_1937 world, class_1799 stack, @Nullable class_1799 weaponStack) {
        super(type, shooter, world, stack, weaponStack);
    }

    public LightningArrowEntity(class_1299<? extends LightningArrowEntity> type, class_1937 world,
                                double x, double y, double z, class_1799 stack,
                                @Nullable class_1799 weaponStack) {
        super(type, world, x, y, z, stack, weaponStack);
    }

    @Override
    protected void method_24920(class_3965 hit) {
        super.method_24920(hit);
        // A block hit passes no direct target, so every entity in range takes splash damage.
        blockHitPos = hit.method_17777();
        strike(hit.method_17784(), null);
    }

    @Override
    protected void method_7454(class_3966 hit) {
        super.method_7454(hit);
        // Centres the strike on the hit entity's own position rather than the exact hit point.
        strike(hit.method_17782().method_19538(), hit.method_17782());
    }

    private void strike(class_243 where, @Nullable class_1297 directHit) {
        // On the client the arrow is removed with no bolt, damage or sound.
        if (!(method_37908() instanceof class_3218 sl)) {
            this.method_31472();
            return;
        }

        class_1297 owner = method_24921();

        // Cosmetic bolt at the impact position.
        spawnVisualBolt(sl, where);

        // Landing on a block in the metal tag doubles the visual: a second
        // bolt at the same point.
        class_2338 hitPos =
            blockHitPos != null ? blockHitPos : class_2338.method_49638(where);
        class_2680 hitState = sl.method_8320(hitPos);
        if (hitState.method_26164(ModTags.METAL_BLOCKS)) {
            spawnVisualBolt(sl, where);
        }

        // Real damage radius — friendly fire excluded, primary hit a bit
        // harder, rest splash.
        class_1309 attributor = owner instanceof class_1309 le ? le : null;
        class_1282 src = sl.method_48963().method_48797(
            class_8111.field_42336, this, attributor);

        class_238 box = new class_238(
            where.field_1352 - DAMAGE_RADIUS, where.field_1351 - DAMAGE_RADIUS, where.field_1350 - DAMAGE_RADIUS,
            where.field_1352 + DAMAGE_RADIUS, where.field_1351 + DAMAGE_RADIUS, where.field_1350 + DAMAGE_RADIUS);

        // The direct hit goes through this filter too. A friendly or non-live direct target takes
        // no strike damage.
        List<class_1309> targets = sl.method_8390(
            class_1309.class, box,
            e -> e.method_5805() && !FactionUtil.isFriendlyFire(owner, e));

        for (class_1309 target : targets) {
            // Identity check. The direct target takes 6, everyone else in the box takes 3.
            float dmg = (target == directHit) ? DAMAGE_PRIMARY : DAMAGE_SPLASH;
            target.method_5643(src, dmg);
        }

        // Thunder sound at the impact.
        sl.method_43128(null, where.field_1352, where.field_1351, where.field_1350,
            class_3417.field_14865,
            class_3419.field_15252, 1.0f, 1.0f);

        this.method_31472();
    }

    /**
     * Spawns a cosmetic vanilla lightning bolt at {@code where} so the impact
     * gets its flash and sound.
     */
    private static void spawnVisualBolt(class_3218 sl, class_243 where) {
        class_1538 bolt =
            class_1299.field_6112.method_5883(sl);
        // If the bolt can't be created, this impact gets no visual bolt, but damage and sound
        // still follow.
        if (bolt == null) return;
        bolt.method_29495(where);
        bolt.method_29498(true); // Cosmetic only — damage is applied in strike.
        sl.method_8649(bolt);
    }
}
