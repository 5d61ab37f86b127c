/*
 * Fires real shots through the base class's draw and release helpers and checks the arrow that
 * appears: its damage, crit flag, gravity, tags and pickup rule, and afterwards the ammo in slot
 * 9, the bow's wear and its resonator charge. The expected numbers are worked by hand from the
 * rules under test: base damage 2, +1 for a grip, ×0.7 for Rapid Trigger, 4 for the master bow and
 * 6 for the Shuki bow, +8 on the resonator's third shot, and +0.4 per Oni armour piece. The
 * after-each hook strips the armour and ticks once so that armour effects do not carry into the
 * next test.
 */
package com.galrivia.bow;

import static com.galrivia.item.bow.AttachmentType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrivia.entity.arrow.TeleportArrowEntity;
import com.galrivia.handler.MasterFlatRegistry;
import com.galrivia.registry.ModComponents;
import com.galrivia.registry.ModItems;
import java.util.Set;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2487;
import net.minecraft.class_7924;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Jobs B1-B5: the bow release through BowItemMixin, read off the arrow it spawns. */
class BowReleaseTest extends BowTestBase {

    @AfterEach
    void takeOffArmour() {
        // All four armour slots, the same ones the Oni tests fill.
        for (class_1304 slot : new class_1304[] {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166}) {
            player().method_5673(slot, class_1799.field_8037);
        }
        Host.tick(1); // the Oni handler drops its indicator effects once the armour is off
    }

    private static double speed(class_1665 arrow) {
        // The length of the arrow's velocity vector, which the draw tests compare with power × 3.
        return arrow.method_18798().method_1033();
    }

    @Test
    void attachmentsShapeTheArrow() {
        class_1799 bow = holdWithArrows(bow(class_1802.field_8102,
                GRIP, RAPID_TRIGGER, GRAVITY_COMPENSATOR, KNOCKBACK_WEIGHT, XP_CATALYST, CRITICAL_TIP));
        class_1665 arrow = drawAndRelease(8);
        assertNotNull(arrow);
        assertEquals(2.1, arrow.method_7448(), 1e-9, "(2 + 1 grip) x 0.7 rapid");
        assertTrue(arrow.method_7443(), "Critical Tip crits a part draw");
        assertTrue(arrow.method_5740(), "Gravity Compensator");
        assertTrue(arrow.method_5752().containsAll(Set.of("trick_quiver:knockback", "trick_quiver:xp_catalyst", "trick_quiver:lethal")));
        // Slot 9 held five arrows, so four left means exactly one was spent.
        assertEquals(4, arrowsLeft(), "one arrow used");
        // The bow also takes exactly one point of wear from the shot.
        assertEquals(1, bow.standinDamage());
    }

    @Test
    void weakDrawFiresNothingAndTheGloveLiftsItOverTheLine() {
        class_1799 bow = holdWithArrows(bow(class_1802.field_8102, GRIP));
        // Power is (f² + 2f) / 3 with f = ticks / 20: 2 ticks gives f 0.1 and power 0.07, which is
        // under the 0.1 an arrow needs, so nothing fires, no arrow is used and the bow takes no
        // wear.
        assertNull(drawAndRelease(2), "2 ticks is power 0.07");
        assertEquals(5, arrowsLeft());
        assertEquals(0, bow.standinDamage());
        holdWithArrows(bow(class_1802.field_8102, GRIP, GLOVE));
        assertNotNull(drawAndRelease(2), "2 ticks x 1.25 rounds up to 3: power 0.1075");
    }

    @Test
    void creativeFiresWithoutAmmoAndTheArrowCannotBePickedUpInSurvival() {
        player().standinSetCreative(true);
        hold(bow(class_1802.field_8102, GRIP));
        class_1665 arrow = drawAndRelease(20);
        assertNotNull(arrow);
        // A creative shot comes back with this pickup value, the same one the infinity shot gets
        // below.
        assertEquals(class_1665.class_1666.field_7594, arrow.field_7572);
        // Base 2 plus 1 for the grip gives 3.
        assertEquals(3.0, arrow.method_7448(), 1e-9);
    }

