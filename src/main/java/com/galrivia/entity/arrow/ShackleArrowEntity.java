/*
 * Turns an entity hit into a hold. When the struck entity is a class_1309, it receives three
 * class_1293 effects lasting SHACKLE_TICKS and keeps only a tenth of its horizontal velocity. In a
 * class_3218 world it also gets a particle and sound burst at its mid-height. The constructors
 * only pass through to the superclass.
 */
package com.galrivia.entity.arrow;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3966;

import org.jetbrains.annotations.Nullable;

/**
 * Shackle Arrow. Whatever living thing it strikes is weighed down with
 * status effects and loses almost all of its horizontal momentum.
 */
public class ShackleArrowEntity extends AbstractMagicArrowEntity {
    /**
     * One duration for all three effects; at 20 ticks per second, 80 ticks is four seconds.
     */
    private static final int SHACKLE_TICKS = 80;

    public ShackleArrowEntity(class_1299<? extends ShackleArrowEntity> type, class_1937 world) { super(type, world); }
    public ShackleArrowEntity(class_1299<? extends ShackleArrowEntity> type, class_1309 shooter, class_1937 world,
                              class_1799 stack, @Nullable class_1799 weapon) { super(type, shooter, world, stack, weapon); }
    public ShackleArrowEntity(class_1299<? extends ShackleArrowEntity> type, class_1937 world, double x, double y, double z,
                              class_1799 stack, @Nullable class_1799 weapon) { super(type, world, x, y, z, stack, weapon); }

    @Override @Nullable protected class_2394 trailParticle() { return class_2398.field_11205; }
    @Override protected int trailDensity() { return 3; }

    @Override
    protected class_1792 pickupItem() { return class_1802.field_8107; }

    @Override
    protected void method_7454(class_3966 hit) {
        super.method_7454(hit);
        // Entities that are not class_1309 get no effects, velocity change, particles or sound,
        // but still reach method_31472.
        if (hit.method_17782() instanceof class_1309 victim) {
            victim.method_6092(new class_1293(class_1294.field_5909, SHACKLE_TICKS, 5, false, true, true));
            victim.method_6092(new class_1293(class_1294.field_5911, SHACKLE_TICKS, 1, false, true, true));
            victim.method_6092(new class_1293(class_1294.field_5901, SHACKLE_TICKS, 2, false, true, true));
            // Cut horizontal momentum to a tenth; vertical motion is kept.
            victim.method_18799(victim.method_18798().method_18805(0.1, 1.0, 0.1));
            // The effects and the velocity cut above apply even when method_37908 is not a
            // class_3218; only the particles and sounds depend on it.
            if (method_37908() instanceof class_3218 sw) {
                double cx = victim.method_23317();
                // Half the victim's method_17682 above its method_23318: a body 1.8 tall standing
                // at y 64 gives cy 64.9.
                double cy = victim.method_23318() + victim.method_17682() * 0.5;
                double cz = victim.method_23321();
                // The three bursts share one centre, with 40, 24 and 12 particles and speeds
                // falling from 0.2 to 0.01.
                sw.method_14199(class_2398.field_11205, cx, cy, cz, 40, 0.5, 0.7, 0.5, 0.2);
                sw.method_14199(class_2398.field_11208, cx, cy, cz, 24, 0.5, 0.7, 0.5, 0.1);
                sw.method_14199(class_2398.field_11251, cx, cy, cz, 12, 0.4, 0.6, 0.4, 0.01);
                sw.method_43128(null, cx, cy, cz, class_3417.field_24063, class_3419.field_15254, 1.0f, 0.8f);
                sw.method_43128(null, cx, cy, cz, class_3417.field_14833, class_3419.field_15254, 0.4f, 1.6f);
            }
        }

        // Outside the if, so it runs for living and non-living targets alike.
        method_31472();
    }


}
