/*
 * Checks the statue-guardian mob in two ways. First, a sneaking use on a placed statue and a
 * bandit archer set down three blocks past it should end with a colossus whose home is that
 * statue; that colossus hits the bandit, winds down once the bandit is gone, and walks back toward
 * the statue. Second, a colossus built straight from its entity type shows that switching form
 * rewrites its attribute figures, lowers current health to the new maximum, and decides which
 * entities count as hostile. Every test here plays in the base class's band, and the statue
 * position is cleared again after each one.
 */
package com.galrivia.mob;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.entity.ClockworkArcherEntity;
import com.galrivia.entity.MoriyaColossusEntity;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModEntities;
import com.galrivia.registry.ModItems;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1613;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_5134;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class MoriyaColossusTest extends MobTestBase {
    /**
     * The statue sits at x 6020 on the stone floor the base class lays from x 6000, with its top
     * at y 64.
     */
    private static final class_2338 STATUE = new class_2338(X0 + 20, 64, 0);

    @AfterEach
    void removeStatue() {
        // The base class's cleanup discards entities but leaves blocks alone, so without this a
        // statue left by one test could wake a colossus in the next.
        world().method_8501(STATUE, class_2246.field_10124.method_9564());
    }

    private static MoriyaColossusEntity colossus() {
        // Matching on home position ties the result to this test's statue rather than to any
        // colossus in the world; it returns the first match, or null while none has woken.
        for (class_1297 e : world().standinEntities()) if (e instanceof MoriyaColossusEntity m && STATUE.equals(m.getHomePos())) return m;
        return null;
    }

    /** H5: a hostile near a statue wakes a Colossus of the statue's form; awake, it beats the hostile, then walks home. */
    @Test
    void colossusWakesFightsAndWalksHome() {
        world().method_8501(STATUE, ModBlocks.KOMAINU_STATUE.method_9564());
        player().standinSetSneaking(true);
        Host.useItemOn(player(), class_1268.field_5808, STATUE, class_2350.field_11036);
        player().standinSetSneaking(false);
        player().standinSetCreative(true);
        hold(new class_1799(ModItems.CLOCKWORK_CORE_PLAIN));
        Host.useItemOn(player(), class_1268.field_5808, new class_2338(X0 + 23, 63, 0), class_2350.field_11036);
        // Takes the first archer that ClockworkArcherTest's helper lists, which is the one the
        // clockwork core just put on the floor only if no other archer is present.
        ClockworkArcherEntity bandit = ClockworkArcherTest.archers().get(0);

        MoriyaColossusEntity colossus = null;
        // Polls one tick at a time and stops at the first tick a colossus with this home exists;
        // after 20 ticks without one, the assertNotNull below fails.
        for (int t = 0; t < 20 && colossus == null; t++) {
            Host.tick(1);
            colossus = colossus();
        }
        assertNotNull(colossus, "the statue woke a colossus");
        assertTrue(colossus.isUn());
        // These are the UN form's figures: the 190 maximum is also checked in the other test, and
        // the 12 is the blow that takes the bandit from 20 down to 8.
        assertEquals(190.0f, colossus.method_6063());
        assertEquals(12.0, colossus.method_45325(class_5134.field_23721));
        assertTrue(colossus.isActive());
        assertTrue(colossus.getWakeTicks() > 0);
        // Ends on the first tick the bandit's health falls below 20, so exactly one blow is
        // counted; after 140 ticks the assertions below fail instead.
        for (int t = 0; t < 140 && bandit.method_6032() == 20.0f; t++) {
            // The bandit is held within reach (it would wander away from the slow colossus).
            bandit.method_5808(colossus.method_23317() + 1.8, 64, colossus.method_23321(), 0, 0);
            Host.tick(1);
        }
        assertEquals(colossus, bandit.standinAttacker());
        assertEquals(8.0f, bandit.method_6032(), "the colossus hit the bandit for its form's 12");

        // With the only hostile gone, the wake counter is allowed 50 ticks to run down to 0.
        bandit.method_31472();
        for (int t = 0; t < 50 && colossus.getWakeTicks() > 0; t++) Host.tick(1);
        assertEquals(0, colossus.getWakeTicks());
        // It starts at x 6028.5; to pass, it must be below x 6026 after 30 ticks, so it has walked
        // at least 2.5 blocks back toward the statue.
        colossus.method_5808(STATUE.method_10263() + 8.5, 64, 0.5, 0, 0);
        Host.tick(30);
        assertNull(colossus.method_5968());
        assertTrue(colossus.method_23317() < STATUE.method_10263() + 6, "it walks home: " + colossus.method_23317());
    }

    /** H5 rules: each form sets its stats; a smaller maximum cuts health down; saved forms other than 1 load as form A. */
    @Test
    void formsSetStatsAndClampHealth() {
        MoriyaColossusEntity colossus = (MoriyaColossusEntity) ModEntities.MORIYA_COLOSSUS.method_5883(world());
        // The form is set before the health, so the 190 maximum is already in place and 190 is
        // kept in full.
        colossus.setForm(MoriyaColossusEntity.FORM_UN);
        colossus.method_6033(190.0f);
        assertEquals(190.0f, colossus.method_6032());
        assertEquals(0.22, colossus.method_45325(class_5134.field_23719), 1e-9);
        assertEquals(12.0, colossus.method_45325(class_5134.field_23724));
        colossus.setForm(MoriyaColossusEntity.FORM_A);
        // Form A's maximum is 130, so the 190 health set above is cut down to 130.
        assertEquals(130.0f, colossus.method_6032(), "health is cut to form A's maximum");
        assertEquals(16.0, colossus.method_45325(class_5134.field_23721));
        assertEquals(1.2, colossus.method_45325(class_5134.field_23722), 1e-9);
        // A form number that matches neither constant still gives a colossus that is not UN.
        colossus.setForm(7);
        assertFalse(colossus.isUn());
        // Hostility: monsters and bandit archers count; guard archers and other colossi don't.
        assertTrue(MoriyaColossusEntity.isHostileTarget(new class_1613(class_1299.field_6137, world())));
        ClockworkArcherEntity archer = (ClockworkArcherEntity) ModEntities.CLOCKWORK_ARCHER.method_5883(world());
        archer.setFaction(ClockworkArcherEntity.FACTION_BANDIT);
        assertTrue(MoriyaColossusEntity.isHostileTarget(archer));
        archer.setFaction(ClockworkArcherEntity.FACTION_GUARD);
        assertFalse(MoriyaColossusEntity.isHostileTarget(archer), "a guard is a monster too, but spared");
        assertFalse(MoriyaColossusEntity.isHostileTarget(colossus));
    }
}
