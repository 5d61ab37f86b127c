/*
 * Checks reloading from two entry points. The R key reaches the server within one tick and loads
 * bolts once the reload time has passed. Using the held gun reloads when sneaking or when the
 * cylinder is empty. Bolts are drawn from the inventory in slot order.
 */
package com.galrivia.revolver;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.item.RevolverItem;
import com.galrivia.registry.ModItems;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Host;

/** Job E2: reloading the Clockwork Revolver from the inventory's bolts. */
class RevolverReloadTest extends RevolverTestBase {

    /** E2: the R key sends ReloadRevolverPayload; after the reload time the inventory tick loads the bolts. */
    @Test
    void rKeyReloadsAfterTheReloadTime() {
        // Nine bolts are split over slots 9 and 12 so that the slot order of the draw is visible.
        class_1799 gun = give(revolver(0));
        player().method_31548().method_5447(9, new class_1799(ModItems.CLOCKWORK_BOLT, 4));
        player().method_31548().method_5447(12, new class_1799(ModItems.CLOCKWORK_BOLT, 5));
        Host.client().standinKeyPress(GLFW.GLFW_KEY_R);
        Host.client().standinKeyRelease(GLFW.GLFW_KEY_R);
        Host.tick(1);
        assertTrue(RevolverItem.isReloading(gun, world()));
        // Counting the first tick, RELOAD_TICKS ticks have now passed and nothing is loaded yet;
        // exactly one more tick loads the bolts.
        Host.tick(RevolverItem.RELOAD_TICKS - 1);
        assertEquals(0, RevolverItem.getAmmo(gun));
        Host.tick(1);
        assertEquals(6, RevolverItem.getAmmo(gun));
        assertFalse(RevolverItem.isReloading(gun, world()));
        // Six rounds take all 4 bolts from slot 9, then 2 of the 5 in slot 12, leaving 3.
        assertEquals(0, player().method_31548().method_5438(9).method_7947(), "bolts taken in slot order");
        assertEquals(3, player().method_31548().method_5438(12).method_7947());
    }

    /** E2 starts: sneak-use and using an empty cylinder start a reload; without bolts it says no_ammo; a full gun or a running reload refuse. */
    @Test
    void reloadStartsAndRefusals() {
        class_1799 gun = give(revolver(3));
        Host.useItem(player(), class_1268.field_5808);
        assertFalse(RevolverItem.isReloading(gun, world()), "plain use with rounds does not reload");
        player().method_6021();
        player().standinSetSneaking(true);
        // With no bolts anywhere, sneak-use is still accepted, but it starts nothing and posts the
        // no_ammo message.
        assertTrue(Host.useItem(player(), class_1268.field_5808).method_23665(), "sneak-use is accepted even without bolts");
        assertFalse(RevolverItem.isReloading(gun, world()));
        assertEquals("message.trick_quiver.revolver.no_ammo", messageKeys().get(messageKeys().size() - 1));

        player().method_31548().method_5447(9, new class_1799(ModItems.CLOCKWORK_BOLT, 8));
        Host.useItem(player(), class_1268.field_5808);
        assertTrue(RevolverItem.isReloading(gun, world()), "sneak-use reloads");
        // Recorded so the next use can be shown not to restart the reload.
        long end = RevolverItem.getReloadEnd(gun);
        player().standinSetSneaking(false);
        assertEquals(class_1269.field_5814, Host.useItem(player(), class_1268.field_5808), "committed to the reload");
        assertEquals(end, RevolverItem.getReloadEnd(gun));
        Host.tick(RevolverItem.RELOAD_TICKS);
        assertEquals(6, RevolverItem.getAmmo(gun));
        // Filling a cylinder that held 3 rounds takes 3 of the 8 bolts, leaving 5.
        assertEquals(5, count(ModItems.CLOCKWORK_BOLT));

        player().standinSetSneaking(true);
        Host.useItem(player(), class_1268.field_5808);
        assertFalse(RevolverItem.isReloading(gun, world()), "a full cylinder does not reload");
        player().standinSetSneaking(false);

        // Replaces the full gun in hand. Five bolts remain, so the empty cylinder can reload.
        class_1799 empty = give(revolver(0));
        Host.useItem(player(), class_1268.field_5808);
        assertTrue(RevolverItem.isReloading(empty, world()), "using an empty cylinder reloads");
    }
}
