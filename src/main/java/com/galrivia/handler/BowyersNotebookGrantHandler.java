package com.galrivia.handler;

import com.galrivia.registry.ModItems;

import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Gives each player The Bowyer's Notebook whenever they join or respawn
 * without one, and unlocks the arrow workbench recipe for them.
 *
 * Server-side only.
 */
public final class BowyersNotebookGrantHandler {
    public static void register() {
        // Grant on every join; the inventory scan below makes it a no-op when the
        // player already has a notebook.
        ServerPlayerEvents.JOIN.register(BowyersNotebookGrantHandler::grantIfMissing);
        // A respawned player may have lost the notebook on death; grant again.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> grantIfMissing(newPlayer));
    }

    private static void grantIfMissing(class_3222 player) {
        // Unlock the bench recipe every time too, even for players who
        // already have a notebook.
        unlockBenchRecipe(player);
        class_1792 notebook = ModItems.BOWYERS_NOTEBOOK;
        // Any slot from 0 up to method_5439 holding the item, even a single one, counts as having
        // it.
        if (hasItem(player.method_31548(), notebook)) return;

        class_1799 stack = new class_1799(notebook);
        if (!player.method_31548().method_7394(stack)) {
            // Inventory full: drop it at their feet rather than silently lose it.
            player.method_7328(stack, false);
        }
    }

    /**
     * Unlocks the arrow workbench recipe for this player only.
     */
    private static void unlockBenchRecipe(class_3222 player) {
        MinecraftServer server = player.method_5682();
        // With no server the recipe is skipped, but the notebook is still granted.
        if (server == null) return;
        class_2960 id = class_2960.method_60655("trick_quiver", "arrow_workbench");
        // If no recipe has this id, nothing is unlocked and nothing is reported.
        server.method_3772().method_8130(id)
            .ifPresent(r -> player.method_7254(List.of(r)));
    }

    private static boolean hasItem(class_1661 inventory, class_1792 item) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (inventory.method_5438(i).method_31574(item)) return true;
        }
        return false;
    }

    private BowyersNotebookGrantHandler() {}
}
