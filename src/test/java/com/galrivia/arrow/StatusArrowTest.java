package com.galrivia.arrow;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.entity.ClockworkArcherEntity;
import com.galrivia.entity.arrow.FrostArrowEntity;
import com.galrivia.entity.arrow.ShackleArrowEntity;
import com.galrivia.entity.boss.AsuraBossEntity;
import com.galrivia.registry.ModEntities;
import com.galrivia.registry.ModItems;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1295;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1531;
import net.minecraft.class_1665;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_268;
import net.minecraft.class_269;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The arrows that put effects on what they hit: Vampire (C5), Smoke (C8), Frost (C13, A8), Shackle (C14). */
class StatusArrowTest extends ArrowTestBase {
    /** C5: a vampire arrow that hits a mob gives its shooter Regeneration II for 100 ticks. */
    @Test
    void vampireHealsShooter() {
        floorAndStand(2008, 3, 0f);
        class_1531 target = stand(2006.5, 64, 0.5);
        class_1665 arrow = shoot(ModItems.VAMPIRE_ARROW);
        flyOut(arrow, 20);
        assertTrue(arrow.method_31481());
        assertTrue(target.method_6032() < 20f);
        class_1293 regen = player().standinGetStatusEffect(class_1294.field_5924);
        assertEquals(1, regen.standinAmplifier());
        assertTrue(regen.standinDuration() > 95 && regen.standinDuration() <= 100);
    }

    /** C5 rules: a vampire arrow hitting only a block heals nobody and stays stuck. */
    @Test
    void vampireBlockHitGivesNothing() {
        floorAndStand(2012, 3, 0f);
        fill(2010, 62, -3, 2012, 68, 3, class_2246.field_10340);
        class_1665 arrow = shoot(ModItems.VAMPIRE_ARROW);
        flyOut(arrow, 20);
        assertTrue(arrow.standinInGround());
        assertFalse(player().method_6059(class_1294.field_5924));
    }

    /** C8: a smoke arrow blinds and slows the mob beside its landing point and leaves a 4-block smoke cloud. */
    @Test
    void smokeBlindsAndSlowsAroundHit() {
        floorAndStand(2010, 4, 0f);
        fill(2008, 62, -4, 2010, 68, 4, class_2246.field_10340);
        class_1531 near = stand(2006.5, 64, 2.5);
        class_1665 arrow = shoot(ModItems.SMOKE_ARROW);
        flyOut(arrow, 20);
        assertEquals(120, near.standinGetStatusEffect(class_1294.field_5919).standinDuration());
        assertEquals(0, near.standinGetStatusEffect(class_1294.field_5909).standinAmplifier());
        class_1295 cloud = live(class_1295.class).get(0);
        assertEquals(4f, cloud.standinRadius(), 0.05f);
        assertEquals(100, cloud.standinDuration());
        assertSame(player(), cloud.standinOwner());
    }

    /** C8 rules: players in the smoke, even its shooter, and mobs outside the 4-block cube are spared. */
    @Test
    void smokeSparesPlayersAndFarMobs() {
        floorAndStand(2010, 6, 0f);
        fill(2008, 62, -6, 2010, 68, 6, class_2246.field_10340);
        player().method_5808(2005.5, 64, 0.5, -90f, 0f);
        class_1531 far = stand(2003.5, 64, 5.5);
        class_1665 arrow = shoot(ModItems.SMOKE_ARROW);
        flyOut(arrow, 20);
        assertFalse(live(class_1295.class).isEmpty());
        assertFalse(player().method_6059(class_1294.field_5919));
        assertFalse(far.method_6059(class_1294.field_5919));
    }

