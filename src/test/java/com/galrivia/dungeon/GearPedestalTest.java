/*
 * Checks the gear pedestal's use handling: seating a Gear Key and turning away a second, and, for
 * a use without a key, the message chosen from the linked core's key chests. Pedestals are placed
 * by the player through the base class, so each starts empty and unlinked.
 */
package com.galrivia.dungeon;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.block.GearPedestalBlock;
import com.galrivia.block.entity.GearPedestalBlockEntity;
import com.galrivia.block.entity.WardenCoreBlockEntity;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModItems;
import java.util.List;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import org.junit.jupiter.api.Test;

class GearPedestalTest extends DungeonTestBase {

    /** G2: a Gear Key seats on an empty pedestal (FILLED, key used); a second key is refused. */
    @Test
    void gearKeySeatsOnce() {
        class_2338 pos = place(at(2, 64, 0), ModBlocks.GEAR_PEDESTAL);
        // Two keys are used so that one seat shows as the count dropping to 1, with the other key
        // left over for the refused second try.
        class_1799 keys = stack(ModItems.GEAR_KEY, 2);
        rightClick(pos, keys);
        assertTrue(world().method_8320(pos).method_11654(GearPedestalBlock.FILLED));
        assertEquals(1, keys.method_7947());
        // The pedestal has no core link, so after seating it reports no_core rather than a key
        // tally.
        assertEquals("message.trick_quiver.gear_pedestal.no_core", lastMessageKey());

        rightClick(pos, keys);
        assertEquals(1, keys.method_7947());
        assertEquals("message.trick_quiver.gear_pedestal.already", lastMessageKey());
    }

    /** G3: without a key the pedestal reveals its core's chests that still hold a key. */
    @Test
    void keySightRevealsChestsWithKeys() {
        class_2338 pos = place(at(2, 64, 0), ModBlocks.GEAR_PEDESTAL);
        rightClick(pos, class_1799.field_8037);
        // With no core linked, a bare-hand use gets no_core as well.
        assertEquals("message.trick_quiver.gear_pedestal.no_core", lastMessageKey());

        class_2338 core = set(at(6, 64, 0), ModBlocks.WARDEN_CORE);
        class_2338 chestA = set(at(6, 64, 6), class_2246.field_10034);
        class_2338 chestB = set(at(6, 64, -6), class_2246.field_10034);
        WardenCoreBlockEntity coreBe = be(core);
        // The core lists both chests; chestA gets a key in slot 3 and chestB only a non-key item,
        // so exactly one listed chest still holds a key.
        coreBe.setKeyChests(List.of(chestA, chestB));
        ((GearPedestalBlockEntity) be(pos)).setCore(core);
        ((class_2595) be(chestA)).method_5447(3, new class_1799(ModItems.GEAR_KEY));
        ((class_2595) be(chestB)).method_5447(0, new class_1799(class_1802.field_8620));

        // Any item that is not a key counts as keyless here; the reveal text carries the count of
        // key-holding chests, 1 in this setup.
        rightClick(pos, new class_1799(class_1802.field_8620));
        assertEquals("message.trick_quiver.gear_pedestal.reveal", lastMessageKey());
        assertTrue(lastMessage().contains("1"), lastMessage());

        ((class_2595) be(chestA)).method_5447(3, class_1799.field_8037);
        // Once chestA's slot is emptied no listed chest holds a key, and the pedestal answers
        // keys_ready.
        rightClick(pos, class_1799.field_8037);
        assertEquals("message.trick_quiver.gear_pedestal.keys_ready", lastMessageKey());
    }
}