    @Test
    void infinityOnAFittedBowSparesOnlyThePlainArrow() {
        class_1799 bow = bow(class_1802.field_8102, GRIP);
        // Puts the enchantment from the test's title on the bow at level 1, looked up in the
        // world's registry.
        bow.method_7978(world().method_30349().method_30530(class_7924.field_41265).method_40290(class_1893.field_9125), 1);
        holdWithArrows(bow);
        assertEquals(class_1665.class_1666.field_7594, drawAndRelease(20).field_7572);
        assertEquals(5, arrowsLeft(), "the plain arrow is spared");
        // Tipped arrows replace the plain ones in slot 9, so the next shot is spent and gets a
        // different pickup value.
        player().method_31548().method_5447(9, new class_1799(class_1802.field_8087, 5));
        assertEquals(class_1665.class_1666.field_7593, drawAndRelease(20).field_7572);
        assertEquals(4, arrowsLeft(), "a tipped arrow is still spent");
    }

    @Test
    void drawMultipliersStackAndEachRoundsUp() {
        holdWithArrows(bow(class_1802.field_8102, GLOVE));
        class_1665 glove = drawAndRelease(13); // 16.25 rounds up to 17: power 0.8075
        // With f 0.85 the power is (0.7225 + 1.7) / 3 = 0.8075, and the launch speed is power × 3,
        // within 0.06.
        assertEquals(0.8075 * 3, speed(glove), 0.06);
        assertFalse(glove.method_7443());
        holdWithArrows(bow(class_1802.field_8102, GLOVE, RAPID_TRIGGER));
        // The glove scales the draw ticks by 1.25 and Rapid Trigger by 1.5, and each step rounds
        // up; 23 ticks is past 20, which is full power.
        class_1665 both = drawAndRelease(12); // 15, then 22.5 rounds up to 23: full power
        assertEquals(3.0, speed(both), 0.06);
        assertTrue(both.method_7443(), "a full draw crits");
    }

    @Test
    void magicArrowInTheOtherHandIsFiredFromThatHand() {
        holdWithArrows(new class_1799(ModItems.APPRENTICE_BOW));
        player().method_6122(class_1268.field_5810, new class_1799(ModItems.TELEPORT_ARROW, 3));
        class_1665 arrow = drawAndRelease(20);
        assertInstanceOf(TeleportArrowEntity.class, arrow);
        // The full 20-tick draw is what makes this arrow a crit.
        assertTrue(arrow.method_7443());
        // The arrow comes from the off-hand stack, 3 down to 2, while the five plain arrows in
        // slot 9 are left alone.
        assertEquals(2, player().method_6079().method_7947());
        assertEquals(5, arrowsLeft(), "ordinary arrows untouched");
        // Held the other way round: bow in the off hand, the magic arrow in the main hand.
        player().method_6122(class_1268.field_5810, new class_1799(ModItems.APPRENTICE_BOW));
        hold(new class_1799(ModItems.TELEPORT_ARROW, 3));
        assertInstanceOf(TeleportArrowEntity.class, drawAndRelease(class_1268.field_5810, 20));
        assertEquals(2, player().method_6047().method_7947());
    }

    @Test
    void masterAndShukiBowsHitHarderAndFlyFlat() {
        holdWithArrows(new class_1799(ModItems.MASTER_BOW));
        class_1665 master = drawAndRelease(20);
        assertEquals(4.0, master.method_7448(), 1e-9);
        assertTrue(master.method_7443() && master.method_5740());
        assertTrue(master.method_5752().containsAll(Set.of("trick_quiver:master_no_drag",
                "trick_quiver:master_life_leech", "trick_quiver:master_knockback", "trick_quiver:master_ignite")));
        // The registry holds the arrow's launch speed, which is the speed the flat-flight test
        // checks it keeps.
        assertEquals(speed(master), MasterFlatRegistry.getSpeed(master), 1e-9);
        holdWithArrows(new class_1799(ModItems.SHUKI_BOW));
        class_1665 shuki = drawAndRelease(20);
        // The Shuki bow deals 6 and also gets the no-drag tag.
        assertEquals(6.0, shuki.method_7448(), 1e-9);
        assertTrue(shuki.method_5752().contains("trick_quiver:master_no_drag"));
    }

