package com.galrivia.entity.arrow;

import com.galrivia.registry.ModItems;
import com.galrivia.registry.ModSoundEvents;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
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
 * Teleport Arrow. The shooter is moved to where the arrow lands, as long as
 * that is within MAX_RANGE; a player shooter then gets a cooldown on the
 * arrow item.
 */
public class TeleportArrowEntity extends AbstractMagicArrowEntity {
    /** Farthest distance (blocks) the shooter can be moved. */
    public static final double MAX_RANGE = 512.0;
    /** Cooldown (ticks) on the arrow item after a successful teleport. */
    public static final int COOLDOWN_TICKS = 60;
    /** How far (blocks) to search for a safe spot when the landing point is blocked. */
    private static final double UNSAFE_SEARCH_RADIUS = 3.0;

    @Override protected class_1792 pickupItem() { return ModItems.TELEPORT_ARROW; }
    @Override protected class_2394 trailParticle() { return class_2398.field_11214; }
    @Override protected int trailDensity() { return 6; }

    // Client only, while in flight: little orbiting motes around the arrow.
    @Override
    protected void emitExtraTrail() {
        if (!this.method_37908().field_9236 || this.field_7588) return;
        double x = this.method_23317(), y = this.method_23318() + 0.1, z = this.method_23321();
        for (int i = 0; i < 4; i++) {
            // The ring turns 0.6 radians per tick. Four motes sit a quarter turn apart on a
            // 0.35-block radius.
            double angle = this.field_6012 * 0.6 + i * (Math.PI * 0.5);
            double rx = Math.cos(angle) * 0.35, rz = Math.sin(angle) * 0.35;
            this.method_37908().method_8406(class_2398.field_23190, x + rx, y, z + rz, 0, 0.02, 0);
        }
        this.method_37908().method_8406(class_2398.field_11207, x, y, z, 0, 0, 0);
        // This trail particle is added only on even ticks, half as often as the others.
        if (this.field_6012 % 2 == 0) {
            this.method_37908().method_8406(class_2398.field_11216, x, y, z, 0, 0, 0);
        }
    }

    public TeleportArrowEntity(class_1299<? extends TeleportArrowEntity> type, class_1937 world) { super(type, world); }
    public TeleportArrowEntity(class_1299<? extends TeleportArrowEntity> type, class_1309 shooter, class_1937 world,
                               class_1799 stack, @Nullable class_1799 weapon) { super(type, shooter, world, stack, weapon); }
    public TeleportArrowEntity(class_1299<? extends TeleportArrowEntity> type, class_1937 world, double x, double y, double z,
                               class_1799 stack, @Nullable class_1799 weapon) { super(type, world, x, y, z, stack, weapon); }

    /** Block hit: the shooter is moved to the impact point, shifted to the
     * nearest safe spot if that point would put them inside a block.
     */
    @Override
    protected void method_24920(class_3965 hit) {
        super.method_24920(hit);
        teleportShooter(hit.method_17784());
    }
    /**
     * super.method_7454 is not called, so the inherited entity-hit handling does not run for this
     * arrow. The shooter lands 0.25 above the target's position.
     */
    @Override
    protected void method_7454(class_3966 hit) {
        teleportShooter(hit.method_17782().method_19538().method_1031(0, 0.25, 0));
    }

