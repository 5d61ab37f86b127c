package com.galrivia.arrow;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.entity.ClockworkArcherEntity;
import com.galrivia.entity.arrow.CoreArrowEntity;
import com.galrivia.entity.arrow.ExplosiveArrowEntity;
import com.galrivia.registry.ModEntities;
import com.galrivia.registry.ModItems;
import net.minecraft.class_1531;
import net.minecraft.class_1538;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import org.junit.jupiter.api.Test;

/** The arrows that hurt an area: Explosive (C2), Lightning (C3), Core (C12). */
class BlastArrowTest extends ArrowTestBase {
    private static boolean solid(int x, int y, int z) {
        return !world().method_8320(new class_2338(x, y, z)).method_26215();
    }

    /** C2: a player's explosive arrow blows a hole in the floor where it goes off and hurts the mob beside it. */
    @Test
    void explosiveBlastsWallAndNearbyMob() {
        floorAndStand(2014, 4, 0f);
        fill(2012, 64, -3, 2013, 68, 3, class_2246.field_10340);
        class_1531 mob = stand(2010.5, 64, 2.5);
        class_1665 arrow = shoot(ModItems.EXPLOSIVE_ARROW);
        flyOut(arrow, 20);
        assertTrue(arrow.method_31481());
        // It blows where the arrow was at the start of its last tick, a flight step short of the wall.
        class_2338 under = arrow.method_24515().method_10074();
        assertFalse(solid(under.method_10263(), 63, under.method_10260()), "the floor under the blast is gone");
        assertTrue(solid(2013, 68, 3), "the far corner stands");
        assertTrue(mob.method_6032() < 20f);
    }

    /** C2 rules: damage 14 x (1 - d/6) and a push of 0.9 x that falloff away from the blast, with no block broken when griefing is off. */
    @Test
    void explosiveFalloffAndKnockbackByDistance() {
        world().method_8450().standinSet(class_1928.field_19388, false);
        floorAndStand(2013, 5, 0f);
        fill(2012, 62, -4, 2012, 70, 4, class_2246.field_10340);
        class_1531 near = stand(2010.5, 64, 2.5);
        class_1531 far = stand(2007.5, 64, -2.5);
        class_1665 arrow = PickupAndDispenserTest.dispense(ModItems.EXPLOSIVE_ARROW, 2004);
        flyOut(arrow, 30);
        assertTrue(arrow.method_31481());
        for (class_1531 m : new class_1531[] {near, far}) {
            float falloff = (float) (1 - m.method_5739(arrow) / 6.0);
            assertEquals(14f * falloff, 20f - m.method_6032(), 1e-4);
            class_243 push = m.method_19538().method_1020(arrow.method_19538()).method_1029().method_1021(falloff * 0.9);
            assertEquals(push.method_1031(0, 0.2 * falloff, 0).method_1022(m.method_18798()), 0, 1e-6);
        }
        assertTrue(20f - near.method_6032() > 20f - far.method_6032());
        for (int y = 62; y <= 70; y++) for (int z = -4; z <= 4; z++) assertTrue(solid(2012, y, z));
    }

    /** C2 rules: a Clockwork archer's explosive arrow leaves terrain whole; the shooter is never hurt by its own blast. */
    @Test
    void explosiveSparesTerrainForArchersAndItsShooter() {
        floorAndStand(2013, 4, 0f);
        fill(2008, 62, -4, 2008, 70, 4, class_2246.field_10340);
        class_1531 target = stand(2007.3, 64, 0.5);
        ClockworkArcherEntity archer = ModEntities.CLOCKWORK_ARCHER.method_5883(world());
        archer.setAbility(ClockworkArcherEntity.ABILITY_EXPLOSIVE);
        archer.method_5808(2002.5, 64, 0.5, -90f, 0f);
        java.util.Set<Object> before = new java.util.HashSet<>(world().standinEntities());
        archer.method_7105(target, 1.0f);
        ExplosiveArrowEntity shot = (ExplosiveArrowEntity) world().standinEntities().stream()
                .filter(e -> !before.contains(e) && e instanceof ExplosiveArrowEntity).findFirst().orElseThrow();
        flyOut(shot, 30);
        assertTrue(shot.method_31481());
        for (int y = 62; y <= 70; y++) for (int z = -4; z <= 4; z++) assertTrue(solid(2008, y, z));

        world().method_8450().standinSet(class_1928.field_19388, false);
        player().method_6033(player().method_6063());
        player().method_5808(2004.5, 64, 0.5, -90f, 0f);
        class_1665 own = shoot(ModItems.EXPLOSIVE_ARROW);
        flyOut(own, 20);
        assertTrue(own.method_31481());
        assertEquals(player().method_6063(), player().method_6032());
    }

