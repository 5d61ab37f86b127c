/*
 * Checks ShukishaWardState, the world's saved store of ward zones: inside an active zone a
 * survival player's block break is refused with a message, and zones, active or released, keep
 * that status across a save and reload. Zones are keyed by a mandala position and released through
 * it in finally blocks, since DungeonTestBase's teardown does not touch this state.
 */
package com.galrivia.dungeon;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.world.ShukishaWardState;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;
import standin.Host;

class WardTest extends DungeonTestBase {

    static ShukishaWardState ward() {
        // Fetched anew on each call, so after a reload it reads the reloaded state.
        return ShukishaWardState.get(world());
    }

    /** A3: a survival player can't break a block in an active ward zone; a creative one and unwarded blocks break. */
    @Test
    void wardRefusesSurvivalBreaking() {
        class_2338 mandala = at(30, 64, 0);
        // The zone spans X0+2..X0+8, y 60..70, z -4..4, tied to the mandala position.
        ward().addZone(X0 + 2, 60, -4, X0 + 8, 70, 4, mandala);
        try {
            class_2338 inside = set(at(5, 64, 0), class_2246.field_10056);
            class_2338 outside = set(at(12, 64, 0), class_2246.field_10056);
            // The refused break leaves the block in place; the block outside the zone at dx 12
            // breaks normally.
            assertFalse(Host.breakBlock(player(), inside));
            assertEquals("message.trick_quiver.honden_protected", lastMessageKey());
            assertTrue(world().method_8320(inside).method_27852(class_2246.field_10056));

            assertTrue(Host.breakBlock(player(), outside));
            assertTrue(world().method_8320(outside).method_26215());

            player().standinSetCreative(true);
            // In creative the same break inside the zone goes through.
            assertTrue(Host.breakBlock(player(), inside));
            assertTrue(world().method_8320(inside).method_26215());
        } finally {
            ward().releaseByMandala(mandala);
        }
    }

    /** A4: ward zones, active and released, survive a save and reload of the world's persistent state. */
    @Test
    void wardZonesPersist() {
        class_2338 mandalaA = at(30, 64, 0);
        class_2338 mandalaB = at(30, 64, 10);
        ward().addZone(X0 + 2, 60, -4, X0 + 8, 70, 4, mandalaA);
        ward().addZone(X0 + 2, 60, 6, X0 + 8, 70, 14, mandalaB);
        ward().releaseByMandala(mandalaB);
        world().method_17983().standinSaveAndReload(world().method_30349());
        try {
            // Both corners, (2, 60, -4) and (8, 70, 4), are protected, so the bounds are
            // inclusive; one block past the max x, at dx 9, is not.
            assertTrue(ward().isProtected(at(2, 60, -4)));
            assertTrue(ward().isProtected(at(8, 70, 4)));
            assertFalse(ward().isProtected(at(9, 70, 4)));
            assertFalse(ward().isProtected(at(5, 64, 10)), "released zone stays released");
        } finally {
            ward().releaseByMandala(mandalaA);
        }
        // A second reload after the release shows that the release itself was saved.
        world().method_17983().standinSaveAndReload(world().method_30349());
        assertFalse(ward().isProtected(at(5, 64, 0)));
    }
}
