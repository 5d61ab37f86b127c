/*
 * Fires the Shuki Bow while sneaking and checks the Oni Strike arrow at full charge: its damage,
 * pierce, scale, speed, tags and flags. It then checks that a use is refused during the cooldown,
 * that the cooldown still holds after 119 ticks, and that a short draw still fires, at the charge
 * floor.
 */
package com.galrivia.bow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrivia.entity.arrow.CoreArrowEntity;
import com.galrivia.handler.MasterFlatRegistry;
import com.galrivia.registry.ModComponents;
import com.galrivia.registry.ModItems;
import java.util.Set;
import net.minecraft.class_1268;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job B9: the Shuki Bow's sneak-charged Oni Strike and its cooldown. */
class ShukiStrikeTest extends BowTestBase {

    @Test
    void sneakChargeReleaseFiresTheCoreArrowThenCoolsDown() {
        class_1799 bow = new class_1799(ModItems.SHUKI_BOW);
        hold(bow);
        player().standinSetSneaking(true);
        CoreArrowEntity full = assertInstanceOf(CoreArrowEntity.class, drawAndRelease(40));
        // Damage is a fixed 2 + 3 + 4 plus 12 scaled by charge. A 40-tick draw gives full charge,
        // so 2 + 3 + 4 + 12 = 21.
        assertEquals(2 + 3 + 4 + 12, full.method_7448(), 1e-6, "base, core +3, strike +4 and +12 at full charge");
        assertEquals(6, full.standinPierceLevel());
        assertEquals(4.5f, full.getVisualScale(), 1e-6);
        assertEquals(4.5, MasterFlatRegistry.getSpeed(full), 1e-6);
        assertTrue(full.method_7443() && full.method_36361() && full.method_5740());
        assertTrue(full.method_5752().containsAll(Set.of("trick_quiver:master_no_drag", "trick_quiver:shuki_burst")));
        assertEquals(class_1665.class_1666.field_7592, full.field_7572);
        // After release the charging component is gone from the stack, and the bow has taken 2
        // damage.
        assertNull(bow.method_57824(ModComponents.ONI_CHARGING));
        assertEquals(2, bow.standinDamage());
        // The arrow is removed so it can't hit anything while the cooldown is being tested.
        full.method_31472();

        Host.useItem(player(), class_1268.field_5808);
        assertFalse(player().method_6115(), "refused while cooling down");
        // The cooldown check must still hold after 119 ticks; one more tick is waited before the
        // next draw.
        Host.tick(119);
        assertTrue(player().method_7357().method_7904(ModItems.SHUKI_BOW));
        Host.tick(1);
        // A quick tap still fires, at the 0.2 charge floor.
        CoreArrowEntity tap = assertInstanceOf(CoreArrowEntity.class, drawAndRelease(4));
        // A 4-tick draw is under the floor, so the strike uses 0.2: 2 + 3 + 4 + 12 × 0.2 = 11.4.
        // Pierce drops from 6 to 4.
        assertEquals(2 + 3 + 4 + 12 * 0.2, tap.method_7448(), 1e-6);
        assertEquals(4, tap.standinPierceLevel());
        tap.method_31472();
        Host.tick(120); // leave the player without a cooldown
    }
}