    /** C3: a lightning arrow landing by a mob calls one cosmetic bolt and splashes 3 damage within 2.5 blocks. */
    @Test
    void lightningStrikesAroundTheHit() {
        floorAndStand(2014, 4, 0f);
        fill(2012, 64, -3, 2013, 68, 3, class_2246.field_10340);
        class_1531 inside = stand(2010.5, 64, 1.5);
        class_1531 outside = stand(2008.5, 64, -2.5);
        class_1665 arrow = shoot(ModItems.LIGHTNING_ARROW);
        flyOut(arrow, 20);
        assertTrue(arrow.method_31481());
        assertEquals(1, live(class_1538.class).size());
        assertEquals(17f, inside.method_6032());
        assertEquals(20f, outside.method_6032());
    }

    /** C3 rules: a metal block doubles the bolt; the shooter inside the strike cube is spared. */
    @Test
    void lightningDoublesOnMetalAndSparesShooter() {
        floorAndStand(2004, 4, 0f);
        fill(2002, 64, -3, 2003, 68, 3, class_2246.field_10085);
        class_1531 mob = stand(2001.5, 64, 2.5);
        class_1665 arrow = shoot(ModItems.LIGHTNING_ARROW);
        flyOut(arrow, 20);
        assertTrue(arrow.method_31481());
        assertEquals(2, live(class_1538.class).size());
        assertEquals(17f, mob.method_6032());
        assertEquals(player().method_6063(), player().method_6032());
    }

    /** C12: a fully drawn core arrow bursts at the wall: 10 x (1 - d/3.5) and 80 ticks of fire nearby. */
    @Test
    void fullChargeCoreBursts() {
        floorAndStand(2014, 4, 0f);
        fill(2012, 62, -3, 2012, 70, 3, class_2246.field_10340);
        class_1531 near = stand(2010.5, 64, 1.5);
        class_1531 far = stand(2006.5, 64, -2.5);
        CoreArrowEntity arrow = (CoreArrowEntity) shoot(ModItems.APPRENTICE_BOW, new class_1799(ModItems.CORE_ARROW), true, 20);
        assertTrue(arrow.isFullCharge());
        flyOut(arrow, 20);
        assertTrue(arrow.method_31481());
        float expected = 10f * (float) (1 - Math.sqrt(near.method_5707(arrow.method_19538())) / 3.5);
        assertEquals(expected, 20f - near.method_6032(), 1e-4);
        assertEquals(80, near.standinFireTicks());
        assertEquals(20f, far.method_6032());
    }

    /** C12 rules: a partly drawn core arrow pierces its target and lashes 4 damage at two others, never its shooter. */
    @Test
    void partChargeCoreChasesTwo() {
        floorAndStand(2010, 6, 0f);
        fill(2007, 63, -1, 2007, 68, 1, class_2246.field_10340);
        class_1531 primary = stand(2004.5, 64, 0.5);
        class_1531 first = stand(2005.5, 64, 3.5);
        class_1531 second = stand(2003.5, 64, -3.5);
        class_1531 third = stand(2006.5, 64, -4.5);
        CoreArrowEntity arrow = (CoreArrowEntity) shoot(ModItems.APPRENTICE_BOW, new class_1799(ModItems.CORE_ARROW), true, 8);
        assertFalse(arrow.isFullCharge());
        flyOut(arrow, 20);
        assertTrue(primary.method_6032() < 20f);
        assertFalse(arrow.method_31481(), "a part-charged core arrow is not used up by the chase");
        assertEquals(16f, first.method_6032());
        assertEquals(16f, second.method_6032());
        assertEquals(20f, third.method_6032());
        assertEquals(player().method_6063(), player().method_6032());
    }
}
