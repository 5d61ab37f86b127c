/*
 * Drives the mod's arrow workbench through the server world and the client screen together. Each
 * test lays a stone floor, places the bench at BENCH from its item, and opens it with a bare hand.
 * It then acts either by clicking screen coordinates or by sending the select and craft payloads
 * directly. Click positions are relative to the panel's top-left corner, which placeAndOpen
 * derives from where the title is drawn, so placeAndOpen must run before any click helper.
 * Assertions read the server menu's containers and the player's inventory.
 */
package com.galrivia.workbench;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.GameTest;
import com.galrivia.block.ArrowWorkbenchBlock;
import com.galrivia.block.menu.ArrowWorkbenchMenu;
import com.galrivia.block.menu.arrow.ArrowBenchCategory;
import com.galrivia.block.menu.arrow.ArrowBenchRecipes;
import com.galrivia.client.gui.ArrowWorkbenchScreen;
import com.galrivia.network.ArrowBenchCraftPayload;
import com.galrivia.network.ArrowBenchSelectPayload;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModItems;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Drawn;
import standin.Host;

/** Jobs D1-D4: the Arrow Workbench, played in the x band 3000..3099 on a stone floor (top y 64). */
class ArrowWorkbenchTest extends GameTest {
    private static final int X0 = 3000;
    /**
     * The bench stands two blocks along x from the player, at (3002, 64, 0), resting on the floor
     * at y 63.
     */
    private static final class_2338 BENCH = new class_2338(X0 + 2, 64, 0);
    /** Top-left corner of the open screen's panel, read from where its title is drawn. */
    private int left, top;

    @BeforeEach
    void floor() {
        // Stone at y 63 for x 2998..3006 and z -3..3, a 9 by 7 floor under both the bench and the
        // player.
        for (int x = X0 - 2; x <= X0 + 6; x++)
            for (int z = -3; z <= 3; z++) world().method_8501(new class_2338(x, 63, z), class_2246.field_10340.method_9564());
        player().method_5808(X0 + 0.5, 64, 0.5, -90f, 0f);
    }

    @AfterEach
    void clear() {
        player().method_7346();
        // Resets y 63 to 65 over the floor area, which takes away the floor and the bench at y 64.
        for (int x = X0 - 2; x <= X0 + 6; x++)
            for (int y = 63; y <= 65; y++)
                for (int z = -3; z <= 3; z++) world().method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
        // Non-player entities with x in [2990, 3100) are discarded, a margin around the 3000..3099
        // band.
        for (class_1297 e : world().standinEntities())
            if (!(e instanceof class_1657) && e.method_23317() >= X0 - 10 && e.method_23317() < X0 + 100) e.method_31472();
    }

    /** The player places the bench from its item and right-clicks it with a bare hand. */
    private ArrowWorkbenchMenu placeAndOpen() {
        hold(new class_1799(ModBlocks.ARROW_WORKBENCH));
        // The first use, with the bench item in hand, places the bench, which the D1 test finds at
        // BENCH; the second, with an empty hand, uses the bench itself and opens it.
        Host.useItemOn(player(), class_1268.field_5808, BENCH.method_10074(), class_2350.field_11036);
        hold(class_1799.field_8037);
        Host.useItemOn(player(), class_1268.field_5808, BENCH, class_2350.field_11036);
        // The title is drawn 8 right and 4 down from the panel corner, so a title at (100, 50)
        // gives left 92 and top 46; orElseThrow fails the test when no screen drew it.
        Drawn title = render().stream().filter(d -> "Arrow Workbench".equals(d.text())).findFirst().orElseThrow();
        left = title.x() - 8;
        top = title.y() - 4;
        return (ArrowWorkbenchMenu) player().field_7512;
    }

    private static java.util.List<Drawn> render() {
        return Host.client().standinRender(0, 0).standinDrawn();
    }

    private void click(int guiX, int guiY) {
        Host.client().standinMouseClick(left + guiX, top + guiY, 0);
    }

    /** Clicks the centre of a slot of the client menu on the screen. */
    private void clickSlot(int index) {
        class_1735 slot = Host.clientPlayer().field_7512.field_7761.get(index);
        // Slot positions are panel-relative: a slot at (8, 18) is clicked at panel (16, 26).
        click(slot.field_7873 + 8, slot.field_7872 + 8);
    }