    /** The Asura boss (phase 1) shoots at the target until one of its shots is a frost arrow; the others are cleared. */
    private static FrostArrowEntity frostFromBoss(class_1531 target) {
        AsuraBossEntity boss = ModEntities.ASURA_BOSS.method_5883(world());
        boss.method_5808(2002.5, 64, 0.5, -90f, 0f);
        boss.method_5636(-90f);
        for (int i = 0; i < 60; i++) {
            Set<class_1297> before = new HashSet<>(world().standinEntities());
            boss.method_7105(target, 1.0f);
            for (class_1297 e : world().standinEntities()) {
                if (before.contains(e)) continue;
                if (e instanceof FrostArrowEntity frost) return frost;
                e.method_31472();
            }
        }
        throw new AssertionError("the boss shot no frost arrow");
    }

    /** C13: the Asura boss's frost arrow freezes what it hits: no gravity, glowing, on team tq_frost_freeze. */
    @Test
    void bossFrostArrowFreezes() {
        floorAndStand(2012, 3, 0f);
        class_1531 target = stand(2010.5, 64, 0.5);
        FrostArrowEntity arrow = frostFromBoss(target);
        flyOut(arrow, 20);
        assertTrue(arrow.method_31481());
        assertTrue(target.method_5740());
        assertTrue(target.method_36361());
        assertEquals("tq_frost_freeze", target.method_5781().method_1197());
    }

    /** A8: the frozen entity is held in place, then after 60 ticks thaws back to its own team, glow and gravity. */
    @Test
    void freezePinsThenThawsBack() {
        floorAndStand(2012, 3, 0f);
        class_1531 target = stand(2010.5, 64, 0.5);
        class_269 board = world().method_14170();
        class_268 own = board.method_1153("tq_test_own") != null ? board.method_1153("tq_test_own") : board.method_1171("tq_test_own");
        board.method_1172(target.method_5820(), own);
        try {
            flyOut(frostFromBoss(target), 20);
            class_243 locked = target.method_19538();
            target.method_18800(1.0, 0.5, 0);
            Host.tick(1);
            assertEquals(0, target.method_19538().method_1022(locked), 0.04);
            assertTrue(target.method_36361());
            // Its chunk unloads and loads again: the freeze carries on and still thaws it.
            class_2487 saved = target.standinWriteNbt(new class_2487());
            target.method_31472();
            Host.tick(1);
            target = class_1299.field_6131.method_5883(world());
            target.standinReadNbt(saved);
            world().method_8649(target);
            Host.tick(60);
            assertFalse(target.method_36361());
            assertFalse(target.method_5740());
            assertSame(own, target.method_5781());
        } finally {
            if (target.method_5781() != null) board.method_1157(target.method_5820(), target.method_5781());
        }
    }

    /** C14: a Clockwork archer's shackle arrow slows (VI), weakens (II) and fatigues (III) for 80 ticks and stops the target. */
    @Test
    void archerShackleArrowWeighsDown() {
        floorAndStand(2012, 3, 0f);
        class_1531 target = stand(2010.5, 64, 0.5);
        ClockworkArcherEntity archer = ModEntities.CLOCKWORK_ARCHER.method_5883(world());
        archer.setAbility(ClockworkArcherEntity.ABILITY_SHACKLE);
        archer.method_5808(2002.5, 64, 0.5, -90f, 0f);
        Set<class_1297> before = new HashSet<>(world().standinEntities());
        archer.method_7105(target, 1.0f);
        class_1665 arrow = (class_1665) world().standinEntities().stream().filter(e -> !before.contains(e)).findFirst().orElseThrow();
        assertInstanceOf(ShackleArrowEntity.class, arrow);
        flyOut(arrow, 20);
        assertTrue(arrow.method_31481());
        assertEquals(5, target.standinGetStatusEffect(class_1294.field_5909).standinAmplifier());
        assertEquals(1, target.standinGetStatusEffect(class_1294.field_5911).standinAmplifier());
        assertEquals(2, target.standinGetStatusEffect(class_1294.field_5901).standinAmplifier());
        assertEquals(80, target.standinGetStatusEffect(class_1294.field_5901).standinDuration());
        assertTrue(target.method_18798().method_37267() < 0.05);
    }
}
