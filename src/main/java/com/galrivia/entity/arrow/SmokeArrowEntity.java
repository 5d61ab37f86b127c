package com.galrivia.entity.arrow;

import com.galrivia.registry.ModItems;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1295;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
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
 * Smoke Arrow. A thick cloud of smoke opens where it lands, blinding and
 * slowing every non-player caught in the burst.
 */
public class SmokeArrowEntity extends AbstractMagicArrowEntity {

    @Override @Nullable protected class_2394 trailParticle() { return class_2398.field_11251; }
    @Override protected int trailDensity() { return 3; }
    /** Picks up as its own Smoke Arrow. */
    @Override
    protected class_1792 pickupItem() { return ModItems.SMOKE_ARROW; }


    /** Burst radius (blocks). Mobs inside are blinded and slowed. */
    private static final double SMOKE_RADIUS = 4.0;
    /**
     * 120 ticks is six seconds, used for both effects at amplifier 0 (level I).
     */
    private static final int BLIND_TICKS = 120;

    public SmokeArrowEntity(class_1299<? extends SmokeArrowEntity> type, class_1937 world) { super(type, world); }
    public SmokeArrowEntity(class_1299<? extends SmokeArrowEntity> type, class_1309 shooter, class_1937 world,
                            class_1799 stack, @Nullable class_1799 weapon) { super(type, shooter, world, stack, weapon); }
    public SmokeArrowEntity(class_1299<? extends SmokeArrowEntity> type, class_1937 world, double x, double y, double z,
                            class_1799 stack, @Nullable class_1799 weapon) { super(type, world, x, y, z, stack, weapon); }

    /**
     * Entity hits raise the burst 0.6 above the struck entity's position and always remove the
     * arrow.
     */
    @Override
    protected void method_7454(class_3966 hit) {
        super.method_7454(hit);
        if (method_37908() instanceof class_3218 sw) {
            class_243 at = hit.method_17782().method_19538();
            burst(sw, at.field_1352, at.field_1351 + 0.6, at.field_1350); // smoke rises from the struck body
        }
        method_31472();
    }

    // Only the first block impact opens the cloud; later ones just land.
    private boolean burst = false;
    /**
     * This field shares its name with the burst method; Java keeps fields and methods apart, so
     * both resolve.
     */
    @Override
    protected void method_24920(class_3965 hit) {
        super.method_24920(hit);
        if (burst || !(method_37908() instanceof class_3218 sw)) return;
        burst = true;
        class_243 at = hit.method_17784();
        burst(sw, at.field_1352, at.field_1351, at.field_1350);
    }

    private void burst(class_3218 sw, double x, double y, double z) {

        sw.method_43128(null, x, y, z, class_3417.field_15102,
                class_3419.field_15254, 1.1f, 0.8f);
        sw.method_43128(null, x, y, z, class_3417.field_14917,
                class_3419.field_15254, 0.6f, 0.6f);

        // Three overlapping layers (270, 80 and 120 particles) with spreads of about 2 blocks fill
        // the radius-4 burst.
        sw.method_14199(class_2398.field_11237,
                x, y + 0.4, z, 270, 2.2, 1.4, 2.2, 0.02);
        sw.method_14199(class_2398.field_17430,
                x, y + 0.5, z, 80, 1.8, 1.1, 1.8, 0.012);
        sw.method_14199(class_2398.field_11251,
                x, y + 0.3, z, 120, 2.0, 1.2, 2.0, 0.015);

        // An area effect cloud keeps the smoke lingering after the burst.
        class_1295 cloud = new class_1295(sw, x, y, z);
        cloud.method_5608(class_2398.field_17430);
        cloud.method_5603((float) SMOKE_RADIUS);
        // The cloud lasts 100 ticks, shorter than the 120-tick effects it leaves behind.
        cloud.method_5604(100);
        cloud.method_5609(0f); // no shrink when applied
        // 4.0 minus 0.04 per tick reaches 0 exactly at the 100-tick lifetime.
        cloud.method_5596(-0.04f); // shrinks steadily over its lifetime
        class_1297 owner = method_24921();
        // An owner is set only for a living shooter; otherwise the cloud has none.
        if (owner instanceof class_1309 le) cloud.method_5607(le);
        sw.method_8649(cloud);

        // Blind and slow every non-player caught in the burst.
        class_238 box = new class_238(x, y, z, x, y, z).method_1014(SMOKE_RADIUS);
        List<class_1309> caught = sw.method_8390(class_1309.class, box,
                e -> e.method_5805() && !(e instanceof class_1657));
        for (class_1309 e : caught) {
            e.method_6092(new class_1293(class_1294.field_5919, BLIND_TICKS, 0));
            e.method_6092(new class_1293(class_1294.field_5909, BLIND_TICKS, 0));
        }
    }
}
