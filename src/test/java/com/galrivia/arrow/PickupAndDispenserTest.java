/*
 * Tests how trick arrows leave a dispenser and how a stuck one is picked up again. The static
 * dispense helpers build a dispenser, load it, fire it once and find the new arrow by comparing
 * the world's entity list before and after; the explosive and teleport tests call them too. The
 * pickup tests shoot with the base class's shoot, wait for the arrow to stick, then stand the
 * player on it and tick until it is gone.
 */
package com.galrivia.arrow;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.entity.arrow.*;
import com.galrivia.registry.ModItems;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_1297;
import net.minecraft.class_1665;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2601;
import org.junit.jupiter.api.Test;
import standin.Host;

class PickupAndDispenserTest extends ArrowTestBase {
    /** A dispenser at (x, 65, 0) facing +x holding the stack; fires once and returns the new arrow. */
    static class_1665 dispense(class_1799 stack, int x) {
        // Each call places a fresh dispenser, so repeated calls at the same x reuse the spot and
        // reload slot 0.
        class_2338 pos = new class_2338(x, 65, 0);
        world().method_8501(pos, class_2246.standinDispenser.method_9564().method_11657(class_2315.field_10918, class_2350.field_11034));
        ((class_2601) world().method_8321(pos)).method_5447(0, stack);
        // The snapshot is what lets the arrow be told apart from entities left by earlier steps or
        // tests.
        Set<class_1297> before = new HashSet<>(world().standinEntities());
        // The dispense call must report success, or an empty or failed shot would only show up
        // later as the missing arrow below.
        assertTrue(class_2315.standinDispense(world(), pos));
        for (class_1297 e : world().standinEntities()) if (!before.contains(e) && e instanceof class_1665 a) return a;
        throw new AssertionError("the dispenser fired no arrow");
    }

    static class_1665 dispense(class_1792 item, int x) {
        return dispense(new class_1799(item), x);
    }

    /** A6: each of the 12 trick arrow items is dispensed as its own ownerless, pickup-allowed entity, using one item. */
    @Test
    void dispenserFiresEachTrickArrow() {
        // A LinkedHashMap keeps insertion order, so the twelve kinds are dispensed in the order
        // listed and a failure names the same item each run.
        Map<class_1792, Class<?>> kinds = new LinkedHashMap<>();
        kinds.put(ModItems.TELEPORT_ARROW, TeleportArrowEntity.class);
        kinds.put(ModItems.EXPLOSIVE_ARROW, ExplosiveArrowEntity.class);
        kinds.put(ModItems.LIGHTNING_ARROW, LightningArrowEntity.class);
        kinds.put(ModItems.MINING_ARROW, MiningArrowEntity.class);
        kinds.put(ModItems.VAMPIRE_ARROW, VampireArrowEntity.class);
        kinds.put(ModItems.CHAIN_ARROW, ChainArrowEntity.class);
        kinds.put(ModItems.SCATTER_ARROW, ScatterArrowEntity.class);
        kinds.put(ModItems.SIGNAL_ARROW, SignalArrowEntity.class);
        kinds.put(ModItems.SMOKE_ARROW, SmokeArrowEntity.class);
        kinds.put(ModItems.TORCH_ARROW, TorchArrowEntity.class);
        kinds.put(ModItems.RICOCHET_ARROW, RicochetArrowEntity.class);
        kinds.put(ModItems.CORE_ARROW, CoreArrowEntity.class);
        for (Map.Entry<class_1792, Class<?>> k : kinds.entrySet()) {
            // Two items go in so that one left in the slot afterwards shows that exactly one item
            // was used.
            class_1799 stack = new class_1799(k.getKey(), 2);
            class_1665 arrow = dispense(stack, 2004);
            assertInstanceOf(k.getValue(), arrow);
            assertNull(arrow.method_24921());
            // field_7593 is the pickup state the test expects for an arrow with no owner; the
            // creative test below expects field_7594 instead.
            assertEquals(class_1665.class_1666.field_7593, arrow.field_7572);
            assertTrue(arrow.method_18798().field_1352 > 0.9, "flies out of the front");
            // The arrow starts 0.7 blocks in front of the dispenser's block centre along +x: 2004
            // + 0.5 + 0.7 = 2005.2.
            assertEquals(2004.5 + 0.7, arrow.method_23317(), 1e-9);
            assertEquals(1, ((class_2601) world().method_8321(new class_2338(2004, 65, 0))).method_5438(0).method_7947());
            // Removing the arrow keeps the twelve shots from piling up in the world.
            arrow.method_31472();
        }
    }

