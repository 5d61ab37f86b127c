package com.galrivia.client;

import com.galrivia.item.RevolverItem;
import com.galrivia.network.FireRevolverPayload;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1269;

/**
 * Client input for the held Clockwork Revolver. Fires on a fresh press edge of the attack key,
 * and suppresses vanilla's left-click break/attack while the revolver is in the main hand.
 */
public final class RevolverInput {
    private RevolverInput() {}

    private static boolean attackDown;

    public static void register() {
        // Send a fire request on each fresh press of the attack key.
        ClientTickEvents.START_CLIENT_TICK.register(mc -> {
            // Only the main hand counts. With no player or no revolver there, the edge state
            // resets, so the first press after equipping fires.
            if (mc.field_1724 == null || !(mc.field_1724.method_6047().method_7909() instanceof RevolverItem)) {
                attackDown = false;
                return;
            }
            boolean down = mc.field_1690.field_1886.method_1434();
            // Holding the key fires once; each further shot needs a new press.
            if (down && !attackDown) ClientPlayNetworking.send(new FireRevolverPayload());
            attackDown = down;
        });
        // Swallow vanilla break/attack while it's held.
        AttackBlockCallback.EVENT.register((p, w, h, pos, dir) ->
                p.method_6047().method_7909() instanceof RevolverItem ? class_1269.field_5814 : class_1269.field_5811);
        // Entity attacks follow the same main-hand rule as block attacks.
        AttackEntityCallback.EVENT.register((p, w, h, e, hit) ->
                p.method_6047().method_7909() instanceof RevolverItem ? class_1269.field_5814 : class_1269.field_5811);
    }
}