    private void clickTab(int tab) {
        // Tabs stand in a column at panel x 224, 26 apart from y 18, and the click lands 12 in;
        // tab 2 is clicked at (236, 82).
        click(224 + 12, 18 + tab * 26 + 12);
        Host.tick(1);
    }

    private void clickRecipe(int idx) {
        // Recipes sit in a grid five cells wide, 18 pixels per cell, whose first cell starts at
        // (129, 22); index 7 is column 2, row 1, clicked at (174, 49).
        click(128 + 1 + (idx % 5) * 18 + 9, 18 + 4 + (idx / 5) * 18 + 9);
        Host.tick(1);
    }

    private static int craftLabelColor() {
        // The tests expect 0xFFA08866 when the materials fall short and 0xFFFFFFFF when they
        // suffice.
        return render().stream().filter(d -> "Craft".equals(d.text())).findFirst().orElseThrow().color();
    }

    private void clickCraft() {
        // The button's area starts at panel (164, 125) and the click lands 25 right and 8 down; no
        // tick follows, so callers tick themselves.
        click(164 + 25, 125 + 8);
    }

    /** Menu slot of player inventory slot i (hotbar 0..8 last, main 9..35 first). */
    private static int invSlot(int i) {
        // The menu lists main inventory from slot 6 and the hotbar from slot 33, so inventory slot
        // 10 is menu slot 7 and hotbar slot 0 is menu slot 33; slot 5 is the result and the slots
        // before it are materials.
        return i < 9 ? 33 + i : 6 + (i - 9);
    }

    /** Moves the stack in player inventory slot i onto a material slot by two clicks, as the player drags it. */
    private void putMaterial(int invIndex, int materialSlot) {
        // The first click lifts the stack onto the cursor and the second puts it down; the
        // material slot number is used directly as a menu slot index.
        clickSlot(invSlot(invIndex));
        clickSlot(materialSlot);
        Host.tick(1);
    }

    private static int recipeIndex(ArrowBenchCategory cat, class_1792 result) {
        var list = ArrowBenchRecipes.of(cat);
        // Gives the recipe's position in its category list, the index the select and craft
        // payloads carry; a missing result fails the test.
        for (int i = 0; i < list.size(); i++) if (list.get(i).item() == result) return i;
        throw new AssertionError("no recipe for " + result);
    }

    private static int count(class_1792 item) {
        int n = 0;
        // Sums every inventory slot holding the item, so a stack split over several slots is
        // counted in total.
        for (int i = 0; i < player().method_31548().method_5439(); i++) {
            class_1799 s = player().method_31548().method_5438(i);
            if (s.method_7909() == item) n += s.method_7947();
        }
        return n;
    }

    /** D1: right-clicking the placed bench opens the menu on the server and its screen on the client. */
    @Test
    void rightClickOpensMenuAndScreen() {
        ArrowWorkbenchMenu menu = placeAndOpen();
        class_2680 state = world().method_8320(BENCH);
        assertTrue(state.method_26204() instanceof ArrowWorkbenchBlock);
        assertEquals(class_2350.field_11039, state.method_11654(ArrowWorkbenchBlock.field_11177), "faces back at the player");
        assertNotNull(menu);
        assertEquals(BENCH, menu.getBenchPos());
        class_437 screen = Host.client().standinScreen();
        assertInstanceOf(ArrowWorkbenchScreen.class, screen);
        assertInstanceOf(ArrowWorkbenchMenu.class, Host.clientPlayer().field_7512);
        java.util.List<String> texts = render().stream().map(Drawn::text).toList();
        assertTrue(texts.containsAll(java.util.List.of("Craft", "Materials", "Result")), texts.toString());

        // Ten blocks past the bench along x (3012.5 against 3002.5), and one tick is all the test
        // waits before expecting both sides closed.
        player().method_5808(X0 + 12.5, 64, 0.5, -90f, 0f);
        Host.tick(1);
        assertNull(player().field_7512, "walking away from the bench closes it");
        assertNull(Host.client().standinScreen());
    }

