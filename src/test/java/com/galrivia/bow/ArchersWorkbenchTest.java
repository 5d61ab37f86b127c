/*
 * Drives the Archer's Workbench only through simulated left clicks on its client screen and checks
 * the outcome on the menu and the player's inventory. Each test places a fresh bench, opens it by
 * using the block, moves stacks by clicking a hotbar slot to pick a stack up and then a target
 * slot to put it down, and reads the bow and part slots back from the captured menu. Toggle
 * payloads are also sent directly with ClientPlayNetworking to reach requests the clicks cannot
 * make, such as ordinal 99. The after-each hook closes any open screen before it clears the block.
 */
package com.galrivia.bow;

import static com.galrivia.item.bow.AttachmentType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrivia.block.menu.ArchersWorkbenchMenu;
import com.galrivia.client.gui.ArchersWorkbenchScreen;
import com.galrivia.item.bow.BowAttachments;
import com.galrivia.network.ArchersToggleAttachmentPayload;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModComponents;
import com.galrivia.registry.ModItems;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job B8: the Archer's Workbench, used through its screen on the client. */
class ArchersWorkbenchTest extends BowTestBase {
    /**
     * At the player's height, two blocks ahead along +z from where the base class stands the
     * player, so using it from the spawn point opens it.
     */
    private static final class_2338 BENCH = class_2338.method_49637(X, 64, 2);
    /**
     * Set by open(); it stays stale until a test opens the bench again.
     */
    private ArchersWorkbenchMenu menu;

    @BeforeEach
    void placeBench() {
        // A new block each test, so every test starts with empty bow and part slots.
        world().method_8501(BENCH, ModBlocks.ARCHERS_WORKBENCH.method_9564());
    }

    @AfterEach
    void closeAndRemoveBench() {
        // Closing first lets the menu hand back whatever a failed test left in its slots, as the
        // first test shows a close does, before the block under it is removed.
        if (Host.client().standinScreen() != null) Host.client().standinScreen().standinClose();
        world().method_8501(BENCH, class_2246.field_10124.method_9564());
    }

    private void open() {
        // Using the top face of the bench opens it; the two asserts below stop the test at once if
        // no workbench screen and menu appear.
        Host.useItemOn(player(), class_1268.field_5808, BENCH, class_2350.field_11036);
        assertInstanceOf(ArchersWorkbenchScreen.class, Host.client().standinScreen());
        // The player's open menu, kept so the tests can read the input slots without going through
        // the screen.
        menu = assertInstanceOf(ArchersWorkbenchMenu.class, player().field_7512);
    }

    /** A left click on the screen at a spot of the 176x210 panel (centred in the 427x240 window), 8 px into the box. */
    private static void click(int x, int y) {
        // Worked example: clickBowSlot is click(34, 90), which lands at ((427 - 176) / 2 + 34 + 8,
        // (240 - 210) / 2 + 90 + 8) = (167, 113); integer division drops the half pixel of 251 /
        // 2.
        Host.client().standinMouseClick((427 - 176) / 2 + x + 8, (240 - 210) / 2 + y + 8, 0);
    }

    /**
     * The hotbar row sits at y 186 with 18 px per column, so column 1 is click(26, 186).
     */
    private static void clickHotbar(int col) { click(8 + col * 18, 186); }
    private static void clickBowSlot() { click(34, 90); }
    private static void clickPartSlot() { click(62, 90); }
    private static void clickResult() { click(112, 90); }

    private static class_1661 inv() {
        return player().method_31548();
    }

