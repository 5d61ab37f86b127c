/*
 * Forwards a category and recipe choice from the Arrow Workbench screen to the server-side menu
 * the player has open, on the server thread.
 */
package com.galrivia.network;

import com.galrivia.block.menu.ArrowWorkbenchMenu;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

/** Server handler for {@link ArrowBenchSelectPayload}. Passes the selection to
 * the player's open {@code ArrowWorkbenchMenu}. */
public final class ArrowBenchSelectHandler {

    public static void register() {
        PayloadTypeRegistry.playC2S().register(ArrowBenchSelectPayload.TYPE,
                ArrowBenchSelectPayload.STREAM_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(ArrowBenchSelectPayload.TYPE,
                (payload, ctx) -> ctx.server().execute(() -> handle(ctx.player(), payload)));
    }

    private static void handle(class_3222 player, ArrowBenchSelectPayload payload) {
        if (player == null) return;
        // If the player has a different menu or none open, the packet is ignored.
        if (player.field_7512 instanceof ArrowWorkbenchMenu menu) {
            // Both ints reach setSelected exactly as the client sent them.
            menu.setSelected(payload.categoryOrdinal(), payload.recipeIndex());
        }
    }

    private ArrowBenchSelectHandler() {}
}