    /** D2: a tab click and a recipe click send the selection; the server menu changes and hands slot items back. */
    @Test
    void tabAndRecipeClicksSelect() {
        player().method_31548().method_5447(10, new class_1799(class_1802.field_8620, 3));
        ArrowWorkbenchMenu menu = placeAndOpen();
        // The 3 items from inventory slot 10, which is menu slot 7, go onto material slot 0.
        putMaterial(10, 0);
        assertEquals(3, menu.getMaterialContainer().method_5438(0).method_7947());

        clickTab(ArrowBenchCategory.BLOCKS.ordinal());
        assertEquals(ArrowBenchCategory.BLOCKS.ordinal(), menu.getSelectedCategory());
        assertEquals(0, menu.getSelectedIndex());
        assertTrue(menu.getMaterialContainer().method_5438(0).method_7960(), "materials go back on a new selection");
        assertEquals(3, count(class_1802.field_8620));

        clickRecipe(2);
        assertEquals(2, menu.getSelectedIndex());
        assertEquals(2, ((ArrowWorkbenchMenu) Host.clientPlayer().field_7512).getSelectedIndex(), "synced to the client");
    }

    /** D2 rules: the index is clamped into the category, a bad category is ignored, the same selection returns nothing. */
    @Test
    void selectionClampsIndexAndIgnoresBadCategory() {
        player().method_31548().method_5447(10, new class_1799(class_1802.field_8620, 3));
        ArrowWorkbenchMenu menu = placeAndOpen();
        int items = ArrowBenchCategory.ITEMS.ordinal();
        int size = ArrowBenchRecipes.of(ArrowBenchCategory.ITEMS).size();
        // No tick follows these sends, so the server menu must already have changed when send
        // returns; 999 is clamped to the last recipe, size - 1, and -4 to 0.
        ClientPlayNetworking.send(new ArrowBenchSelectPayload(items, 999));
        assertEquals(items, menu.getSelectedCategory());
        assertEquals(size - 1, menu.getSelectedIndex());
        ClientPlayNetworking.send(new ArrowBenchSelectPayload(items, -4));
        assertEquals(0, menu.getSelectedIndex());

        putMaterial(10, 1);
        // A category one past the last and -1 are both out of range and change nothing;
        // reselecting the current recipe then leaves the 3 items in material slot 1.
        ClientPlayNetworking.send(new ArrowBenchSelectPayload(ArrowBenchCategory.values().length, 3));
        ClientPlayNetworking.send(new ArrowBenchSelectPayload(-1, 3));
        ClientPlayNetworking.send(new ArrowBenchSelectPayload(items, 0));
        assertEquals(items, menu.getSelectedCategory());
        assertEquals(0, menu.getSelectedIndex());
        assertEquals(3, menu.getMaterialContainer().method_5438(1).method_7947(), "no change, nothing handed back");
    }

    /** D3: the craft button takes the materials from the earliest slots and fills the result slot. */
    @Test
    void craftConsumesEarliestSlotsAndFillsResult() {
        // Seven crystals in two stacks, while the boots need four.
        player().method_31548().method_5447(10, new class_1799(ModItems.CORE_CRYSTAL, 3));
        player().method_31548().method_5447(11, new class_1799(ModItems.CORE_CRYSTAL, 4));
        ArrowWorkbenchMenu menu = placeAndOpen();
        clickTab(ArrowBenchCategory.ITEMS.ordinal());
        clickRecipe(recipeIndex(ArrowBenchCategory.ITEMS, ModItems.ONI_BOOTS));
        putMaterial(10, 0);
        assertEquals(0xFFA08866, craftLabelColor(), "3 of 4 crystals: the button is greyed");
        putMaterial(11, 2);
        assertEquals(0xFFFFFFFF, craftLabelColor());

        // Crafting takes 4: all 3 from material slot 0 first, then 1 of the 4 in slot 2, leaving 3
        // there.
        clickCraft();
        Host.tick(1);
        assertTrue(menu.getMaterialContainer().method_5438(0).method_7960(), "earliest slot drained first");
        assertEquals(3, menu.getMaterialContainer().method_5438(2).method_7947());
        assertEquals(ModItems.ONI_BOOTS, menu.getResultContainer().method_5438(0).method_7909());
        // Client menu slot 5 is the result slot, so this shows the craft reached the screen's copy
        // of the menu.
        assertEquals(ModItems.ONI_BOOTS, Host.clientPlayer().field_7512.field_7761.get(5).method_7677().method_7909());
    }

    private static class_3414 lastSound() {
        var sounds = world().standinSounds();
        // Null when no sound has been recorded, otherwise the newest one.
        return sounds.isEmpty() ? null : sounds.get(sounds.size() - 1);
    }

