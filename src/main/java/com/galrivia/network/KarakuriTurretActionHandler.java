/*
 * Routes a Karakuri turret button press to the turret menu the sending player has open, running it
 * on the server thread.
 */
package com.galrivia.network;

import com.galrivia.block.menu.KarakuriTurretMenu;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

public final class KarakuriTurretActionHandler {

    public static void register() {
        PayloadTypeRegistry.playC2S().register(KarakuriTurretActionPayload.TYPE,
                KarakuriTurretActionPayload.STREAM_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(KarakuriTurretActionPayload.TYPE,
                (payload, ctx) -> ctx.server().execute(() -> handle(ctx.player(), payload)));
    }

    private static void handle(class_3222 player, KarakuriTurretActionPayload payload) {
        if (player == null) return;
        // If that player has no turret menu open, the action is dropped.
        if (player.field_7512 instanceof KarakuriTurretMenu menu) {
            // The action number goes to handleAction as received.
            menu.handleAction(payload.action());
        }
    }

    private KarakuriTurretActionHandler() {}
}