    private void teleportShooter(class_243 dest) {
        // The client only discards its copy; the teleport happens only on the server.
        if (this.method_37908().field_9236) { this.method_31472(); return; }
        class_1297 shooter = this.method_24921();
        // A missing or non-living shooter removes the arrow quietly, without the fizzle effect.
        if (!(shooter instanceof class_1309 living)) { this.method_31472(); return; }

        class_243 origin = living.method_19538();
        // Measured from where the shooter stands at impact, not from where the arrow was fired. A
        // distance of exactly 512 still teleports.
        double dist = origin.method_1022(dest);
        if (dist > MAX_RANGE) { fizzle(); return; }
        // If the landing spot would collide, choose the nearest non-colliding
        // body position instead.
        class_243 safeDest = findSafeDestination(dest);
        if (safeDest == null) { fizzle(); return; }

        // Move the shooter and reset fall distance.
        living.method_5859(safeDest.field_1352, safeDest.field_1351, safeDest.field_1350);
        // Reset after the move, so a long fall before teleporting does no damage on arrival.
        living.field_6017 = 0f;
        // Players get a cooldown on the arrow item.
        if (living instanceof class_1657 player) {
            player.method_7357().method_7906(ModItems.TELEPORT_ARROW, COOLDOWN_TICKS);
        }
        // Arrival flash.
        ((class_3218) this.method_37908()).method_14199(class_2398.field_11214,
                safeDest.field_1352, safeDest.field_1351 + 0.5, safeDest.field_1350, 30, 0.4, 0.5, 0.4, 0.1);
        this.method_37908().method_43128(null, safeDest.field_1352, safeDest.field_1351, safeDest.field_1350,
                class_3417.field_14879, class_3419.field_15248, 1.0f, 1.0f);
        this.method_31472();
    }

    /** Searches outward from the landing point in growing shells until it
     * finds the nearest spot with two free block cells for the body.
     *
     * @param dest arrow's landing position
     * @return a safe destination, or null if there is none within the search radius
     */
    private class_243 findSafeDestination(class_243 dest) {
        // If the landing point is blocked, shells 1 to 3 are tried (r = ceil(3.0) = 3). Offsets
        // are whole blocks, so dest's fractional part is kept in every candidate.
        if (isSafe(dest)) return dest;
        int r = (int) Math.ceil(UNSAFE_SEARCH_RADIUS);
        for (int shell = 1; shell <= r; shell++) {
            // The order is shell, then height: 0, +1, -1, +2, -2 and so on, then dx and dz. The
            // first hit is nearest by shell, not by straight-line distance.
            for (int dy = 0; dy <= shell; dy++) {
                // Upward offsets are tried before downward ones.
                for (int sign : new int[] {1, -1}) {
                    int yOff = dy * sign;
                    // Skips running dy = 0 a second time as -0.
                    if (dy == 0 && sign == -1) continue;
                    for (int dx = -shell; dx <= shell; dx++) {
                        for (int dz = -shell; dz <= shell; dz++) {
                            // Keeps only the shell surface. For shell 2, the middle layer tests
                            // its 16 outer cells, while the layers at dy = ±2 test all 25.
                            if (Math.max(Math.abs(dx), Math.abs(dz)) != shell
                                    && Math.abs(yOff) != shell) continue;
                            class_243 candidate = dest.method_1031(dx, yOff, dz);
                            if (isSafe(candidate)) return candidate;
                        }
                    }
                }
            }
        }
        // Null means every candidate up to 3 blocks out is blocked, and the caller fizzles.
        return null;
    }

    /** Both block cells used by a normal player hitbox have no physical collision. */
    private boolean isSafe(class_243 dest) {
        // Tests the block containing dest and the one above. Only collision shapes are checked, so
        // blocks without collision count as free.
        class_2338 pos1 = class_2338.method_49638(dest);
        class_2338 pos2 = pos1.method_10084();
        return this.method_37908().method_8320(pos1)
                .method_26220(this.method_37908(), pos1).method_1110()
                && this.method_37908().method_8320(pos2)
                .method_26220(this.method_37908(), pos2).method_1110();
    }

    /**
     * Plays at the arrow's position, not the target's. No cooldown is applied, and the arrow is
     * removed.
     */
    private void fizzle() {
        if (this.method_37908() instanceof class_3218 sw) {
            sw.method_14199(class_2398.field_11251,
                    this.method_23317(), this.method_23318(), this.method_23321(), 8, 0.2, 0.2, 0.2, 0.02);
        }
        this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                ModSoundEvents.TELEPORT_FIZZLE, class_3419.field_15248, 0.8f, 1.0f);
        this.method_31472();
    }
}
