/*
 * Turns an impact into a lure. signal plays three sounds and rings 36 particles around the point,
 * then steers every live class_1308 within LURE_RADIUS, except the owner, toward that point at
 * LURE_SPEED. method_7454 uses the struck entity's position and then calls method_31472.
 * method_24920 uses the hit's method_17784 and is gated by rang, so repeat block contacts stay
 * quiet. Both paths signal only when method_37908 is a class_3218.
 */
package com.galrivia.entity.arrow;

import com.galrivia.registry.ModItems;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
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
 * Signal Arrow. On impact it sounds a loud call and draws nearby mobs
 * toward the impact point.
 */
public class SignalArrowEntity extends AbstractMagicArrowEntity {

    @Override @Nullable protected class_2394 trailParticle() { return class_2398.field_11224; }
    @Override protected int trailDensity() { return 1; }
    /** Picks up as its own Signal Arrow. */
    @Override
    protected class_1792 pickupItem() { return ModItems.SIGNAL_ARROW; }


    /** Mobs within this many blocks are drawn to the signal. */
    private static final double LURE_RADIUS = 24.0;
    /**
     * Speed argument of method_6337 for every lured mob.
     */
    private static final double LURE_SPEED = 1.3;

    public SignalArrowEntity(class_1299<? extends SignalArrowEntity> type, class_1937 world) { super(type, world); }
    public SignalArrowEntity(class_1299<? extends SignalArrowEntity> type, class_1309 shooter, class_1937 world,
                             class_1799 stack, @Nullable class_1799 weapon) { super(type, shooter, world, stack, weapon); }
    public SignalArrowEntity(class_1299<? extends SignalArrowEntity> type, class_1937 world, double x, double y, double z,
                             class_1799 stack, @Nullable class_1799 weapon) { super(type, world, x, y, z, stack, weapon); }

    @Override
    protected void method_7454(class_3966 hit) {
        super.method_7454(hit);
        if (method_37908() instanceof class_3218 sw) {
            // The signal is centred on the struck entity's method_19538 position, not on the
            // arrow.
            class_243 at = hit.method_17782().method_19538();
            signal(sw, at.field_1352, at.field_1351, at.field_1350);
        }
        method_31472();
    }

    // Only the first block impact sounds the signal; later ones just land.
    private boolean rang = false;
    @Override
    protected void method_24920(class_3965 hit) {
        super.method_24920(hit);
        // rang is set only after the class_3218 check passes, so an impact in any other world
        // leaves later impacts free to signal.
        if (rang || !(method_37908() instanceof class_3218 sw)) return;
        rang = true;
        class_243 at = hit.method_17784();
        signal(sw, at.field_1352, at.field_1351, at.field_1350);
    }

    private void signal(class_3218 sw, double x, double y, double z) {

        sw.method_43128(null, x, y, z, class_3417.field_14600,
                class_3419.field_15254, 1.2f, 0.5f);
        sw.method_43128(null, x, y, z, class_3417.field_14989.comp_349(),
                class_3419.field_15254, 1.4f, 0.7f);
        sw.method_43128(null, x, y, z, class_3417.field_26980,
                class_3419.field_15254, 0.8f, 1.4f);


        // Each step adds 2π/36 (10 degrees) around a 1.5-block circle at y + 0.3; i = 9 gives
        // angle π/2, placing that particle at x, z + 1.5.
        for (int i = 0; i < 36; i++) {
            double angle = (i / 36.0) * Math.PI * 2;
            sw.method_14199(class_2398.field_11224,
                    x + Math.cos(angle) * 1.5, y + 0.3, z + Math.sin(angle) * 1.5,
                    0, Math.random(), 0.0, 0.0, 1.0);
        }


        class_1297 owner = method_24921();
        // A zero-size box grown by LURE_RADIUS on each side gives a 48-block cube, so its corners
        // reach beyond 24 blocks.
        class_238 lure = new class_238(x, y, z, x, y, z).method_1014(LURE_RADIUS);
        // Keeps mobs whose method_5805 is true and that are not the owner; a null owner excludes
        // nothing.
        List<class_1308> mobs = sw.method_8390(class_1308.class, lure,
                m -> m.method_5805() && m != owner);
        for (class_1308 m : mobs) {
            // Reorient them — they rush the sound rather than avoiding it.
            m.method_5942().method_6337(x, y, z, LURE_SPEED);
            // Each mob gets the point both as a method_6337 move target and as a method_20248 look
            // target.
            m.method_5988().method_20248(x, y, z);
        }
    }
}
