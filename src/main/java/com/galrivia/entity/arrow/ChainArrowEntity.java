package com.galrivia.entity.arrow;

import com.galrivia.registry.ModItems;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3966;

import org.jetbrains.annotations.Nullable;

/**
 * The chain-lightning arrow. On hitting a living entity it jumps to the
 * nearest hostile mobs in turn, dealing a fraction of the arrow's damage to each.
 */
public class ChainArrowEntity extends AbstractMagicArrowEntity {

    @Nullable
    @Override
    protected class_1792 pickupItem() { return ModItems.CHAIN_ARROW; }

    /** Sparks trailing the arrow. */
    @Nullable
    @Override
    protected class_2394 trailParticle() { return class_2398.field_29644; }

    @Override
    protected int trailDensity() { return 4; }

    /** Search radius for each jump. */
    public static final double CHAIN_RADIUS = 10.0;
    /**
     * Counts jumps after the first hit, so up to 7 entities can be struck in total.
     */
    public static final int CHAIN_MAX_HITS = 6;
    /** Fraction of the arrow's base damage each jumped mob takes. */
    public static final float CHAIN_DAMAGE_FRAC = 0.5f;

    public ChainArrowEntity(class_1299<? extends ChainArrowEntity> type, class_1937 level) {
        super(type, level);
        field_7572 = class_1666.field_7593;
    }

    public ChainArrowEntity(class_1299<? extends ChainArrowEntity> type, class_1309 shooter, class_1937 level,
                            class_1799 stack, @Nullable class_1799 weapon) {
        super(type, shooter, level, stack, weapon);
        field_7572 = (shooter instanceof class_1657 p && p.method_31549().field_7477)
                ? class_1666.field_7594 : class_1666.field_7593;
    }

    public ChainArrowEntity(class_1299<? extends ChainArrowEntity> type, class_1937 level,
                            double x, double y, double z, class_1799 stack, @Nullable class_1799 weapon) {
        super(type, level, x, y, z, stack, weapon);
        field_7572 = class_1666.field_7593;
    }

    /** The first tick in the world plays the release effects on the server. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6012 == 1 && method_37908() instanceof net.minecraft.class_3218 sl) {
            fireReleaseFx(sl);
        }
    }

    /** Extra client-side trail particle on every other tick while in flight. */
    @Override
    protected void emitExtraTrail() {
        if (method_37908().field_9236 && !field_7588 && (field_6012 & 1) == 0) {
            method_37908().method_8406(class_2398.field_11207,
                    method_23317(), method_23318() + 0.1, method_23321(), 0, 0, 0);
        }
    }

    /** Particle burst and sounds at the release point. */
    private void fireReleaseFx(net.minecraft.class_3218 sl) {
        double x = method_23317(), y = method_23318(), z = method_23321();
        sl.method_14199(class_2398.field_29644, x, y, z, 24, 0.25, 0.25, 0.25, 0.35);
        sl.method_14199(class_2398.field_11207, x, y, z, 8, 0.15, 0.15, 0.15, 0.05);
        sl.method_14199(class_2398.field_11248, x, y, z, 6, 0.1, 0.1, 0.1, 0.02);
        sl.method_43128(null, x, y, z, class_3417.field_26980, class_3419.field_15248, 1.0f, 1.6f);
        sl.method_43128(null, x, y, z, class_3417.field_14865, class_3419.field_15248, 0.15f, 2.0f);
    }

    /** After a living entity is hit, chain to up to {@link #CHAIN_MAX_HITS} further mobs (server only). */
    @Override
    protected void method_7454(class_3966 r) {
        // Super runs first so the primary hit resolves before the chain. The chain runs only on
        // the server, and only when a living entity was hit.
        super.method_7454(r);
        if (!(method_37908() instanceof net.minecraft.class_3218 sl)) return;
        class_1297 hit = r.method_17782();
        if (!(hit instanceof class_1309)) return;

        // Each jump goes from the last struck mob to the nearest unstruck one
        // within CHAIN_RADIUS, which takes CHAIN_DAMAGE_FRAC of the base damage.
        Set<class_1297> already = new HashSet<>();
        // The set stops any mob from being struck twice, the primary included.
        already.add(hit);
        class_1297 from = hit;
        float baseDmg = (float) this.method_7448();
        class_1282 src = this.method_48923().method_48803(this, this.method_24921());
        for (int i = 0; i < CHAIN_MAX_HITS; i++) {
            class_1309 next = findNextChainTarget(from, already);
            if (next == null) break;
            already.add(next);
            drawChainArc(sl,
                    from.method_19538().method_1031(0, from.method_17682() * 0.5, 0),
                    next.method_19538().method_1031(0, next.method_17682() * 0.5, 0));
            // Each jump deals half the base damage but never less than 1. For example, base 2.0
            // gives 1.0, and base 1.0 gives 0.5, which is raised to 1.0.
            next.method_5643(src, Math.max(1.0f, baseDmg * CHAIN_DAMAGE_FRAC));
            sl.method_43128(null, next.method_23317(), next.method_23318(), next.method_23321(),
                    class_3417.field_26980, class_3419.field_15248, 0.7f, 1.8f);
            // The next search centres on the latest victim, so a full chain can travel up to 6 ×
            // 10 = 60 blocks from the first hit.
            from = next;
        }
    }

    /** Nearest hostile mob within {@link #CHAIN_RADIUS} of {@code from} not already struck. */
    @Nullable
    private class_1309 findNextChainTarget(class_1297 from, Set<class_1297> already) {
        class_1297 owner = this.method_24921();
        // The inflated box is a cube. Starting bestDistSq at 10² = 100, with a strict comparison,
        // rejects box corners and anything exactly 10 away. On ties the mob found first is kept.
        class_238 box = from.method_5829().method_1014(CHAIN_RADIUS);
        class_1309 best = null;
        double bestDistSq = CHAIN_RADIUS * CHAIN_RADIUS;
        for (class_1308 mob : this.method_37908().method_8390(class_1308.class, box,
                m -> m.method_5805()
                        && m instanceof class_1569
                        && m != owner && !already.contains(m))) {
            double d = mob.method_5858(from);
            if (d < bestDistSq) {
                bestDistSq = d;
                best = mob;
            }
        }
        return best;
    }

    /** Line of spark particles marking one jump. */
    private static void drawChainArc(net.minecraft.class_3218 sl, class_243 a, class_243 b) {
        class_243 seg = b.method_1020(a);
        double len = seg.method_1033();
        // Four samples per block, never fewer than 4. The loop skips both endpoints. Example: a
        // length of 2.5 gives 10 steps and 9 particles; a length of 0.5 gives 4 steps and 3
        // particles.
        int steps = Math.max(4, (int) (len * 4));
        class_243 step = seg.method_1021(1.0 / steps);
        for (int i = 1; i < steps; i++) {
            double x = a.field_1352 + step.field_1352 * i;
            double y = a.field_1351 + step.field_1351 * i;
            double z = a.field_1350 + step.field_1350 * i;
            sl.method_14199(class_2398.field_29644, x, y, z, 1, 0.05, 0.05, 0.05, 0.0);
        }
    }
}
