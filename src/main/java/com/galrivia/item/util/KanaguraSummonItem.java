/*
 * Runs the Kanagura summon from an item, for creative-mode players only. In the server world it
 * passes the world, the player and an empty grimoire selection to Kanagura.performSummon. Other
 * players get a failure and, in the client pass, an action-bar message. The stack is never shrunk
 * on any path.
 */
package com.galrivia.item.util;

import com.galrivia.item.grimoire.GrimoireSelection;
import com.galrivia.structure.Kanagura;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

/**
 * Right-click triggers the Kanagura summon. Requires the player
 * to be in Creative mode.
 */
public class KanaguraSummonItem extends class_1792 {

    public KanaguraSummonItem(class_1792.class_1793 props) {
        super(props);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // The creative check runs on both sides, so the client and the server both refuse a
        // non-creative user.
        if (!player.method_31549().field_7477) {
            // The refusal text is sent only from the client pass, so the server pass adds no
            // second copy.
            if (level.field_9236) {
                player.method_7353(
                        class_2561.method_43471("message.trick_quiver.summon.creative_only")
                                .method_27692(class_124.field_1061),
                        true
                );
            }
            // Failing keeps the stack as it is and runs no summon.
            return class_1271.method_22431(stack);
        }

        // Only the server world runs the summon. The client falls through to a plain success with
        // the same stack.
        if (level instanceof class_3218 server) {
            // An empty grimoire selection is passed, so the item adds no choice of its own to the
            // summon.
            Kanagura.performSummon(server, player, GrimoireSelection.EMPTY);
            return class_1271.method_22427(stack);
        }
        return class_1271.method_22427(stack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 ctx, List<class_2561> lines, class_1836 flag) {
        lines.add(class_2561.method_43471("tooltip.trick_quiver.kanagura_summon.line1")
                .method_27692(class_124.field_1080));
        // Uses the same translation key as the other summon items for the creative-only line,
        // styled with two combined formats.
        lines.add(class_2561.method_43471("tooltip.trick_quiver.creative_only_tag")
                .method_27695(class_124.field_1079, class_124.field_1056));
    }
}
