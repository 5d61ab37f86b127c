package com.galrivia.arrow;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.registry.ModItems;
import com.galrivia.registry.ModSoundEvents;
import net.minecraft.class_1665;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import org.junit.jupiter.api.Test;

class TeleportArrowTest extends ArrowTestBase {
    /** C1: the arrow hits a wall 10 blocks out; the shooter lands on the nearest free spot in front of it. */
    @Test
    void teleportsShooterToFreeSpotNearHit() {
        floorAndStand(2012, 3, 0f);
        fill(2010, 64, -3, 2012, 70, 3, class_2246.field_10340);
        class_1665 arrow = shoot(ModItems.TELEPORT_ARROW);
        flyOut(arrow, 20);
        assertTrue(arrow.method_31481());
        // Landing point (2010.0, y, 0.5) is inside the wall; shell 1 tries dx = -1 first.
        assertEquals(2009.0, player().method_23317(), 1e-9);
        assertEquals(-0.5, player().method_23321(), 0.3);
        assertEquals(0f, player().field_6017);
        assertTrue(player().method_7357().method_7904(ModItems.TELEPORT_ARROW));
    }

    /** C1 rules: no free two-high spot within 3 blocks, a shooter over 512 blocks away, and no owner all fizzle. */
    @Test
    void fizzlesWithoutRoomRangeOrOwner() {
        // A one-high tunnel into a solid block: every cell within 3 of the end wall is stone or one high.
        floorAndStand(2020, 6, 0f);
        fill(2008, 58, -6, 2020, 72, 6, class_2246.field_10340);
        fill(2008, 65, 0, 2012, 65, 0, class_2246.field_10124);
        class_1665 arrow = shoot(ModItems.TELEPORT_ARROW);
        int sounds = world().standinSounds().size();
        flyOut(arrow, 20);
        assertTrue(arrow.method_31481());
        assertTrue(world().standinSounds().subList(sounds, world().standinSounds().size()).contains(ModSoundEvents.TELEPORT_FIZZLE));
        assertEquals(new class_243(X0 + 0.5, 64, 0.5), player().method_19538());
        assertFalse(player().method_7357().method_7904(ModItems.TELEPORT_ARROW));

        // Open air before the wall, but the shooter has walked 600 blocks away before impact.
        fill(2008, 58, -6, 2012, 72, 6, class_2246.field_10124);
        arrow = shoot(ModItems.TELEPORT_ARROW);
        player().method_5808(X0 + 0.5, 64, 600.5, 0f, 0f);
        flyOut(arrow, 20);
        assertTrue(arrow.method_31481());
        assertEquals(600.5, player().method_23321());
        assertFalse(player().method_7357().method_7904(ModItems.TELEPORT_ARROW));

        // A dispensed teleport arrow has no owner: it just goes away on impact.
        class_1665 dispensed = PickupAndDispenserTest.dispense(ModItems.TELEPORT_ARROW, 2004);
        flyOut(dispensed, 30);
        assertTrue(dispensed.method_31481());
        assertEquals(600.5, player().method_23321());
    }
}
