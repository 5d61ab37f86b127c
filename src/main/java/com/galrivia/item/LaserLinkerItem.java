/*
 * Two-click linking tool: the first emitter a player clicks is remembered per player UUID, and the
 * next different emitter becomes the target written into the first emitter's block entity. All map
 * updates and messages happen on the server, and the client only returns a result. Clicks on other
 * blocks leave any pending start untouched.
 */
package com.galrivia.item;

import com.galrivia.block.LaserEmitterBlock;
import com.galrivia.block.entity.LaserEmitterBlockEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Laser Emitter link tool. Right-click one emitter to start, then another emitter to
 * link the first one to it. Any number of emitters can point at the same target.
 */
public class LaserLinkerItem extends class_1792 {

    /** player uuid → first selected emitter. */
    private static final Map<UUID, class_2338> PENDING = new HashMap<>();

    public LaserLinkerItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 level = context.method_8045();
        class_2338 pos = context.method_8037();
        class_1657 player = context.method_8036();
        class_2680 state = level.method_8320(pos);

        // A non-emitter passes the use on and leaves the pending start in place; the warning comes
        // only from the server.
        if (!(state.method_26204() instanceof LaserEmitterBlock)) {
            if (!level.field_9236 && player != null) {
                player.method_7353(class_2561.method_43471("message.trick_quiver.laser.need_emitter")
                        .method_27692(class_124.field_1061), true);
            }
            return class_1269.field_5811;
        }

        if (!level.field_9236 && player != null) {
            UUID id = player.method_5667();
            class_2338 start = PENDING.get(id);
            // Clicking the same emitter twice restarts selection instead of linking an emitter to
            // itself.
            if (start == null || start.equals(pos)) {
                // An immutable copy is stored because the position is kept beyond this call.
                PENDING.put(id, pos.method_10062());
                player.method_7353(class_2561.method_43471("message.trick_quiver.laser.start")
                        .method_27692(class_124.field_1075), true);
                level.method_8396(null, pos, class_3417.field_43154,
                        class_3419.field_15245, 0.7F, 1.6F);
            } else {
                // The entry is removed before the block-entity check, so the fallback branch below
                // has to store a start again.
                PENDING.remove(id);
                // The map holds only a position, so the start is looked up in the level of the
                // second click.
                if (level.method_8321(start) instanceof LaserEmitterBlockEntity be) {
                    // Only the first emitter's link is set; the target's block entity is not
                    // touched.
                    be.setLink(pos.method_10062());
                    player.method_7353(class_2561.method_43471("message.trick_quiver.laser.linked")
                            .method_27692(class_124.field_1065), true);
                    level.method_8396(null, pos, class_3417.field_21921,
                            class_3419.field_15245, 0.8F, 1.2F);
                } else {
                    // start is no longer an emitter — treat this click as the new start
                    PENDING.put(id, pos.method_10062());
                }
            }
            // The server returns a consumed result, while the client falls through to the success
            // result below.
            return class_1269.field_21466;
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 ctx, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43471("tooltip.trick_quiver.laser_linker.line1")
                .method_27692(class_124.field_1080));
    }
}
