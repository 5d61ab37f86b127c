package com.galrivia.revolver;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.item.RevolverItem;
import com.galrivia.registry.ModItems;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1613;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job E3 and the reload-time and capacity rules: the six revolver enchantments each change their figure. */
class RevolverEnchantmentTest extends RevolverTestBase {

    private static class_1667 fire() {
        player().method_7357().method_7906(ModItems.CLOCKWORK_REVOLVER, 0);
        return serverFire();
    }

    /** Reload ticks of the gun: the deadline its sneak-use reload sets, counted from now. */
    private static long reloadTime(class_1799 gun) {
        give(gun);
        player().standinSetSneaking(true);
        Host.useItem(player(), class_1268.field_5808);
        player().standinSetSneaking(false);
        return RevolverItem.getReloadEnd(gun) - world().method_8510();
    }

    /** E3: Large Caliber, Rapid Reload, Power, Piercing, Explosive Round and Last Round. */
    @Test
    void eachEnchantmentChangesItsFigure() {
        player().method_31548().method_5447(9, new class_1799(ModItems.CLOCKWORK_BOLT, 20));
        class_1799 big = give(enchant(revolver(0), RevolverItem.LARGE_CALIBER, 2));
        player().standinSetSneaking(true);
        Host.useItem(player(), class_1268.field_5808);
        player().standinSetSneaking(false);
        Host.tick(RevolverItem.RELOAD_TICKS);
        assertEquals(8, RevolverItem.getAmmo(big), "Large Caliber II holds 8");

        assertEquals(RevolverItem.RELOAD_TICKS - 12, reloadTime(enchant(revolver(0), RevolverItem.RAPID_RELOAD, 2)));

        give(enchant(revolver(6), RevolverItem.POWER, 2));
        assertEquals(18.0 / 3.4, fire().method_7448(), 1e-6);

        give(enchant(revolver(6), RevolverItem.PIERCING, 3));
        assertEquals(3, fire().standinPierceLevel());

        give(enchant(revolver(6), RevolverItem.EXPLOSIVE_ROUND, 2));
        assertTrue(fire().method_5752().contains("trick_quiver:revolver_burst2"));

        give(enchant(revolver(2), RevolverItem.LAST_ROUND, 2));
        assertEquals(14.0 / 3.4, fire().method_7448(), 1e-6, "not the last round");
        assertEquals(14.0 / 3.4 * 1.75, fire().method_7448(), 1e-6, "Last Round II: the last round x1.75");
    }

    /** Reload time: 30 ticks, 6 less per Rapid Reload level down to 10, then 6% less per worn Oni piece (at least 8). */
    @Test
    void reloadTimeWithRapidReloadAndOniArmour() {
        player().method_31548().method_5447(9, new class_1799(ModItems.CLOCKWORK_BOLT, 20));
        assertEquals(30, reloadTime(revolver(0)));
        assertEquals(12, reloadTime(enchant(revolver(0), RevolverItem.RAPID_RELOAD, 3)));
        assertEquals(10, reloadTime(enchant(revolver(0), RevolverItem.RAPID_RELOAD, 5)), "floor of 10");
        player().method_5673(class_1304.field_6169, new class_1799(ModItems.ONI_MASK));
        player().method_5673(class_1304.field_6174, new class_1799(ModItems.ONI_CUIRASS));
        assertEquals(27, reloadTime(revolver(0)), "2 pieces: ceil(30 x 0.88)");
        player().method_5673(class_1304.field_6172, new class_1799(ModItems.ONI_GREAVES));
        player().method_5673(class_1304.field_6166, new class_1799(ModItems.ONI_BOOTS));
        assertEquals(10, reloadTime(enchant(revolver(0), RevolverItem.RAPID_RELOAD, 3)), "4 pieces: ceil(12 x 0.76)");
        assertEquals(8, reloadTime(enchant(revolver(0), RevolverItem.RAPID_RELOAD, 5)), "floor of 8");
    }

    /** Capacity: a reload fills up to the capacity from what bolts there are; fewer bolts load fewer rounds. */
    @Test
    void reloadFillsUpToCapacityFromTheBoltsThereAre() {
        class_1799 gun = give(enchant(revolver(5), RevolverItem.LARGE_CALIBER, 1));
        assertEquals(7, RevolverItem.maxAmmo(gun));
        player().method_31548().method_5447(9, new class_1799(ModItems.CLOCKWORK_BOLT, 1));
        player().method_31548().method_5447(10, new class_1799(ModItems.CLOCKWORK_BOLT, 5));
        reloadTime(gun);
        Host.tick(RevolverItem.RELOAD_TICKS);
        assertEquals(7, RevolverItem.getAmmo(gun));
        assertTrue(player().method_31548().method_5438(9).method_7960());
        assertEquals(4, player().method_31548().method_5438(10).method_7947());

        class_1799 low = give(revolver(0));
        reloadTime(low);
        player().method_31548().method_5447(10, new class_1799(ModItems.CLOCKWORK_BOLT, 2));
        Host.tick(RevolverItem.RELOAD_TICKS);
        assertEquals(2, RevolverItem.getAmmo(low), "bolts counted again when the reload ends");
        assertFalse(RevolverItem.isReloading(low, world()));
    }

    /** Explosive Round: the burst where the bolt lands hurts within 1.5 + 0.5 per level blocks (here 2.25 away). */
    @Test
    void explosiveRoundBurstRadiusGrowsWithLevel() {
        for (int y = 64; y <= 67; y++)
            for (int z = -3; z <= 3; z++) world().method_8501(new class_2338(X0 + 3, y, z), class_2246.field_10340.method_9564());
        give(enchant(revolver(6), RevolverItem.EXPLOSIVE_ROUND, 1));
        class_1667 bolt = fire();
        // The bolt meets the wall in its first tick and bursts where that tick began: its muzzle position.
        var at = bolt.method_19538();
        class_1613 near = mob(class_1299.field_6137, at.field_1352, 64, at.field_1350 + Math.sqrt(2.25 * 2.25 - Math.pow(at.field_1351 - 64, 2)));
        float full = near.method_6032();
        Host.tick(1);
        assertTrue(bolt.method_31481(), "the round is spent where it lands");
        assertEquals(full, near.method_6032(), "out of reach of a level I burst (2.0)");

        give(enchant(revolver(6), RevolverItem.EXPLOSIVE_ROUND, 2));
        fire();
        Host.tick(1);
        assertTrue(near.method_6032() < full, "within reach of a level II burst (2.5)");
    }
}
