package com.galrivia.entity.arrow;

import com.galrivia.util.FactionUtil;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2394;

import org.jetbrains.annotations.Nullable;

/**
 * Shared base of the "magic arrow" family: {@link CoreArrowEntity},
 * {@link ChainArrowEntity} and {@link ExplosiveArrowEntity}. Provides the
 * client-side particle trail, single-item pickup and faction-aware hit checks.
 */
public abstract class AbstractMagicArrowEntity extends class_1665 {

    protected AbstractMagicArrowEntity(class_1299<? extends AbstractMagicArrowEntity> type, class_1937 level) {
        super(type, level);
        field_7572 = class_1666.field_7592;
    }

    protected AbstractMagicArrowEntity(class_1299<? extends AbstractMagicArrowEntity> type,
                                       class_1309 shooter, class_1937 level,
                                       class_1799 stack, @Nullable class_1799 weapon) {
        super(type, shooter, level, stack, weapon);
        field_7572 = class_1666.field_7592;
    }

    protected AbstractMagicArrowEntity(class_1299<? extends AbstractMagicArrowEntity> type,
                                       class_1937 level, double x, double y, double z,
                                       class_1799 stack, @Nullable class_1799 weapon) {
        super(type, x, y, z, level, stack, weapon);
        field_7572 = class_1666.field_7592;
    }

    /** Per-subtype trail particle, or {@code null} for none. */
    @Nullable
    protected class_2394 trailParticle() {
        return null;
    }

    /** Trail particles per tick. */
    protected int trailDensity() {
        return 2;
    }

    @Override
    public void method_5773() {
        // Super runs first so the trail is drawn from this tick's updated position and motion. The
        // subclass hook comes after the stock trail.
        super.method_5773();
        emitTrail();
        emitExtraTrail();
    }

    /** Hook for additional per-tick trail effects. */
    protected void emitExtraTrail() {}

    /**
     * Particles are emitted only on the client side and not while field_7588 is set. Positions
     * step back along the motion vector: with density 2, t = 0 and 0.5; with density 4, t = 0,
     * 0.25, 0.5 and 0.75 of one tick's travel.
     */
    private void emitTrail() {
        class_2394 p = trailParticle();
        if (p == null) return;
        if (!method_37908().field_9236) return;
        if (field_7588) return;
        int n = trailDensity();
        for (int i = 0; i < n; i++) {
            double t = (double) i / Math.max(1, n);
            double x = method_23317() - method_18798().field_1352 * t;
            // The 0.1 lift is applied to every trail particle.
            double y = method_23318() - method_18798().field_1351 * t + 0.1;
            double z = method_23321() - method_18798().field_1350 * t;
            method_37908().method_8406(p, x, y, z, 0, 0, 0);
        }
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Every removal reason passes through here, so the registry entry is dropped however the
        // arrow goes away, before the stock removal runs.
        com.galrivia.handler.MasterFlatRegistry.forget(this);
        super.method_5650(reason);
    }

    /**
     * Item given when a player picks this arrow up; {@code null} falls back
     * to a plain arrow.
     */
    @Nullable
    protected class_1792 pickupItem() {
        return null;
    }

    @Override
    protected class_1799 method_57314() {
        class_1792 item = pickupItem();
        return new class_1799(item != null ? item : class_1802.field_8107);
    }

    @Override
    protected class_1799 method_7445() {
        class_1799 s = super.method_7445();
        // The stack is cut to one, so a pickup never yields more than one item, whatever count the
        // stock stack carries.
        if (s.method_7947() > 1) s.method_7939(1);
        return s;
    }

    /**
     * Besides the stock checks, entities friendly to the owner per the
     * faction rules are not hit.
     */
    @Override
    protected boolean method_26958(class_1297 entity) {
        // The stock checks run first; the faction check only decides for entities those checks
        // would hit.
        if (!super.method_26958(entity)) return false;
        return !FactionUtil.isFriendlyFire(method_24921(), entity);
    }
}
