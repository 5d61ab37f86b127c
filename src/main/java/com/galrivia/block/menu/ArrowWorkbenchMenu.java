/*
 * Runs the arrow workbench screen, with five material slots and a take-only result slot above the
 * player's inventory. Two synced integers hold the selected recipe category and the index of the
 * recipe within it. setSelected checks and clamps a selection against ArrowBenchRecipes. When the
 * stored pair actually changes, it hands the material and result contents back to the player. On
 * close, the server also returns those items. Both containers are exposed through getters.
 */
package com.galrivia.block.menu;

import com.galrivia.block.menu.arrow.ArrowBenchCategory;
import com.galrivia.block.menu.arrow.ArrowBenchRecipes;
import com.galrivia.registry.ModMenus;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public class ArrowWorkbenchMenu extends class_1703 {

    /**
     * This is the player grid origin; the hotbar sits 58 below, at y 212, and the material and
     * result row sits 30 above, at y 124.
     */
    public static final int PLAYER_INV_X = 48;
    public static final int PLAYER_INV_Y = 154;

    public static final int MATERIAL_SLOT_COUNT = 5;
    /**
     * Each slot is 18 pixels wide plus a 2-pixel gap, so slot i sits at x 56 + 20i, from 56 to
     * 136.
     */
    public static final int MATERIAL_SLOTS_X = 56;
    public static final int MATERIAL_SLOTS_Y = PLAYER_INV_Y - 30;
    public static final int MATERIAL_SLOT_GAP = 2;

    public static final int RESULT_SLOT_X = 220;
    public static final int RESULT_SLOT_Y = PLAYER_INV_Y - 30;

    /**
     * These are indices into syncData: 0 holds the category ordinal and 1 holds the recipe index.
     */
    private static final int DATA_CATEGORY = 0;
    private static final int DATA_INDEX = 1;

    private final class_2338 benchPos;
    private final class_3913 syncData;
    private final class_1277 materialContainer = new class_1277(MATERIAL_SLOT_COUNT);
    private final class_1277 resultContainer = new class_1277(1);

    public ArrowWorkbenchMenu(int containerId, class_1661 playerInv, class_2338 benchPos) {
        // Each public constructor builds a fresh two-value holder, which the private constructor
        // registers for syncing.
        this(containerId, playerInv, benchPos, new class_3919(2));
    }

    public ArrowWorkbenchMenu(int containerId, class_1661 playerInv) {
        // Without a given bench position, benchPos becomes the player's own block position, and
        // the reach check measures from there.
        this(containerId, playerInv, playerInv.field_7546.method_24515(), new class_3919(2));
    }

    private ArrowWorkbenchMenu(int containerId, class_1661 playerInv, class_2338 benchPos, class_3913 syncData) {
        super(ModMenus.ARROW_WORKBENCH, containerId);
        this.benchPos = benchPos;
        this.syncData = syncData;

        // The order of adding slots fixes the quick-move ranges: materials are 0-4, the result is
        // 5, and the player inventory is 6-41.
        addMaterialSlots();
        addResultSlot();
        layoutPlayerInventory(playerInv);
        this.method_17360(syncData);
    }

    private void addMaterialSlots() {
        for (int i = 0; i < MATERIAL_SLOT_COUNT; i++) {
            int sx = MATERIAL_SLOTS_X + i * (18 + MATERIAL_SLOT_GAP);
            method_7621(new class_1735(materialContainer, i, sx, MATERIAL_SLOTS_Y));
        }
    }

    private void addResultSlot() {
        // Output only: players can take from it but never place into it.
        method_7621(new class_1735(resultContainer, 0, RESULT_SLOT_X, RESULT_SLOT_Y) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }
        });
    }

    private void layoutPlayerInventory(class_1661 inv) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9-35 come first, then the hotbar's 0-8; e.g. row 2, col 0 is
                // index 27, drawn at (48, 190).
                method_7621(new class_1735(inv, col + row * 9 + 9, PLAYER_INV_X + col * 18, PLAYER_INV_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(inv, col, PLAYER_INV_X + col * 18, PLAYER_INV_Y + 58));
        }
    }

    public class_2338 getBenchPos() {
        return benchPos;
    }

    public int getSelectedCategory() {
        return syncData.method_17390(DATA_CATEGORY);
    }

    public int getSelectedIndex() {
        return syncData.method_17390(DATA_INDEX);
    }

    public class_1277 getMaterialContainer() {
        return materialContainer;
    }

    public class_1277 getResultContainer() {
        return resultContainer;
    }

    /**
     * An out-of-range category is ignored. The index is clamped to 0..recipeCount-1; e.g. with 4
     * recipes, 7 becomes 3 and -2 becomes 0. With no recipes, only the lower bound applies.
     */
    public void setSelected(int categoryOrdinal, int recipeIndex) {
        ArrowBenchCategory[] cats = ArrowBenchCategory.values();
        if (categoryOrdinal < 0 || categoryOrdinal >= cats.length) {
            return;
        }
        int recipeCount = ArrowBenchRecipes.of(cats[categoryOrdinal]).size();
        if (recipeIndex < 0) {
            recipeIndex = 0;
        }
        if (recipeCount > 0 && recipeIndex >= recipeCount) {
            recipeIndex = recipeCount - 1;
        }
        // The pair is compared before the write, so re-selecting the current recipe keeps the slot
        // contents where they are.
        boolean changed = syncData.method_17390(DATA_CATEGORY) != categoryOrdinal
                || syncData.method_17390(DATA_INDEX) != recipeIndex;
        syncData.method_17391(DATA_CATEGORY, categoryOrdinal);
        syncData.method_17391(DATA_INDEX, recipeIndex);
        if (changed) {
            returnSlotItemsToPlayer();
        }
    }

    /** Move the material/result slot contents back into the player's inventory, dropping what doesn't fit. */
    public void returnSlotItemsToPlayer() {
        // The player is taken from the slots, not from a parameter; if no slot is backed by a
        // player inventory, nothing happens.
        class_1657 player = inferPlayer();
        if (player == null) {
            return;
        }
        for (int i = 0; i < materialContainer.method_5439(); i++) {
            // Each stack is removed from its slot and inserted into the inventory; if the insert
            // reports failure, the stack is dropped at the player.
            class_1799 s = materialContainer.method_5441(i);
            if (!s.method_7960() && !player.method_31548().method_7394(s)) {
                player.method_7328(s, false);
            }
        }
        class_1799 r = resultContainer.method_5441(0);
        if (!r.method_7960() && !player.method_31548().method_7394(r)) {
            player.method_7328(r, false);
        }
        method_7623();
    }

    /**
     * Returns the owner of the first slot backed by a player inventory. Slots 0-5 use the menu's
     * own containers, so this is slot 6.
     */
    private class_1657 inferPlayer() {
        for (class_1735 slot : this.field_7761) {
            if (slot.field_7871 instanceof class_1661 inv) {
                return inv.field_7546;
            }
        }
        return null;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // Items are returned only on the server; the client returns right after the base close
        // logic.
        if (player.method_37908().method_8608()) {
            return;
        }
        for (int i = 0; i < materialContainer.method_5439(); i++) {
            class_1799 s = materialContainer.method_5441(i);
            if (!s.method_7960() && !player.method_31548().method_7394(s)) {
                player.method_7328(s, false);
            }
        }
        class_1799 r = resultContainer.method_5441(0);
        if (!r.method_7960() && !player.method_31548().method_7394(r)) {
            player.method_7328(r, false);
        }
    }

    /**
     * Player slots feed the material slots, the result goes to the inventory filling from its end,
     * and material slots go back to the inventory from its start. Any other index moves nothing.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 src = this.field_7761.get(index);
        if (src == null || !src.method_7681()) {
            return class_1799.field_8037;
        }
        class_1799 stack = src.method_7677();
        class_1799 copy = stack.method_7972();

        int matStart = 0;
        int matEnd = MATERIAL_SLOT_COUNT;
        int resultSlot = MATERIAL_SLOT_COUNT;
        int invStart = MATERIAL_SLOT_COUNT + 1;
        // Upper bounds are exclusive, so 6 to size() covers player slots 6-41.
        int invEnd = this.field_7761.size();

        if (index >= invStart && index < invEnd) {
            if (!method_7616(stack, matStart, matEnd, false)) {
                return class_1799.field_8037;
            }
        } else if (index == resultSlot) {
            if (!method_7616(stack, invStart, invEnd, true)) {
                return class_1799.field_8037;
            }
        } else if (index >= matStart && index < matEnd) {
            if (!method_7616(stack, invStart, invEnd, false)) {
                return class_1799.field_8037;
            }
        } else {
            return class_1799.field_8037;
        }

        if (stack.method_7960()) {
            src.method_7673(class_1799.field_8037);
        } else {
            src.method_7668();
        }
        return copy;
    }

    /**
     * Compares the squared distance from the player to the bench block's centre with 64, which
     * means within 8 blocks.
     */
    @Override
    public boolean method_7597(class_1657 player) {
        return player.method_5649(benchPos.method_10263() + 0.5, benchPos.method_10264() + 0.5,
                benchPos.method_10260() + 0.5) < 64.0;
    }
}
