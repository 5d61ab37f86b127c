/*
 * Makes a seal item that works only on a block. On the server it asks the mandala's block entity
 * whether a summon may start. If it may, it calls beginSummon with the user, removes one seal
 * outside creative mode and plays two sounds at the block. The item also always shows the
 * enchantment glint and adds two translated tooltip lines.
 */
package com.galrivia.item.util;

import com.galrivia.block.AsuraMandalaBlock;
import com.galrivia.block.entity.AsuraMandalaBlockEntity;

import java.util.List;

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
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Right-clicking a placed Asura's Mandala Stand with the seal starts the
 * summon on that mandala.
 */
public class AsuraBloodSealItem extends class_1792 {

    public AsuraBloodSealItem(class_1792.class_1793 props) {
        super(props);
    }

    @Override
    public class_1269 method_7884(class_1838 ctx) {
        class_1937 level = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        class_2680 state = level.method_8320(pos);
        class_1657 player = ctx.method_8036();

        // Any other block passes, so the click falls through to normal block handling and no seal
        // is used.
        if (!(state.method_26204() instanceof AsuraMandalaBlock)) return class_1269.field_5811;

        class_2586 be = level.method_8321(pos);
        // The block type alone is not enough: without the matching block entity there is nothing
        // to start, so the click passes here too.
        if (!(be instanceof AsuraMandalaBlockEntity stand)) return class_1269.field_5811;

        // The client reports success without touching the entity, so the summon, the item removal
        // and the sounds happen only in the server pass.
        if (level.field_9236) return class_1269.field_5812;

        // A refused summon only sends a busy message to the action bar and fails, so no seal is
        // taken and no sound plays.
        if (!stand.canBeginSummon()) {
            // The use context can carry no player, and then the message is skipped.
            if (player != null) {
                player.method_7353(
                        class_2561.method_43471("message.trick_quiver.asura_mandala.busy")
                                .method_27692(class_124.field_1061),
                        true);
            }
            return class_1269.field_5814;
        }

        // The player handed over here may be null, because the null check above only guards the
        // message.
        stand.beginSummon(player);
        // Consume one seal
        class_1799 stack = ctx.method_8041();
        // Creative players and uses without a player keep the whole stack.
        if (player != null && !player.method_31549().field_7477) {
            stack.method_7934(1);
        }
        // Brief confirmation tone
        level.method_8396(null, pos,
                class_3417.field_26980,
                class_3419.field_15245, 1.4f, 0.5f);
        // Both sounds pass a null player, so everyone nearby hears them, the user included. The
        // first plays at volume 1.4 and pitch 0.5, the second at volume 1.0 and pitch 0.7.
        level.method_8396(null, pos,
                class_3417.field_23116,
                class_3419.field_15245, 1.0f, 0.7f);
        // Reached only after the summon has started and the sounds are queued.
        return class_1269.field_21466;
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Every seal stack shows the glint, whatever data it carries.
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 ctx,
                            List<class_2561> lines, class_1836 flag) {
        lines.add(class_2561.method_43471("tooltip.trick_quiver.asura_blood_seal.line1")
                .method_27692(class_124.field_1080));
        lines.add(class_2561.method_43471("tooltip.trick_quiver.asura_blood_seal.line2")
                .method_27695(class_124.field_1079, class_124.field_1056));
    }
}
