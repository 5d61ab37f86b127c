package com.galrivia.handler;

import com.galrivia.item.bow.AttachmentType;
import com.galrivia.item.bow.BowAttachments;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

/**
 * Server tick: apply or remove a +10% speed modifier while the player holds a
 * bow with the LIGHTWEIGHT_HOLDER attachment.
 *
 * Applied as a named modifier so we can remove it cleanly.
 */
public final class LightweightHolderHandler {
    private LightweightHolderHandler() {}

    private static final class_2960 MODIFIER_ID =
            class_2960.method_60655("trick_quiver", "lightweight_holder");
    /**
     * One shared instance; presence is checked by MODIFIER_ID only. The 0.10 is applied with the
     * field_6330 operation.
     */
    private static final class_1322 SPEED_MOD =
            new class_1322(MODIFIER_ID, 0.10,
                    class_1322.class_1323.field_6330);

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(LightweightHolderHandler::onServerTick);
    }

    private static void onServerTick(MinecraftServer server) {
        // Every world and every player on each server tick.
        for (class_3218 level : server.method_3738()) {
            for (class_3222 player : level.method_18456()) {
                boolean active = playerHoldsLightweightBow(player);
                class_1324 attr = player.method_5996(class_5134.field_23719);
                if (attr == null) continue;

                // Adds only when absent and removes only when present. So the modifier is never
                // stacked, and each player changes at most once per tick.
                boolean applied = attr.method_6199(MODIFIER_ID) != null;
                if (active && !applied) {
                    attr.method_26835(SPEED_MOD);
                } else if (!active && applied) {
                    attr.method_6200(MODIFIER_ID);
                }
            }
        }
    }

    private static boolean playerHoldsLightweightBow(class_3222 player) {
        // Either hand counts.
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = player.method_5998(hand);
            // Only stacks whose item is a class_1753 are checked. Attachments on other items do
            // nothing.
            if (stack.method_7909() instanceof class_1753) {
                if (BowAttachments.get(stack).has(AttachmentType.LIGHTWEIGHT_HOLDER)) return true;
            }
        }
        return false;
    }
}
