/*
 * Checks when the notebook item and a workbench recipe id are handed out: a newly joined player
 * gets both, and a respawn after death gets them again. A respawn that keeps the inventory adds no
 * second notebook, and when that kept inventory has no room, the notebook lands as an item entity
 * in the world. notebooks() sums notebook counts over every inventory slot, and droppedNotebook()
 * looks for a notebook item entity that has not been removed.
 */
package com.galrivia.oni;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.GameTest;
import com.galrivia.registry.ModItems;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job A5: the Bowyer's Notebook and the arrow workbench recipe on join and respawn. */
class NotebookGrantTest extends GameTest {
    /**
     * The recipe id lives in the trick_quiver namespace, and it is looked up in each player's
     * unlocked-recipe set.
     */
    private static final class_2960 BENCH = class_2960.method_60655("trick_quiver", "arrow_workbench");

    private static int notebooks(class_3222 p) {
        int n = 0;
        for (int i = 0; i < p.method_31548().method_5439(); i++) {
            class_1799 s = p.method_31548().method_5438(i);
            // Adds the stack count, not 1, so two notebooks in one stack count as 2.
            if (s.method_31574(ModItems.BOWYERS_NOTEBOOK)) n += s.method_7947();
        }
        return n;
    }

    private static class_1542 droppedNotebook() {
        for (class_1297 e : world().standinEntities()) {
            // Skips entities already removed, so a notebook discarded earlier is not found again.
            if (e instanceof class_1542 item && !e.method_31481() && item.standinStack().method_31574(ModItems.BOWYERS_NOTEBOOK)) return item;
        }
        return null;
    }

    @Test
    void joinAndRespawnGrantTheNotebookOnce() {
        class_3222 joined = Host.joinPlayer("Bowyer");
        try {
            assertEquals(1, notebooks(joined));
            assertTrue(joined.standinUnlockedRecipes().contains(BENCH));
        } finally {
            // Doing this in finally takes the extra player out of the server's list and the world
            // even when an assertion above fails.
            Host.server().method_3760().method_14571().remove(joined);
            joined.method_31472();
        }

        class_3222 died = Host.respawn(player(), false);
        assertEquals(1, notebooks(died), "lost on death, granted again");
        assertTrue(died.standinUnlockedRecipes().contains(BENCH));

        class_3222 kept = Host.respawn(died, true);
        assertEquals(1, notebooks(kept), "kept it: no second one");
        assertNull(droppedNotebook());

        // Fills slots 0 to 35 with stacks of 64, so there is no free slot for the granted
        // notebook.
        for (int i = 0; i < 36; i++) kept.method_31548().method_5447(i, new class_1799(class_1802.field_8107, 64));
        class_3222 full = Host.respawn(kept, true);
        class_1542 dropped = droppedNotebook();
        assertNotNull(dropped, "full inventory: dropped at the player's feet");
        // With the notebook on the ground, the inventory must hold none; discarding the dropped
        // item then leaves no notebook behind for other tests.
        assertEquals(0, notebooks(full));
        dropped.method_31472();
    }
}