    /** D3 failures: too few materials, a result slot holding another item, or a full one buzz and change nothing. */
    @Test
    void craftFailsWithoutChangingAnything() {
        ArrowWorkbenchMenu menu = placeAndOpen();
        int items = ArrowBenchCategory.ITEMS.ordinal();
        int boots = recipeIndex(ArrowBenchCategory.ITEMS, ModItems.ONI_BOOTS);
        int mask = recipeIndex(ArrowBenchCategory.ITEMS, ModItems.ONI_MASK);
        ClientPlayNetworking.send(new ArrowBenchSelectPayload(items, boots));
        // Materials go straight into the server's container here, skipping the clicks used in the
        // other tests.
        menu.getMaterialContainer().method_5447(0, new class_1799(ModItems.CORE_CRYSTAL, 3));
        ClientPlayNetworking.send(new ArrowBenchCraftPayload(items, boots));
        assertEquals(class_3417.field_15008, lastSound(), "fail click");
        assertEquals(3, menu.getMaterialContainer().method_5438(0).method_7947(), "3 of 4 crystals: nothing taken");
        assertTrue(menu.getResultContainer().method_5438(0).method_7960());

        // With 3 + 10 = 13 crystals the craft takes 3 from slot 0 and 1 from slot 1, leaving 9.
        menu.getMaterialContainer().method_5447(1, new class_1799(ModItems.CORE_CRYSTAL, 10));
        ClientPlayNetworking.send(new ArrowBenchCraftPayload(items, boots));
        assertEquals(class_3417.field_14709, lastSound(), "craft sound");
        assertEquals(ModItems.ONI_BOOTS, menu.getResultContainer().method_5438(0).method_7909());
        assertEquals(9, menu.getMaterialContainer().method_5438(1).method_7947());
        // Boots stack to 1: a second pair does not fit; a mask is another item.
        for (int recipe : new int[] {boots, mask}) {
            // Cleared each time so lastSound reports this attempt's sound and not the earlier
            // craft sound.
            world().standinSounds().clear();
            ClientPlayNetworking.send(new ArrowBenchCraftPayload(items, recipe));
            assertEquals(class_3417.field_15008, lastSound());
        }
        assertEquals(1, menu.getResultContainer().method_5438(0).method_7947());
        assertEquals(ModItems.ONI_BOOTS, menu.getResultContainer().method_5438(0).method_7909());
        assertTrue(menu.getMaterialContainer().method_5438(0).method_7960());
        assertEquals(9, menu.getMaterialContainer().method_5438(1).method_7947());
    }

    /** D4: shift-clicks route inventory to materials and back; closing the screen hands everything back. */
    @Test
    void shiftClickRoutingAndCloseReturnEverything() {
        player().method_31548().method_5447(10, new class_1799(ModItems.CORE_CRYSTAL, 20));
        player().method_31548().method_5447(9, new class_1799(class_1802.field_8620, 5));
        ArrowWorkbenchMenu menu = placeAndOpen();
        int items = ArrowBenchCategory.ITEMS.ordinal();
        int boots = recipeIndex(ArrowBenchCategory.ITEMS, ModItems.ONI_BOOTS);
        ClientPlayNetworking.send(new ArrowBenchSelectPayload(items, boots));
        // Shift-clicks menu slot 7 (inventory 10) and then slot 6 (inventory 9): the 20 crystals
        // land in material slot 0 and the 5 items in slot 1.
        menu.method_7593(invSlot(10), 0, class_1713.field_7794, player());
        menu.method_7593(invSlot(9), 0, class_1713.field_7794, player());
        assertEquals(ModItems.CORE_CRYSTAL, menu.getMaterialContainer().method_5438(0).method_7909());
        assertEquals(class_1802.field_8620, menu.getMaterialContainer().method_5438(1).method_7909());
        assertEquals(0, count(ModItems.CORE_CRYSTAL));
        menu.method_7593(1, 0, class_1713.field_7794, player());
        assertEquals(5, count(class_1802.field_8620), "material slot back to the inventory");

        // The boots take 4 of the 20 crystals, leaving 16 in material slot 0 that come back when
        // the screen closes.
        ClientPlayNetworking.send(new ArrowBenchCraftPayload(items, boots));
        menu.method_7593(5, 0, class_1713.field_7794, player());
        assertEquals(1, count(ModItems.ONI_BOOTS), "result shift-clicks into the inventory");

        // Escape on the client closes the screen, and the server menu closes with it, handing the
        // materials back.
        Host.client().standinKeyPress(GLFW.GLFW_KEY_ESCAPE);
        assertNull(Host.client().standinScreen());
        assertNull(player().field_7512);
        assertEquals(16, count(ModItems.CORE_CRYSTAL), "materials come back on close");
    }
}
