package com.galrivia.entity.arrow;

import com.galrivia.registry.ModItems;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;

import org.jetbrains.annotations.Nullable;

/**
 * Ricochet Arrow — bounces off blocks up to MAX_BOUNCES times before behaving
 * like a normal arrow.
 *
 * <p>We override {@link #method_24920} to reflect the velocity off the face
 * that was hit and lose a few percent of speed each bounce, until the bounce
 * counter runs out.
 */
public class RicochetArrowEntity extends AbstractMagicArrowEntity {
    private static final int MAX_BOUNCES = 4;
    /**
     * Counts down on each successful reflection. After four bounces, the next block hit goes to
     * super like a normal arrow.
     */
    private int bouncesLeft = MAX_BOUNCES;

    @Override
    @Nullable
    protected class_2394 trailParticle() {
        // Tiny spark trail while the arrow ricochets around.
        return class_2398.field_11205;
    }

    @Override
    protected int trailDensity() {
        return 1;
    }

    @Override
    protected class_1792 pickupItem() {
        return ModItems.RICOCHET_ARROW;
    }

    public RicochetArrowEntity(class_1299<? extends RicochetArrowEntity> type, class_1937 world) {
        super(type, world);
    }

    public RicochetArrowEntity(class_1299<? extends RicochetArrowEntity> type, class_1309 shooter,
                               class_1937 world, class_1799 stack, @Nullable class_1799 weaponStack) {
        super(type, shooter, world, stack, weaponStack);
    }

    public RicochetArrowEntity(class_1299<? extends RicochetArrowEntity> type, class_1937 world,
                               double x, double y, double z, class_1799 stack,
                               @Nullable class_1799 weaponStack) {
        super(type, world, x, y, z, stack, weaponStack);
    }

    @Override
    protected void method_24920(class_3965 hit) {
        if (bouncesLeft <= 0) {
            super.method_24920(hit);
            return;
        }

        // Reflect velocity off the face normal: v' = v - 2 * (v · n) * n.
        class_2350 face = hit.method_17780();
        class_243 normal =
            class_243.method_24954(face.method_10163());
        class_243 v = method_18798();
        double dot = v.method_1026(normal);
        // A zero or positive dot means the arrow isn't moving into the face. Reflecting would
        // drive it into the block, so it is handled as a normal hit and no bounce is spent.
        if (dot >= 0) {
            super.method_24920(hit);
            return;
        }
        // Example: v = (0.5, -1, 0) with normal (0, 1, 0) gives dot = -1, so v becomes (0.5, 1,
        // 0), then (0.46, 0.92, 0) after the 0.92 loss. After four bounces, speed is about 72% of
        // the original.
        class_243 reflected = v.method_1020(normal.method_1021(2 * dot)).method_1021(0.92);
        method_18799(reflected);
        // Flag the velocity change so it gets synced.
        this.field_6007 = true;
        bouncesLeft--;

        // Nudge the entity off the block face so it doesn't get stuck embedded.
        class_243 corrected = this.method_19538().method_1019(normal.method_1021(0.2));
        this.method_5814(corrected.field_1352, corrected.field_1351, corrected.field_1350);

        // Recompute yaw / pitch so the arrow renders pointing the right way.
        double horiz = Math.sqrt(reflected.field_1352 * reflected.field_1352 + reflected.field_1350 * reflected.field_1350);
        // Yaw is atan2(x, z) and pitch is atan2(y, horizontal speed), both converted to degrees.
        this.method_36456((float) (Math.atan2(reflected.field_1352, reflected.field_1350) * (180.0 / Math.PI)));
        this.method_36457((float) (Math.atan2(reflected.field_1351, horiz) * (180.0 / Math.PI)));
        // field_5982 and field_6004 are set to the new yaw and pitch.
        this.field_5982 = this.method_36454();
        this.field_6004 = this.method_36455();

        // Visual / audio cue per bounce.
        if (method_37908() instanceof class_3218 sl) {
            class_243 c = hit.method_17784();
            sl.method_43128(null, c.field_1352, c.field_1351, c.field_1350,
                class_3417.field_26982,
                class_3419.field_15254, 0.7f, 1.7f);
            sl.method_14199(class_2398.field_11205,
                c.field_1352, c.field_1351, c.field_1350, 5, 0.1, 0.1, 0.1, 0.15);
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("BouncesLeft", bouncesLeft);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // A missing key keeps MAX_BOUNCES.
        if (nbt.method_10545("BouncesLeft")) {
            bouncesLeft = nbt.method_10550("BouncesLeft");
        }
    }
}
