/*
 * Checks that holding a bow with the Lightweight Holder raises the player's movement speed to 1.1
 * times its base, whether the bow is in the main or the off hand. It also checks that the bonus
 * goes away once neither hand holds such a bow.
 */
package com.galrivia.bow;

import static com.galrivia.item.bow.AttachmentType.LIGHTWEIGHT_HOLDER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.class_1268;
import net.minecraft.class_1324;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job A7: a bow with the Lightweight Holder gives +10% movement speed while held, in either hand. */
class LightweightHolderTest extends BowTestBase {
    /**
     * The modifier is looked up under this id at the end, so the test shows the modifier is
     * removed and not just set to zero.
     */
    private static final class_2960 ID = class_2960.method_60655("trick_quiver", "lightweight_holder");

    @Test
    void speedWhileHeldAndGoneAfter() {
        class_1324 speed = player().method_5996(class_5134.field_23719);
        // The base is read before any bow is held, so each expected value is a multiple of it. For
        // example, a base of 0.1 would give 0.11 while the bow is held.
        double base = speed.standinValue();
        class_1799 bow = bow(class_1802.field_8102, LIGHTWEIGHT_HOLDER);
        hold(bow);
        // One tick lets the change of held item be applied before the value is read.
        Host.tick(1);
        assertEquals(base * 1.1, speed.standinValue(), 1e-9);
        hold(class_1799.field_8037);
        // The main hand was just emptied, so the off-hand bow is the only source, and the result
        // must still be exactly 1.1 times the base.
        player().method_6122(class_1268.field_5810, bow);
        Host.tick(1);
        assertEquals(base * 1.1, speed.standinValue(), 1e-9, "the off hand counts too, once");
        // A plain bow of the same kind replaces it, which shows the bonus comes from the
        // attachment and not from the item.
        player().method_6122(class_1268.field_5810, new class_1799(class_1802.field_8102));
        Host.tick(1);
        assertNull(speed.method_6199(ID));
        assertEquals(base, speed.standinValue(), 1e-9);
    }
}
