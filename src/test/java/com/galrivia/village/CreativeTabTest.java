/*
 * Checks the mod's creative tab in one test. The tab fetched from the registry by its key must be
 * the very object the mod holds, with the expected translation key and the apprentice bow as its
 * method_7747 stack. Once its contents are built against the world's registries, the 72 stacks are
 * checked by position. Stacks 6 to 11 must each be a book with exactly one revolver enchantment at
 * a fixed level, and every other stack must be a distinct trick_quiver item.
 */
package com.galrivia.village;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.GameTest;
import com.galrivia.item.RevolverItem;
import com.galrivia.registry.ModItemGroups;
import com.galrivia.registry.ModItems;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

/** A2: building the creative tab lists the mod's items and the six revolver enchantments as books at their top level. */
class CreativeTabTest extends GameTest {

    @Test
    void creativeTabListsItemsAndRevolverBooks() {
        class_1761 tab = class_7923.field_44687.method_10223(ModItemGroups.TRICK_QUIVER_TAB_KEY.method_29177());
        assertSame(ModItemGroups.TRICK_QUIVER_TAB, tab);
        assertEquals("itemGroup.trick_quiver.trick_quiver_tab", ((class_5250) tab.method_7737()).standinKey());
        assertSame(ModItems.APPRENTICE_BOW, tab.method_7747().method_7909());

        // Contents are built here, from the world's registry access, before the list is copied and
        // read.
        tab.method_47306(new class_1761.class_8128(world().method_30349()));
        List<class_1799> stacks = new ArrayList<>(tab.method_47313());
        assertEquals(72, stacks.size());
        assertSame(ModItems.APPRENTICE_BOW, stacks.get(0).method_7909());
        assertSame(ModItems.CLOCKWORK_GUARD_SPAWN_EGG, stacks.get(71).method_7909());

        List<class_5321<class_1887>> enchantments = List.of(RevolverItem.RAPID_RELOAD, RevolverItem.LARGE_CALIBER,
                RevolverItem.EXPLOSIVE_ROUND, RevolverItem.LAST_ROUND, RevolverItem.PIERCING, RevolverItem.POWER);
        // Levels line up with the list above by index: RAPID_RELOAD 3, LARGE_CALIBER 2,
        // EXPLOSIVE_ROUND 2, LAST_ROUND 3, PIERCING 4, POWER 5.
        int[] levels = {3, 2, 2, 3, 4, 5};
        for (int i = 0; i < 6; i++) {
            // The books follow the first six stacks, so enchantment i is at stack 6 + i; POWER is
            // at stack 11.
            class_1799 book = stacks.get(6 + i);
            assertSame(class_1802.field_8598, book.method_7909());
            class_6880<class_1887> only = book.method_58657().method_57534().iterator().next();
            assertEquals(1, book.method_58657().method_57534().size());
            assertTrue(only.method_40225(enchantments.get(i)), () -> "book holds " + only);
            assertEquals(levels[i], book.method_58657().method_57536(only));
        }

        HashSet<Object> items = new HashSet<>();
        for (class_1799 s : stacks) {
            // Skipping the books leaves 72 - 6 = 66 stacks, and each must be a new entry in the
            // set, so the size check below means no item repeats.
            if (s.method_7909() == class_1802.field_8598) continue;
            assertEquals("trick_quiver", class_7923.field_41178.method_10221(s.method_7909()).method_12836());
            assertTrue(items.add(s.method_7909()), () -> "listed twice: " + s);
        }
        assertEquals(66, items.size());
    }
}
