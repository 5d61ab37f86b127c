/*
 * Tests what happens to arrows in flight and on a hit by shooting south from the base class's spot
 * at targets spawned without gravity. target pins each mob at y 64 so that a shot's path stays
 * fixed, and tickUntilHit advances the world until the arrow is removed or the mob has lost
 * health, with a cap of 12 ticks. Flight tests put a block at WALL so the arrow has something to
 * land in. The after-each hook here resets that block, and the base class removes every non-player
 * entity in the 1000-1999 x band.
 */
package com.galrivia.bow;

import static com.galrivia.item.bow.AttachmentType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrivia.handler.MasterFlatRegistry;
import com.galrivia.registry.ModComponents;
import com.galrivia.registry.ModItems;
import net.minecraft.class_1297;
import net.minecraft.class_1268;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1299;
import net.minecraft.class_1613;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job B6: what AbstractArrowMixin does to arrows in flight and when they hit a mob. */
class ArrowEffectsTest extends BowTestBase {
    private static final class_2338 WALL = class_2338.method_49637(X, 65, 14);

    @AfterEach
    void removeWall() {
        world().method_8501(WALL, class_2246.field_10124.method_9564());
    }

    /** A target floating (no gravity, no floor) at (x, 64, z): a skeleton, or an armour stand that stays put. */
    private static <T extends class_1309> T target(class_1299<T> type, double x, double z) {
        T mob = type.method_5883(world());
        mob.method_5808(x, 64, z, 0, 0);
        // Gravity is turned off before spawning, so the mob neither falls nor moves off the line
        // of the shot.
        mob.method_5875(true);
        world().method_8649(mob);
        return mob;
    }

    /** Ticks until the arrow hits something (is removed or has hurt the mob), at most 12 ticks. */
    private static void tickUntilHit(class_1665 arrow, class_1309 mob) {
        // The health is read once, so the loop stops at the first tick on which the mob takes
        // damage.
        float health = mob.method_6032();
        // A miss runs all 12 ticks without failing here; the health asserts that follow are what
        // report it.
        for (int i = 0; i < 12 && !arrow.method_31481() && mob.method_6032() == health; i++) Host.tick(1);
    }

    @Test
    void masterArrowKnocksBackLeechesAndIgnites() {
        // Starting at 10 health leaves room for the leech to show: one health point back gives
        // exactly 11.
        player().method_6033(10);
        class_1531 mob = target(class_1299.field_6131, X, 4);
        holdWithArrows(new class_1799(ModItems.MASTER_BOW));
        class_1665 arrow = drawAndRelease(5);
        tickUntilHit(arrow, mob);
        assertTrue(mob.method_6032() < 20, "hit");
        // The shot travels along +z, so a z velocity above 1.5 shows the stronger push.
        assertTrue(mob.method_18798().field_1350 > 1.5, "strength-2 push along the shot (a plain hit pushes 0.4)");
        // Master ignite sets 100 fire ticks, while the resonator burst further down sets 60.
        assertEquals(100, mob.standinFireTicks());
        assertEquals(11, player().method_6032(), 1e-6, "half a heart back");
    }

    @Test
    void xpCatalystDropsTheRewardAgainOnAKill() {
        holdWithArrows(bow(class_1802.field_8102, XP_CATALYST));
        draw(class_1268.field_5808, 20);
        class_1613 mob = target(class_1299.field_6137, X, 4); // spawned late: a skeleton wanders
        // One health means any hit kills, so the kill branch of the catalyst runs.
        mob.method_6033(1);
        class_1665 arrow = release();
        tickUntilHit(arrow, mob);
        assertFalse(mob.method_5805());
        int xp = 0;
        // Only orbs inside the test band are counted, and their amounts are summed, because a
        // single kill can drop more than one orb.
        for (class_1297 e : world().standinEntities()) {
            if (e instanceof class_1303 orb && e.method_23317() > 1000 && e.method_23317() < 2000) xp += orb.standinAmount();
        }
        assertEquals(2 * 5, xp, "the death's 5 and the catalyst's 5");
    }

    @Test
    void resonatorStrikeBurstsOnTheMobsAround() {
        class_1531 struck = target(class_1299.field_6131, X, 4);
        // Worked distance: from the struck mob at z 4 to this one at X + 2, z 4.5 is √(4 + 0.25) ≈
        // 2.06 blocks, inside the 3.5-block burst.
        class_1531 beside = target(class_1299.field_6131, X + 2, 4.5);
        class_1799 bow = bow(class_1802.field_8102, ONI_RESONATOR);
        // With a charge of 2, this release is the third shot, the one that fires the resonator
        // strike.
        bow.method_57379(ModComponents.ONI_CHARGE, 2);
        holdWithArrows(bow);
        class_1665 arrow = drawAndRelease(5);
        tickUntilHit(arrow, struck);
        assertTrue(struck.method_6032() < 20);
        assertTrue(beside.method_6032() < 20, "caught in the 3.5-block burst");
        assertEquals(60, beside.standinFireTicks());
    }

    @Test
    void flatFlightKeepsItsSpeedUntilTheArrowLands() {
        world().method_8501(WALL, class_2246.field_10340.method_9564());
        holdWithArrows(new class_1799(ModItems.MASTER_BOW));
        class_1665 master = drawAndRelease(20);
        double launch = master.method_18798().method_1033();
        Host.tick(2);
        // An unchanged speed after two ticks means the master arrow feels no drag.
        assertEquals(launch, master.method_18798().method_1033(), 1e-9);
        Host.tick(4);
        assertTrue(master.standinInGround());
        // getSpeed gives 0.0 for an arrow that is no longer tracked.
        assertEquals(0.0, MasterFlatRegistry.getSpeed(master), "forgotten once grounded");
        holdWithArrows(new class_1799(class_1802.field_8102));
        class_1665 plain = drawAndRelease(20);
        double plainLaunch = plain.method_18798().method_1033();
        Host.tick(2);
        // Without the master bow the plain arrow loses more than 1% of its speed in two ticks.
        assertTrue(plain.method_18798().method_1033() < plainLaunch * 0.99);
    }

    @Test
    void revolverAndBossArrowsDespawn() {
        // Spawned high and far off the firing line so it touches nothing while it ages.
        class_1667 revolver = new class_1667(world(), X, 80, 30, new class_1799(class_1802.field_8107), null);
        revolver.method_5875(true);
        revolver.method_5780("trick_quiver:revolver");
        // Starting at age 198, one tick takes it to 199 and it stays; the next tick takes it to
        // 200 and it is removed.
        revolver.field_6012 = 198;
        world().method_8649(revolver);
        Host.tick(1);
        assertFalse(revolver.method_31481(), "199 ticks old");
        Host.tick(1);
        assertTrue(revolver.method_31481(), "200 ticks old");

        world().method_8501(WALL, class_2246.field_10340.method_9564());
        class_1667 boss = new class_1667(world(), X, 65.5, 12, new class_1799(class_1802.field_8107), null);
        boss.method_5780("trick_quiver:boss_arrow");
        // Moving 1 block per tick from z 12 toward the wall at z 14, it lands well within the
        // 5-tick loop.
        boss.method_18799(new class_243(0, 0, 1));
        world().method_8649(boss);
        for (int i = 0; i < 5 && !boss.standinInGround(); i++) Host.tick(1);
        assertTrue(boss.standinInGround());
        // The despawn count runs from landing: it is still present after 159 ticks in the ground
        // and gone after 160.
        Host.tick(159);
        assertFalse(boss.method_31481());
        Host.tick(1);
        assertTrue(boss.method_31481(), "160 ticks in the ground");
    }
}
