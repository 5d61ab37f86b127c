package com.galrivia.entity.arrow;

import com.galrivia.registry.ModItems;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

/**
 * Scatter Arrow — flies as a normal arrow for one tick, then splits: four
 * vanilla arrows fan out sideways around its flight direction while the
 * parent keeps flying. Each child and the parent itself carry 50% of the
 * parent's damage.
 *
 * <p>Implementing the split server-side from {@code method_5773()} keeps it simple.
 */
public class ScatterArrowEntity extends AbstractMagicArrowEntity {
    // Yaw offsets of the fanned-out children, in radians.
    private static final float[] FAN_YAW = {-0.20f, -0.10f, 0.10f, 0.20f};
    /**
     * Applied to both the parent and each child. A parent damage of 2.0 gives 1.0 to each of the
     * five arrows.
     */
    private static final double SHARD_DAMAGE_MULT = 0.5;
    /**
     * Set before any split work, so the split happens once per instance even if the arrow keeps
     * ticking.
     */
    private boolean split = false;

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("Split", split);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        split = nbt.method_10577("Split");
    }

    @Override
    @Nullable
    protected class_2394 trailParticle() {
        return class_2398.field_11205;
    }

    @Override
    protected int trailDensity() {
        return 3;
    }

    @Override
    protected class_1792 pickupItem() {
        return ModItems.SCATTER_ARROW;
    }

    public ScatterArrowEntity(class_1299<? extends ScatterArrowEntity> type, class_1937 world) {
        super(type, world);
    }

    public ScatterArrowEntity(class_1299<? extends ScatterArrowEntity> type, class_1309 shooter,
                              class_1937 world, class_1799 stack, @Nullable class_1799 weaponStack) {
        super(type, shooter, world, stack, weaponStack);
    }

    public ScatterArrowEntity(class_1299<? extends ScatterArrowEntity> type, class_1937 world,
                              double x, double y, double z, class_1799 stack,
                              @Nullable class_1799 weaponStack) {
        super(type, world, x, y, z, stack, weaponStack);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Burst open at the end of the first flight tick (one tick of forward flight
        // so the spread fans out instead of clumping at the shooter).
        if (!split && !method_37908().field_9236 && this.field_6012 >= 1) {
            split = true;
            // Must run before the parent's damage is halved. spawnSiblings reads method_7448
            // itself, so swapping these lines would give children a quarter of the original
            // damage.
            spawnSiblings();
            this.method_7438(this.method_7448() * SHARD_DAMAGE_MULT);
            fireSplitFx();
        }
    }

    /** Particle puff and sound at the point where the arrow splits. */
    private void fireSplitFx() {
        if (!(method_37908() instanceof class_3218 sl)) return;
        double x = this.method_23317();
        double y = this.method_23318();
        double z = this.method_23321();
        sl.method_14199(
            class_2398.field_11205,
            x, y, z, 22, 0.25, 0.25, 0.25, 0.2);
        sl.method_14199(
            class_2398.field_11203,
            x, y, z, 14, 0.2, 0.2, 0.2, 0.05);
        sl.method_14199(
            class_2398.field_11208,
            x, y, z, 10, 0.25, 0.25, 0.25, 0.1);
        sl.method_43128(null, x, y, z,
            class_3417.field_14600,
            class_3419.field_15248, 0.6f, 0.8f);
        sl.method_43128(null, x, y, z,
            class_3417.field_14626.comp_349(),
            class_3419.field_15248, 0.5f, 1.5f);
    }

    /** Spawn four vanilla arrows fanned around the parent's direction. */
    private void spawnSiblings() {
        class_243 velocity = this.method_18798();
        double speed = velocity.method_1033();
        // Near-zero speed spawns no children. The split still counts: parent damage is halved and
        // the effects play.
        if (speed < 1.0e-4) return;
        // Normalised to a unit vector, so speed is reapplied separately on each child.
        class_243 forward = velocity.method_1021(1.0 / speed);

        double shardDamage = this.method_7448() * SHARD_DAMAGE_MULT;
        for (float yaw : FAN_YAW) {
            // Rotates about the vertical axis by ±0.1 and ±0.2 rad (about ±5.7° and ±11.5°). There
            // is no zero offset, so no child flies along the parent's own line.
            class_243 dir = rotateYaw(forward, yaw);
            class_1667 child = new class_1667(
                this.method_37908(),
                this.method_23317(), this.method_23318(), this.method_23321(),
                new class_1799(class_1802.field_8107), new class_1799(class_1802.field_8107));
            if (this.method_24921() != null) {
                child.method_7432(this.method_24921());
            }
            // Children start at the parent's full speed.
            child.method_18799(dir.method_1021(speed));
            child.method_36456((float) (Math.toDegrees(Math.atan2(dir.field_1350, dir.field_1352)) - 90.0));
            child.method_36457((float) Math.toDegrees(-Math.atan2(dir.field_1351, Math.sqrt(dir.field_1352 * dir.field_1352 + dir.field_1350 * dir.field_1350))));
            child.method_7438(shardDamage);
            child.field_7572 = class_1665.class_1666.field_7592;
            // Copies the parent's method_7443 value onto each child.
            child.method_7439(this.method_7443());
            this.method_37908().method_8649(child);
        }
    }

    private static class_243 rotateYaw(class_243 v, double radians) {
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        double x = v.field_1352 * cos - v.field_1350 * sin;
        double z = v.field_1352 * sin + v.field_1350 * cos;
        // The 2D rotation already preserves length. Normalising again only removes rounding drift.
        return new class_243(x, v.field_1351, z).method_1029();
    }
}