    @Test
    void resonatorPromotesEveryThirdShot() {
        class_1799 bow = holdWithArrows(bow(class_1802.field_8102, ONI_RESONATOR));
        class_1665 first = drawAndRelease(5);
        // The charge counts 1, then 2, then goes back to 0 on the third release, which is the
        // promoted one.
        assertEquals(1, bow.method_57824(ModComponents.ONI_CHARGE));
        drawAndRelease(5);
        assertEquals(2, bow.method_57824(ModComponents.ONI_CHARGE));
        class_1665 third = drawAndRelease(5);
        assertEquals(0, bow.method_57824(ModComponents.ONI_CHARGE));
        assertEquals(2.0, first.method_7448(), 1e-9);
        assertEquals(0, first.standinPierceLevel());
        // 2 base + 8 from the strike gives 10, with a pierce level of 6.
        assertEquals(10.0, third.method_7448(), 1e-9);
        assertEquals(6, third.standinPierceLevel());
        assertTrue(third.method_7443() && third.method_36361() && third.method_5752().contains("trick_quiver:shuki_burst"));
    }

    @Test
    void fittedPartsAndResonatorChargeSurviveSaveAndLoad() {
        class_1799 bow = bow(class_1802.field_8102, GRIP, ONI_RESONATOR);
        bow.method_57379(ModComponents.ONI_CHARGE, 2);
        // The saved form is a compound, so the components can be read by their key.
        class_2487 saved = (class_2487) bow.method_57358(world().method_30349());
        assertEquals((1 << GRIP.ordinal()) | (1 << ONI_RESONATOR.ordinal()),
                saved.method_10562("components").method_10550("trick_quiver:bow_attachments"), "one bit per type ordinal");
        holdWithArrows(class_1799.method_57360(world().method_30349(), saved).orElseThrow());
        class_1665 arrow = drawAndRelease(5);
        // The loaded charge of 2 makes the first shot the strike: 2 base + 1 grip + 8.
        assertEquals(2 + 1 + 8, arrow.method_7448(), 1e-9, "the loaded bow's third shot is the strike");
    }

    @Test
    void oniArmourAddsDamagePerPieceAndAFullSetCrits() {
        player().method_5673(class_1304.field_6169, new class_1799(ModItems.ONI_MASK));
        player().method_5673(class_1304.field_6174, new class_1799(ModItems.ONI_CUIRASS));
        player().method_5673(class_1304.field_6172, new class_1799(ModItems.ONI_GREAVES));
        holdWithArrows(bow(class_1802.field_8102, GRIP));
        class_1665 three = drawAndRelease(6);
        // Three pieces add 3 × 0.4 = 1.2; a 6-tick draw is partial, so there is no crit yet.
        assertEquals(3.0 + 1.2, three.method_7448(), 1e-9);
        assertFalse(three.method_7443());
        player().method_5673(class_1304.field_6166, new class_1799(ModItems.ONI_BOOTS));
        class_1665 four = drawAndRelease(6);
        assertEquals(3.0 + 1.6, four.method_7448(), 1e-9);
        // The fourth piece raises the bonus to 1.6 and makes the same partial draw a crit.
        assertTrue(four.method_7443());
    }

    @Test
    void damageModifiersApplyInOrder() {
        // Grip, then Rapid Trigger (scaling the grip too), then the master bow, the resonator strike, the armour.
        class_1799 bow = bow(ModItems.MASTER_BOW, GRIP, RAPID_TRIGGER, ONI_RESONATOR);
        bow.method_57379(ModComponents.ONI_CHARGE, 2);
        holdWithArrows(bow);
        player().method_5673(class_1304.field_6169, new class_1799(ModItems.ONI_MASK));
        player().method_5673(class_1304.field_6166, new class_1799(ModItems.ONI_BOOTS));
        class_1665 arrow = drawAndRelease(10);
        // (2 + 1) × 0.7 = 2.1, then +2 from the master bow, +8 from the strike and +0.8 from two
        // armour pieces, giving 12.9.
        assertEquals((2 + 1) * 0.7 + 2 + 8 + 0.8, arrow.method_7448(), 1e-9);
    }
}
