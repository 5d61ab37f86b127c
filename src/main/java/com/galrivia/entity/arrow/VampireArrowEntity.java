/*
 * Rewards an entity hit with healing for the shooter. super.method_7454 handles the hit first.
 * Then, only when field_9236 is false, the method_24921 owner is a class_1309 and the struck
 * entity is a class_1309, the shooter gets a class_1293 of REGEN_DURATION_TICKS at
 * REGEN_AMPLIFIER. It also gets particles over its head, the victim particles at mid-height and a
 * sound plays at the shooter. method_24920 is not overridden here.
 */
package com.galrivia.entity.arrow;

import com.galrivia.registry.ModItems;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3966;

import org.jetbrains.annotations.Nullable;

/**
 * Vampire Arrow. The projectile deals normal arrow damage; hitting a living
 * entity also grants the shooter Regeneration. A block impact has no
 * vampiric effect.
 */
public class VampireArrowEntity extends AbstractMagicArrowEntity {
    /** Regeneration duration in ticks. */
    public static final int REGEN_DURATION_TICKS = 100;
    /** Vanilla amplifier 1 is regeneration level II. */
    public static final int REGEN_AMPLIFIER = 1;

    @Override protected class_1792 pickupItem() { return ModItems.VAMPIRE_ARROW; }
    @Override protected class_2394 trailParticle() { return class_2398.field_11209; }
    @Override protected int trailDensity() { return 1; }

    public VampireArrowEntity(class_1299<? extends VampireArrowEntity> type, class_1937 world) { super(type, world); }
    public VampireArrowEntity(class_1299<? extends VampireArrowEntity> type, class_1309 shooter, class_1937 world,
                              class_1799 stack, @Nullable class_1799 weapon) { super(type, shooter, world, stack, weapon); }
    public VampireArrowEntity(class_1299<? extends VampireArrowEntity> type, class_1937 world, double x, double y, double z,
                              class_1799 stack, @Nullable class_1799 weapon) { super(type, world, x, y, z, stack, weapon); }

    @Override
    protected void method_7454(class_3966 hit) {
        // Read from hit before the super call and reused for the victim check and the victim's
        // particle position.
        class_1297 target = hit.method_17782();
        // Damage is handled by the normal arrow hit.
        super.method_7454(hit);
        // Three guards in order: field_9236 set, an owner that is not a class_1309 (a null owner
        // included), or a target that is not a class_1309; each calls method_31472 before
        // returning, so it runs on every path.
        if (this.method_37908().field_9236) { this.method_31472(); return; }
        if (!(this.method_24921() instanceof class_1309 shooter)) { this.method_31472(); return; }
        if (!(target instanceof class_1309 victim)) { this.method_31472(); return; }

        // Only the shooter gains this effect; the victim gets nothing here beyond particles.
        shooter.method_6092(new class_1293(class_1294.field_5924,
                REGEN_DURATION_TICKS, REGEN_AMPLIFIER, false, true));
        // Checked apart from field_9236: if the world is not a class_3218, the effect is still
        // granted but no particles or sound play.
        if (this.method_37908() instanceof class_3218 sw) {
            // The shooter's burst sits 0.2 above its head: feet at y 70 and method_17682 of 1.8
            // give y 72.0.
            sw.method_14199(class_2398.field_11201, shooter.method_23317(), shooter.method_23318() + shooter.method_17682() + 0.2,
                    shooter.method_23321(), 4, 0.25, 0.25, 0.25, 0.0);
            sw.method_14199(class_2398.field_11209, victim.method_23317(),
                    victim.method_23318() + victim.method_17682() * 0.5, victim.method_23321(), 6, 0.25, 0.25, 0.25, 0.1);
            sw.method_43128(null, shooter.method_23317(), shooter.method_23318(), shooter.method_23321(),
                    class_3417.field_20613, class_3419.field_15248, 0.6f, 1.3f);
        }
        this.method_31472();
    }
}