    @Test
    void fitRemoveAndCloseReturnTheParts() {
        hold(new class_1799(class_1802.field_8102));
        inv().method_5447(1, new class_1799(ModItems.STEEL_POWER_GRIP, 2));
        open();
        // Picks the bow up from hotbar slot 0; the next click drops the carried stack into the bow
        // slot.
        clickHotbar(0);
        clickBowSlot();
        clickHotbar(1);
        clickPartSlot();
        // Fitting uses one grip from the stack of two and puts the fitted bow back into hotbar
        // slot 0, which leaves the bow slot empty.
        clickResult();
        assertTrue(menu.getBow().method_7960(), "the fitted bow is handed out");
        assertEquals(1, menu.getPart().method_7947());
        class_1799 fitted = inv().method_5438(0);
        assertTrue(BowAttachments.get(fitted).has(GRIP));

        // The fitted bow goes back into the bench so its grip chip can be clicked off.
        clickHotbar(0);
        clickBowSlot();
        click(14, 64); // the first fitted chip: the grip
        // The grip was the only attachment, so removing it leaves no component at all rather than
        // an empty set.
        assertNull(menu.getBow().method_57824(ModComponents.BOW_ATTACHMENTS), "an empty set drops the component");
        assertEquals(2, menu.getPart().method_7947(), "the grip went back onto the part stack");

        // Closing returns both inputs: the plain bow to slot 0, and the grip merged into slot 1,
        // giving the stack of two the test began with.
        Host.client().standinScreen().standinClose();
        assertNull(Host.client().standinScreen());
        assertTrue(menu.getBow().method_7960() && menu.getPart().method_7960());
        assertEquals(class_1802.field_8102, inv().method_5438(0).method_7909());
        assertEquals(2, inv().method_5438(1).method_7947());
    }

    @Test
    void wrongInputsAreRefusedAndChangeNothing() {
        class_1799 fittedBow = bow(class_1802.field_8102, GRIP);
        hold(fittedBow);
        inv().method_5447(1, new class_1799(ModItems.STEEL_POWER_GRIP, 2));
        inv().method_5447(2, new class_1799(class_1802.field_8107, 3));
        open();
        // Slot rules: arrows fit neither input slot.
        clickHotbar(2);
        clickPartSlot();
        clickBowSlot();
        assertTrue(menu.getPart().method_7960() && menu.getBow().method_7960());
        clickHotbar(2);
        // No bow: the apply request only buzzes.
        clickHotbar(1);
        clickPartSlot();
        ClientPlayNetworking.send(new ArchersToggleAttachmentPayload(-1));
        assertEquals(2, menu.getPart().method_7947());
        // A part of a type the bow already has: refused, nothing used, the bow stays.
        clickHotbar(0);
        clickBowSlot();
        clickResult();
        assertEquals(2, menu.getPart().method_7947());
        assertEquals(class_1802.field_8102, menu.getBow().method_7909());
        // An empty part slot: refused too.
        clickPartSlot();
        clickResult();
        assertEquals(class_1802.field_8102, menu.getBow().method_7909());
        clickPartSlot();
        // Removing a type the bow lacks, or an ordinal past the last type, changes nothing.
        ClientPlayNetworking.send(new ArchersToggleAttachmentPayload(SCOPE.ordinal()));
        ClientPlayNetworking.send(new ArchersToggleAttachmentPayload(99));
        assertEquals(2, menu.getPart().method_7947());
        assertTrue(BowAttachments.get(menu.getBow()).has(GRIP));
        // Neither removal request touched the set, which still holds only the grip.
        assertEquals(1, BowAttachments.get(menu.getBow()).count());
    }

    @Test
    void shiftClicksSortBowsAndPartsIntoTheirSlots() {
        hold(new class_1799(class_1802.field_8102));
        inv().method_5447(1, new class_1799(ModItems.ARCHERS_SCOPE, 3));
        inv().method_5447(2, new class_1799(class_1802.field_8107, 3));
        inv().method_5447(3, new class_1799(ModItems.MASTER_BOW));
        open();
        // Menu slots 29-37 are the hotbar; 0 and 1 the bow and part inputs.
        for (int slot : new int[] {29, 30, 31, 32}) menu.method_7593(slot, 0, class_1713.field_7794, player());
        // Slot 29 fills the bow slot, slot 30 moves all three scopes into the part slot, slot 31
        // (the arrows) stays where it is, and slot 32's master bow finds the bow slot already
        // taken.
        assertEquals(class_1802.field_8102, menu.getBow().method_7909());
        assertEquals(3, menu.getPart().method_7947());
        assertEquals(3, inv().method_5438(2).method_7947(), "arrows go nowhere");
        assertEquals(ModItems.MASTER_BOW, inv().method_5438(3).method_7909(), "the bow slot takes one bow");
        // A shift-click out of the bow slot sends the bow to the inventory, where it lands in
        // hotbar slot 8 instead of its old slot 0.
        menu.method_7593(0, 0, class_1713.field_7794, player());
        assertTrue(menu.getBow().method_7960());
        assertEquals(class_1802.field_8102, inv().method_5438(8).method_7909(), "back to the inventory, from its end");
    }
}
