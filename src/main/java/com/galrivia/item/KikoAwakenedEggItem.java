/*
 * Spawn egg that creates a Kiko Warden already forced awake, placed against a clicked block face
 * or three blocks ahead of the player, and refuses players outside creative mode. Each handler
 * checks creative mode and then spawns only on the server. spawnAwakened positions the warden and
 * runs the entity's initialization with the local difficulty. It then calls forceAwaken before
 * adding the warden to the world.
 */
package com.galrivia.item;

import com.galrivia.entity.boss.KikoWardenEntity;
import com.galrivia.registry.ModEntities;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

/** Creative-only spawn egg for an already awakened Kiko Warden. */
public class KikoAwakenedEggItem extends class_1826 {

    public KikoAwakenedEggItem(int primary, int secondary, class_1792.class_1793 properties) {
        super(ModEntities.KIKO_WARDEN, primary, secondary, properties);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1657 player = context.method_8036();
        class_1937 level = context.method_8045();
        // A null player skips this check and still spawns.
        if (player != null && !player.method_31549().field_7477) {
            denyInSurvival(player, level);
            return class_1269.field_5814;
        }
        if (level instanceof class_3218 serverLevel) {
            // Spawns in the block beside the clicked face, centred on x and z.
            class_2338 pos = context.method_8037().method_10093(context.method_8038());
            spawnAwakened(serverLevel, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, player);
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!player.method_31549().field_7477) {
            denyInSurvival(player, level);
            return class_1271.method_22431(stack);
        }
        if (level instanceof class_3218 serverLevel) {
            // Direction comes from yaw alone, so the warden always lands three blocks horizontally
            // ahead at the player's height. Yaw 0 gives (0, 0, 1), which is +3 on z, and yaw 90
            // gives (-1, 0, 0), which is -3 on x.
            double yawRad = Math.toRadians(player.method_36454());
            class_243 look = new class_243(-Math.sin(yawRad), 0.0, Math.cos(yawRad));
            spawnAwakened(serverLevel, player.method_23317() + look.field_1352 * 3, player.method_23318(),
                    player.method_23321() + look.field_1350 * 3, player);
        }
        return class_1271.method_29237(stack, level.field_9236);
    }

    private static void denyInSurvival(class_1657 player, class_1937 level) {
        // The message is sent only from the server so it shows once; both sides still return a
        // failed result.
        if (!level.method_8608()) {
            player.method_7353(class_2561.method_43471("item.trick_quiver.creative_only_msg")
                    .method_27692(class_124.field_1061), true);
        }
    }

    private void spawnAwakened(class_3218 level, double x, double y, double z, class_1657 player) {
        KikoWardenEntity warden = ModEntities.KIKO_WARDEN.method_5883(level);
        if (warden == null) {
            return;
        }
        warden.method_5808(x, y, z, player != null ? player.method_36454() : 0.0F, 0.0F);
        // Initialization uses the local difficulty at the block containing the spawn point, with
        // no extra entity data.
        warden.method_5943(level, level.method_8404(class_2338.method_49637(x, y, z)),
                class_3730.field_16465, null);
        // Awakening is forced after initialization and before the warden joins the world.
        warden.forceAwaken();
        level.method_8649(warden);
    }
}
