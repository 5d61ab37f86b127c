/*
 * Presses the attack key on the simulated client, then checks the projectile that press spawned
 * and the gun stack the server player holds. The second test calls serverFire directly to check
 * its rules. Both tests rely on the base setup, which stands the player at X0 + 0.5 facing +x with
 * the revolver cooldown cleared.
 */
package com.galrivia.revolver;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.item.RevolverItem;
import com.galrivia.registry.ModComponents;
import com.galrivia.registry.ModItems;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1613;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job E1: the attack key fires the Clockwork Revolver through FireRevolverPayload and serverFire. */
class RevolverFireTest extends RevolverTestBase {

    /** E1: a new attack press fires one bolt (damage, tag, no gravity), takes a round, sets the cooldown; left-clicks are refused. */
    @Test
    void attackKeyFiresOneBoltAndLeftClicksAreRefused() {
        class_1799 gun = give(revolver(6));
        class_1667 bolt = pressAttack();
        assertNotNull(bolt, "a bolt was fired");
        assertTrue(bolt.method_5752().contains("trick_quiver:revolver"));
        // The expected damage is written as 14 / 3.4, about 4.118, and is compared to within 1e-6.
        assertEquals(14.0 / 3.4, bolt.method_7448(), 1e-6);
        assertEquals(0, bolt.standinPierceLevel());
        assertSame(player(), bolt.method_24921());
        // The player stands at x 3500.5, so an x above 3501 means the bolt spawned more than half
        // a block ahead.
        assertTrue(bolt.method_23317() > X0 + 1.0, "leaves the muzzle ahead of the player");
        // With the player at pitch 0, the y part of the unit velocity should be near 0. The value
        // is kept so later ticks can be compared against it.
        double rise = bolt.method_18798().method_1029().field_1351;
        assertEquals(0, rise, 0.02, "fired level");
        assertEquals(5, RevolverItem.getAmmo(gun));
        assertTrue(player().method_7357().method_7904(ModItems.CLOCKWORK_REVOLVER), "fire cooldown");
        // pressAttack runs a press tick and then a release tick, so the shot is stamped one tick
        // before the world clock reads now.
        assertEquals(world().method_8510() - 1, gun.method_57825(ModComponents.REVOLVER_LAST_FIRE, 0L));

        assertNull(pressAttack(), "no shot while cooling down");
        assertEquals(rise, bolt.method_18798().method_1029().field_1351, 1e-9, "stays level: no gravity");
        Host.tick(RevolverItem.FIRE_COOLDOWN);
        // The key is pressed and left down for three ticks, yet only one round is spent, so firing
        // needs a new press. clearBand releases the key afterwards.
        Host.client().field_1690.field_1886.standinPress();
        Host.tick(3);
        assertEquals(4, RevolverItem.getAmmo(gun), "holding the key fires once");

        class_1613 skeleton = mob(class_1299.field_6137, X0 + 1.5, 64, 0.5);
        float health = skeleton.method_6032();
        assertEquals(class_1269.field_5814, Host.attack(player(), skeleton));
        assertEquals(health, skeleton.method_6032());
        assertEquals(class_1269.field_5814, Host.attackBlock(player(), new class_2338(X0 + 1, 63, 0), class_2350.field_11036));
    }

    /** serverFire rules: nothing while reloading or without a revolver; creative spends no round; the last round starts a reload. */
    @Test
    void serverFireRules() {
        class_1799 gun = give(revolver(1));
        player().method_31548().method_5447(9, new class_1799(ModItems.CLOCKWORK_BOLT, 3));
        assertNotNull(serverFire());
        assertEquals(0, RevolverItem.getAmmo(gun));
        assertTrue(RevolverItem.isReloading(gun, world()), "the empty cylinder starts a reload");
        player().method_7357().method_7906(ModItems.CLOCKWORK_REVOLVER, 0);
        assertNull(serverFire(), "no shot while reloading");

        hold(new class_1799(ModItems.CLOCKWORK_BOLT));
        assertNull(serverFire(), "no revolver in hand");

        class_1799 creativeGun = give(revolver(0));
        player().standinSetCreative(true);
        assertNotNull(serverFire(), "creative fires from an empty cylinder");
        assertEquals(0, RevolverItem.getAmmo(creativeGun));
        assertFalse(RevolverItem.isReloading(creativeGun, world()));
        // This reset is needed because clearBand does not restore survival mode.
        player().standinSetCreative(false);
    }
}
