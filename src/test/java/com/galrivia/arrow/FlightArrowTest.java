package com.galrivia.arrow;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.registry.ModEntities;
import com.galrivia.registry.ModItems;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1613;
import net.minecraft.class_1646;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The arrows whose hit reaches beyond one spot: Chain (C6), Signal (C7), Scatter (C9), Ricochet (C11). */
class FlightArrowTest extends ArrowTestBase {
    /** C6: a chain arrow jumps from the mob it hits to six more monsters, 1 damage each; a villager is skipped. */
    @Test
    void chainJumpsToSixMonsters() {
        floorAndStand(2024, 6, 0f);
        draw(class_1802.field_8102, new class_1799(ModItems.CHAIN_ARROW), false, 20);
        class_1613 primary = penned(class_1299.field_6137, 2008, 0);
        List<class_1613> others = new ArrayList<>();
        for (int k = 0; k < 7; k++) others.add(penned(class_1299.field_6137, 2008 + 2 * k, 4));
        class_1646 villager = penned(class_1299.field_6077, 2005, 2);
        class_1665 arrow = release();
        flyOut(arrow, 20);
        assertTrue(arrow.method_31481());
        assertTrue(primary.method_6032() < 20f);
        assertEquals(6, others.stream().filter(m -> m.method_6032() == 19f).count());
        assertEquals(1, others.stream().filter(m -> m.method_6032() == 20f).count());
        assertEquals(villager.method_6063(), villager.method_6032());
    }

    /** C6 rules: each jump reaches only 10 blocks (a sphere, not the search cube) from the last mob struck. */
    @Test
    void chainReachesTenBlocks() {
        floorAndStand(2018, 12, 0f);
        draw(class_1802.field_8102, new class_1799(ModItems.CHAIN_ARROW), false, 20);
        class_1613 primary = penned(class_1299.field_6137, 2008, 0);
        class_1613 next = penned(class_1299.field_6137, 2008, 3);
        class_1613 beyond = penned(class_1299.field_6137, 2016, 11);
        flyOut(release(), 20);
        assertTrue(primary.method_6032() < 20f);
        assertEquals(19f, next.method_6032());
        assertEquals(20f, beyond.method_6032());
    }

    /** C7: a signal arrow sends mobs within 24 blocks walking to where it landed; one 30 blocks off is not called. */
    @Test
    void signalCallsMobsToTheSpot() {
        floorAndStand(2045, 5, 0f);
        fill(2010, 62, -3, 2011, 68, 3, class_2246.field_10340);
        draw(class_1802.field_8102, new class_1799(ModItems.SIGNAL_ARROW), false, 20);
        class_1613 near = penned(class_1299.field_6137, 2004, 4);
        class_1613 behind = penned(class_1299.field_6137, 2030, 0);
        class_1613 far = penned(class_1299.field_6137, 2040, 0);
        class_1665 arrow = release();
        flyOut(arrow, 20);
        assertTrue(arrow.standinInGround());
        class_243 spot = arrow.method_19538();
        assertEquals(0, near.method_5942().standinTarget().method_1022(spot), 0.1);
        assertEquals(0, behind.method_5942().standinTarget().method_1022(spot), 0.1);
        class_243 farTarget = far.method_5942().standinTarget();
        assertTrue(farTarget == null || farTarget.method_1022(spot) > 1);
    }

    /** C9: after one tick a scatter arrow splits into four plain arrows fanned ±0.1 and ±0.2 rad; all five carry half damage. */
    @Test
    void scatterSplitsIntoFour() {
        floorAndStand(2060, 3, -5f);
        class_1665 parent = shoot(ModItems.SCATTER_ARROW);
        Set<class_1297> before = new HashSet<>(world().standinEntities());
        Host.tick(1);
        List<class_1667> children = new ArrayList<>();
        for (class_1297 e : world().standinEntities()) if (!before.contains(e) && e instanceof class_1667 c) children.add(c);
        assertEquals(4, children.size());
        assertEquals(1.0, parent.method_7448(), 1e-9);
        class_243 v = parent.method_18798();
        List<Double> fan = new ArrayList<>();
        for (class_1667 c : children) {
            assertSame(player(), c.method_24921());
            assertEquals(1.0, c.method_7448(), 1e-9);
            assertEquals(v.method_1033(), c.method_18798().method_1033(), 1e-6);
            double turn = Math.atan2(c.method_18798().field_1350, c.method_18798().field_1352) - Math.atan2(v.field_1350, v.field_1352);
            fan.add(Math.round(turn * 100) / 100.0);
        }
        fan.sort(null);
        assertEquals(List.of(-0.2, -0.1, 0.1, 0.2), fan);
        Host.tick(1);
        assertEquals(4, live(class_1667.class).size(), "the split happens once");
        // Saved and loaded again, as when its chunk unloads, it does not split a second time.
        class_2487 saved = parent.standinWriteNbt(new class_2487());
        parent.method_31472();
        class_1665 loaded = ModEntities.SCATTER_ARROW.method_5883(world());
        loaded.standinReadNbt(saved);
        world().method_8649(loaded);
        Host.tick(1);
        assertEquals(4, live(class_1667.class).size(), "a reloaded arrow splits no more");
    }

    /** C11: in a low corridor a ricochet arrow bounces four times off floor and ceiling, then sticks. */
    @Test
    void ricochetBouncesFourTimes() {
        // Floor and ceiling wide enough that the bow's random spread keeps the arrow between them.
        floorAndStand(2060, 8, 45f);
        fill(X0, 68, -8, 2060, 68, 8, class_2246.field_10340);
        class_1665 arrow = shoot(ModItems.RICOCHET_ARROW);
        int flips = 0;
        double lastVy = arrow.method_18798().field_1351;
        for (int i = 0; i < 60 && !arrow.standinInGround(); i++) {
            Host.tick(1);
            double vy = arrow.method_18798().field_1351;
            if (!arrow.standinInGround() && Math.signum(vy) != Math.signum(lastVy)) flips++;
            lastVy = vy;
        }
        assertTrue(arrow.standinInGround());
        assertEquals(4, flips);
        assertEquals(0, arrow.standinWriteNbt(new class_2487()).method_10550("BouncesLeft"));
    }
}
