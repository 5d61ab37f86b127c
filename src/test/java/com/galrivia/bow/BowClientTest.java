/*
 * Checks three client-side readings of an attached bow with the client player: how the renderer's
 * field of view changes while a scoped master bow is drawn, the pull predicates at fixed tick
 * counts, and both the attachment lines in the tooltip and the bow_state predicate. predicate
 * looks up a registered model predicate and calls it without clamping against the client world and
 * player. The after-each hook stops any draw and empties the main hand and slot 9 so the next test
 * starts with nothing drawn.
 */
package com.galrivia.bow;

import static com.galrivia.item.bow.AttachmentType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galrivia.registry.ModItems;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5272;
import net.minecraft.class_746;
import net.minecraft.class_757;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job B10: scope zoom, the attachment tooltip and the bow model predicates, on the client. */
class BowClientTest extends BowTestBase {

    @AfterEach
    void clearClientPlayer() {
        class_746 cp = Host.clientPlayer();
        // Use is stopped before the bow is taken away so no draw carries over.
        cp.method_6021();
        cp.method_6122(class_1268.field_5808, class_1799.field_8037);
        cp.method_31548().method_5447(9, class_1799.field_8037);
    }

    private static float predicate(class_1792 item, class_2960 id, class_1799 stack) {
        // The unclamped call returns the predicate's raw value; the final 0 is the seed argument.
        return class_5272.standinGet(item, id).standinUnclampedCall(stack, Host.clientWorld(), Host.clientPlayer(), 0);
    }

    @Test
    void drawingAScopedBowNarrowsTheFovAndMovesThePullPredicates() {
        class_746 cp = Host.clientPlayer();
        class_1799 bow = bow(ModItems.MASTER_BOW, SCOPE);
        cp.method_6122(class_1268.field_5808, bow);
        cp.method_31548().method_5447(9, new class_1799(class_1802.field_8107, 5));
        class_757 renderer = Host.client().standinGameRenderer();
        // The baseline is read before drawing, and every later reading is checked against a
        // fraction of it.
        double fov = renderer.method_3196(renderer.standinCamera(), 0f, true);
        Host.useItem(cp, class_1268.field_5808);
        Host.tick(7);
        // After 7 ticks of drawing the field of view is three quarters of the baseline, and after
        // 17 ticks it has stopped at half.
        assertEquals(fov * 0.75, renderer.method_3196(renderer.standinCamera(), 0f, true), 1e-9, "half way: 3/4 of the FOV");
        assertEquals(1.0f, predicate(ModItems.MASTER_BOW, class_2960.method_60656("pulling"), bow));
        assertEquals(0.35f, predicate(ModItems.MASTER_BOW, class_2960.method_60656("pull"), bow), 1e-6);
        // A copy of the stack reads 0 because the pull predicate follows the very stack being
        // drawn, not an equal one.
        assertEquals(0.0f, predicate(ModItems.MASTER_BOW, class_2960.method_60656("pull"), bow.method_7972()), "another stack");
        Host.tick(10);
        assertEquals(fov * 0.5, renderer.method_3196(renderer.standinCamera(), 0f, true), 1e-9, "capped at half");
        // Stopping use puts the field of view straight back to the baseline.
        cp.method_6021();
        assertEquals(fov, renderer.method_3196(renderer.standinCamera(), 0f, true), 1e-9, "released");
    }

    @Test
    void tooltipAndBowStateReadTheFittedAttachments() {
        class_1799 bow = bow(class_1802.field_8102, ONI_RESONATOR, XP_CATALYST, SCOPE, GLOVE);
        List<String> lines = new ArrayList<>();
        for (class_2561 line : Host.tooltip(bow, class_1792.class_9635.field_51353, class_1836.field_41070)) lines.add(line.getString());
        // The first line is left out, since the plain bow below has a tooltip of one line and that
        // line is not an attachment line.
        assertEquals(List.of("+ Fletcher's Glove", "+ Archer's Scope", "+ XP Catalyst", "+ Oni Resonator"), lines.subList(1, lines.size()),
                "in the enum's order");
        assertEquals(1, Host.tooltip(new class_1799(class_1802.field_8102), class_1792.class_9635.field_51353, class_1836.field_41070).size());
        // XP Catalyst has no bow_state bit: Glove 1 + Scope 4 + Resonator 64.
        assertEquals(69 / 128f, predicate(class_1802.field_8102, class_2960.method_60655("trick_quiver", "bow_state"), bow));
    }
}
