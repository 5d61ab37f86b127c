/*
 * Registers two client key bindings and, at the end of every client tick, turns their queued
 * presses into server requests: an activation request whenever a player exists, and a reload
 * request only when a Clockwork Revolver is in either hand. register must run before the fields
 * are read, since both are null until then.
 */
package com.galrivia.client;

import com.galrivia.network.OniGamiActivatePayload;
import com.galrivia.network.ReloadRevolverPayload;
import com.galrivia.registry.ModItems;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/** Client-only key bindings. */
public final class ModKeybinds {
    private ModKeybinds() {}

    /** Activates Oni Gami. Bound to G by default. */
    public static class_304 ONIGAMI;

    /** Reloads the held Clockwork Revolver. Bound to R by default. */
    public static class_304 RELOAD;

    public static void register() {
        ONIGAMI = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.trick_quiver.onigami",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_G,
                "key.categories.trick_quiver"));
        RELOAD = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.trick_quiver.reload",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_R,
                "key.categories.trick_quiver"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The while loop drains every press queued since the last tick and sends one packet
            // per press; presses made with no player are drained and dropped.
            while (ONIGAMI.method_1436()) {
                if (client.field_1724 != null) {
                    ClientPlayNetworking.send(new OniGamiActivatePayload());
                }
            }
            while (RELOAD.method_1436()) {
                // Either hand counts; with no revolver held, the press is still consumed and
                // nothing is sent.
                if (client.field_1724 != null
                        && (client.field_1724.method_6047().method_31574(ModItems.CLOCKWORK_REVOLVER)
                        || client.field_1724.method_6079().method_31574(ModItems.CLOCKWORK_REVOLVER))) {
                    ClientPlayNetworking.send(new ReloadRevolverPayload());
                }
            }
        });
    }
}