    /** C15: a stuck trick arrow walked over gives one of its own item back. */
    @Test
    void pickupGivesArrowItemBack() {
        floorAndStand(2012, 3, 0f);
        fill(2010, 64, -3, 2012, 70, 3, class_2246.field_10340);
        // Three in the stack: one is shot, and pickup gives exactly one back.
        class_1665 arrow = shoot(class_1802.field_8102, new class_1799(ModItems.SMOKE_ARROW, 3), false, 20);
        flyOut(arrow, 20);
        assertTrue(arrow.standinInGround());
        // Moving the player to the arrow's x and z at floor height, then ticking ten times, gives
        // pickup time to happen.
        player().method_5808(arrow.method_23317(), 64, arrow.method_23321(), 0f, 0f);
        Host.tick(10);
        assertTrue(arrow.method_31481());
        // Slot 9 back at 3 means the one arrow shot was returned and not counted twice.
        assertEquals(3, player().method_31548().method_5438(9).method_7947());
        assertEquals(ModItems.SMOKE_ARROW, player().method_31548().method_5438(9).method_7909());
    }

    /** C15 rules: a trick arrow a creative player shot from a magic-arrow bow is taken up without giving an item. */
    @Test
    void creativeShotGivesNothingBack() {
        floorAndStand(2012, 3, 0f);
        fill(2010, 64, -3, 2012, 70, 3, class_2246.field_10340);
        player().standinSetCreative(true);
        class_1665 arrow = shoot(ModItems.APPRENTICE_BOW, new class_1799(ModItems.TORCH_ARROW), true, 20);
        flyOut(arrow, 20);
        assertEquals(class_1665.class_1666.field_7594, arrow.field_7572);
        // Clearing this hand keeps a held stack out of the count check below.
        player().method_6122(net.minecraft.class_1268.field_5810, class_1799.field_8037);
        player().method_5808(arrow.method_23317(), 64, arrow.method_23321(), 0f, 0f);
        Host.tick(10);
        assertTrue(arrow.method_31481());
        assertEquals(0, count(ModItems.TORCH_ARROW));
        // player() is shared, so creative mode is turned back off for the tests that follow.
        player().standinSetCreative(false);
    }

    /** FactionUtil: a trick arrow never hits its own shooter; a plain arrow falling back does. */
    @Test
    void trickArrowSparesItsShooter() {
        floorAndStand(2005, 3, -90f);
        // A pitch of -90 aims straight up, so a five-tick draw sends the arrow back down through
        // the shooter.
        player().method_5808(2002.5, 64, 0.5, -90f, -90f);
        float full = player().method_6032();
        class_1665 arrow = shoot(class_1802.field_8102, new class_1799(ModItems.VAMPIRE_ARROW), false, 5);
        flyOut(arrow, 60);
        assertTrue(arrow.standinInGround(), "fell back through the shooter into the floor");
        assertEquals(full, player().method_6032());

        // The same weak shot with a plain arrow is the control case: it falls onto the shooter and
        // does hurt them.
        class_1665 plain = shoot(class_1802.field_8102, new class_1799(class_1802.field_8107), false, 5);
        flyOut(plain, 60);
        assertTrue(player().method_6032() < full, "a plain arrow hits its shooter on the way down");
    }
}
