/*
 * Receives the Archer's Workbench toggle packet and, on the server thread, either applies from the
 * menu's slot or detaches one attachment type, chosen by the sign of the ordinal.
 */
package com.galrivia.network;

import com.galrivia.block.menu.ArchersWorkbenchMenu;
import com.galrivia.item.bow.AttachmentType;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

public final class ArchersToggleAttachmentHandler {

    public static void register() {
        PayloadTypeRegistry.playC2S().register(ArchersToggleAttachmentPayload.TYPE,
                ArchersToggleAttachmentPayload.STREAM_CODEC);
        // execute moves the work off the network thread onto the server thread, where the open
        // menu can be changed.
        ServerPlayNetworking.registerGlobalReceiver(ArchersToggleAttachmentPayload.TYPE,
                (payload, ctx) -> ctx.server().execute(() -> handle(ctx.player(), payload)));
    }

    private static void handle(class_3222 player, ArchersToggleAttachmentPayload payload) {
        if (player == null) return;
        if (!(player.field_7512 instanceof ArchersWorkbenchMenu menu)) return;

        int ord = payload.attachmentOrdinal();
        if (ord < 0) {
            // Negative ordinal: apply from the slot instead of removing an attachment.
            menu.applyFromSlot(player);
            return;
        }
        AttachmentType[] types = AttachmentType.values();
        // Ordinals past the last AttachmentType are dropped silently; with N types, N or more does
        // nothing.
        if (ord >= types.length) return;
        menu.removeAttachment(player, types[ord]);
    }

    private ArchersToggleAttachmentHandler() {
    }
}
