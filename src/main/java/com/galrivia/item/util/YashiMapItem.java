/*
 * Right-clicking on the server looks for the nearest structure in the Yashi village tag around the
 * player's block position. When one is found, it builds a filled map around its x and z, fills it,
 * marks it with "+", names it, and reports the coordinates. The locator then shrinks outside
 * creative mode, and the map takes the emptied hand or goes to the inventory. If nothing is found,
 * the use fails and the locator is kept.
 */
package com.galrivia.item.util;

import com.galrivia.registry.ModStructures;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1806;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_21;
import net.minecraft.class_22;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_9334;

/** Yashi variant of {@link KanaguraMapItem}. */
public class YashiMapItem extends class_1792 {

    /**
     * The radius for this item's structure lookup, kept apart from the other map items.
     */
    private static final int SEARCH_RADIUS = 100;

    public YashiMapItem(class_1792.class_1793 props) {
        super(props);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 locator = player.method_5998(hand);

        // Client calls return success with the held stack untouched, because only the server world
        // can locate structures.
        if (!(level instanceof class_3218 server)) {
            return class_1271.method_22427(locator);
        }

        // The village tag is what sets this lookup apart from the other map items.
        class_2338 found = server.method_8487(
                ModStructures.YASHI_VILLAGE_TAG, player.method_24515(), SEARCH_RADIUS, false);

        // A null position means no tagged village is in range. The message goes to the action bar
        // and the use fails before any map exists.
        if (found == null) {
            player.method_7353(
                    class_2561.method_43471("message.trick_quiver.yashi_map.not_found")
                            .method_27692(class_124.field_1061),
                    true);
            return class_1271.method_22431(locator);
        }

        class_1799 map = class_1806.method_8005(server, found.method_10263(), found.method_10260(),
                (byte) 2, true, true);
        // Fills the map's contents straight after it is created.
        class_1806.method_8002(server, map);
        // Marks the found block position on the map stack under the id "+".
        class_22.method_110(map, found, "+",
                class_21.field_84);
        map.method_57379(class_9334.field_49631,
                class_2561.method_43471("item.trick_quiver.yashi_map.filled")
                        .method_27692(class_124.field_1065));

        player.method_7353(
                class_2561.method_43469("message.trick_quiver.yashi_map.found",
                                found.method_10263(), found.method_10260())
                        .method_27692(class_124.field_1060),
                true);

        // In survival a stack of 1 becomes empty, which gives the map to the hand below, while a
        // stack of 4 becomes 3.
        if (!player.method_31549().field_7477) {
            locator.method_7934(1);
        }

        // The empty locator is replaced by the map in the hand.
        if (locator.method_7960()) return class_1271.method_22427(map);
        // Otherwise the map is put into the inventory, or dropped at the player if no slot takes
        // it.
        if (!player.method_31548().method_7394(map)) player.method_7328(map, false);
        return class_1271.method_22427(locator);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 ctx,
                            List<class_2561> lines, class_1836 flag) {
        // A single translated tooltip line with one format.
        lines.add(class_2561.method_43471("tooltip.trick_quiver.yashi_map.line1")
                .method_27692(class_124.field_1080));
    }
}
