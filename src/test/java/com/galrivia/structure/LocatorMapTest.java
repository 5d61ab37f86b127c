/*
 * Uses each locator map from the main hand and checks its result, the message it posts and what
 * replaces it in hand. Searches with nothing generated nearby fail and keep the locator. A
 * generated village is found only by the village map, which is swapped for a filled map marking
 * the village's x and z. In creative the locator stack stays in hand and the map goes to the
 * inventory.
 */
package com.galrivia.structure;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.registry.ModItems;
import com.galrivia.registry.ModStructures;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_22;
import net.minecraft.class_2338;
import net.minecraft.class_5250;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;
import standin.Host;

/** I4: locator maps point to the nearest generated structure of their own kind. */
class LocatorMapTest extends StructureTestBase {

    static class_1269 use(class_1792 locator, int count) {
        hold(new class_1799(locator, count));
        return Host.useItem(player(), class_1268.field_5808);
    }

    @Test
    void locatorMapsFindTheirStructure() {
        // Stands the player where this test has generated nothing, so each of the three searches
        // should fail.
        player().method_5808(7500.5, 64, 9000.5, 0, 0);
        String[] names = {"kanagura", "shukisha", "yashi"};
        class_1792[] maps = {ModItems.KANAGURA_MAP, ModItems.SHUKISHA_MAP, ModItems.YASHI_VILLAGE_MAP};
        for (int i = 0; i < 3; i++) {
            assertEquals(class_1269.field_5814, use(maps[i], 1));
            assertEquals("message.trick_quiver." + names[i] + "_map.not_found", lastMessageKey(player()));
            assertSame(maps[i], player().method_6047().method_7909(), "the locator is kept");
        }

        class_2338 village = WorldgenStructureTest.generate(ModStructures.YASHI_VILLAGE_TYPE, "yashi_village", 7500, 5000);
        player().method_5808(7450.5, 64, 4950.5, 0, 0);
        // A village only 50 blocks away in x and z does not satisfy the Kanagura map.
        assertEquals(class_1269.field_5814, use(ModItems.KANAGURA_MAP, 1), "a village is no Kanagura");

        assertEquals(class_1269.field_5812, use(ModItems.YASHI_VILLAGE_MAP, 1));
        class_1799 map = player().method_6047();
        assertSame(class_1802.field_8204, map.method_7909(), "the used-up locator is replaced by the filled map");
        assertEquals("item.trick_quiver.yashi_map.filled", ((class_5250) map.method_57824(class_9334.field_49631)).standinKey());
        // The structure mark is the decoration stored under the key "+".
        class_22.StandinDecoration mark = map.standinMapState.standinDecorations().get("+");
        assertEquals(village.method_10263(), mark.x());
        assertEquals(village.method_10260(), mark.z());
        assertEquals("message.trick_quiver.yashi_map.found", lastMessageKey(player()));

        player().standinSetCreative(true);
        // Two locators in hand show that the creative player keeps the whole stack.
        assertEquals(class_1269.field_5812, use(ModItems.YASHI_VILLAGE_MAP, 2));
        assertEquals(2, player().method_6047().method_7947(), "a creative player keeps the locator");
        assertSame(class_1802.field_8204, player().method_31548().method_5438(1).method_7909(), "the map goes to the inventory");
    }
}
