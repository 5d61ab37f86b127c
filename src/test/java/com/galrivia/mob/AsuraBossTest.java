package com.galrivia.mob;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.block.entity.AsuraMandalaBlockEntity;
import com.galrivia.entity.boss.AsuraBossEntity;
import com.galrivia.entity.boss.DeflectOrbEntity;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModEntities;
import com.galrivia.registry.ModItems;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1531;
import net.minecraft.class_1613;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3730;
import org.junit.jupiter.api.Test;
import standin.Host;

class AsuraBossTest extends MobTestBase {
    /**
     * Tag that marks an arrow as the boss's, telling it apart from any other arrow.
     */
    private static final String BOSS_ARROW = "trick_quiver:boss_arrow";

    /** The boss as /summon makes it at (x, 64, z), with the given NBT merged in as /summon {…} does. */
    static AsuraBossEntity summon(double x, double z, class_2487 extra) {
        // Positions the boss, then runs its spawn setup with the local difficulty at its block
        // before any NBT is merged.
        AsuraBossEntity boss = (AsuraBossEntity) ModEntities.ASURA_BOSS.method_5883(world());
        boss.method_5808(x, 64, z, 0, 0);
        boss.method_5943(world(), world().method_8404(boss.method_24515()), class_3730.field_16461, null);
        if (extra != null) {
            // Only the keys in extra are overwritten in the boss's full NBT, which is read back,
            // so every other saved value stays as spawn setup left it.
            class_2487 nbt = boss.standinWriteNbt(new class_2487());
            for (String k : extra.method_10541()) nbt.method_10566(k, extra.method_10580(k));
            boss.standinReadNbt(nbt);
        }
        // The boss enters the world only after its NBT is final.
        world().method_8649(boss);
        return boss;
    }

    /** A boss saved in phase 3 at 100 health with its duels spent, as a reloaded world brings it back. */
    private static AsuraBossEntity phaseThree(double x) {
        // 100 of 450 health, phase 3 and DuelIndex 3 give a boss already in phase 3 with its duels
        // spent, per the method doc.
        class_2487 extra = new class_2487();
        extra.method_10548("Health", 100.0f);
        extra.method_10569("Phase", 3);
        extra.method_10569("DuelIndex", 3);
        return summon(x, 0.5, extra);
    }

    private static List<class_1665> bossArrows() {
        List<class_1665> out = new ArrayList<>();
        // An arrow counts when its tag set holds BOSS_ARROW.
        for (class_1297 e : world().standinEntities()) if (e instanceof class_1665 a && a.method_5752().contains(BOSS_ARROW)) out.add(a);
        return out;
    }

    private static class_1259 bar() {
        // Exactly one boss bar must be shown; that bar is returned.
        assertEquals(1, player().standinBossBars().size(), "the player is shown the boss bar");
        return player().standinBossBars().iterator().next();
    }

    /** H6: the boss bar follows health and phase; BowMasterAttackGoal looses a one-arrow volley in phase 1; the phase change raises the ward. */
    @Test
    void bossBarPhasesAndFirstVolley() {
        AsuraBossEntity boss = summon(X0 + 12.5, 0.5, null);
        assertEquals("entity.trick_quiver.asura_boss.p1", keyOf(bar().standinName()));
        // Waits up to 120 ticks for the first volley.
        for (int t = 0; t < 120 && bossArrows().isEmpty(); t++) Host.tick(1);
        List<class_1665> volley = bossArrows();
        assertEquals(1, volley.size(), "phase 1 looses one arrow");
        assertEquals(boss, volley.get(0).method_24921());
        assertEquals(player(), boss.method_5968());
        // Arrow damage is 4 plus the phase, so 5 in phase 1.
        assertEquals(5.0, volley.get(0).method_7448(), "4 + phase");
        volley.get(0).method_31472();

        assertEquals(1, boss.getPhaseIndex());
        // 154 from the full 450 leaves 296; a player blow gets no weak-spot bonus, so the amount
        // is unchanged.
        boss.method_5643(world().method_48963().method_48802(player()), 154.0f);
        assertEquals(296.0f, boss.method_6032(), "a blow from the player's height has no weak-spot bonus");
        Host.tick(1);
        assertEquals(2, boss.getPhaseIndex());
        class_1259 bar = bar();
        // One tick later the bar shows phase 2 at 296/450, about 0.658.
        assertEquals(296.0f / 450.0f, bar.standinPercent(), 1e-6);
        assertEquals("entity.trick_quiver.asura_boss.p2", keyOf(bar.standinName()));
        assertEquals(class_1259.class_1260.field_5784, bar.standinColor());
        assertFalse(boss.canAct(), "entering phase 2 raises the ward barrier");
        // While the ward is up, damage is refused and method_5643 returns false.
        assertFalse(boss.method_5643(world().method_48963().method_48802(player()), 10.0f), "the ward refuses damage");

        boss.method_31472();
        Host.tick(1);
        // After the boss is removed, one tick takes its bar away from the player.
        assertTrue(player().standinBossBars().isEmpty(), "the bar goes with the boss");
    }

    /** Turns the player at (x, z) on the floor to look at point p. */
    private static void standFacing(double x, double z, class_243 p) {
        player().method_5808(x, 64, z, 0, 0);
        // Offsets from the player to p; dy is measured from the player's y as returned by
        // method_23320.
        double dx = p.field_1352 - x, dz = p.field_1350 - z, dy = p.field_1351 - player().method_23320();
        // Yaw from atan2(-dx, dz): a target straight along +x (dx 1, dz 0) gives -90 degrees, and
        // one straight along +z gives 0.
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        // Pitch is minus the elevation angle, so a target above the player gives a negative pitch.
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        player().method_5808(x, 64, z, yaw, pitch);
    }

    /** H6 ward barrier: five cores ring the warded boss; swinging at each breaks it, and breaking all downs the boss (hits ×1.6). */
    @Test
    void breakingTheWardCoresDownsTheBoss() {
        AsuraBossEntity boss = summon(X0 + 20.5, 0.5, null);
        tough();
        // The same 154 hit as in the phase test moves the boss to phase 2 and raises the ward; 11
        // ticks later five tagged cores are expected.
        boss.method_5643(world().method_48963().method_48802(player()), 154.0f);
        Host.tick(11);
        List<class_1531> cores = new ArrayList<>();
        for (class_1297 e : world().standinEntities()) if (e instanceof class_1531 s && s.method_5752().contains("trick_quiver:weak_core")) cores.add(s);
        assertEquals(5, cores.size());
        for (class_1531 core : cores) {
            assertFalse(boss.canAct());
            // Each core is aimed at 1.4 above its position; the player stands 2 blocks past that
            // point on the side away from the boss, facing it.
            class_243 anchor = core.method_19538().method_1031(0, 1.4, 0);
            class_243 out = anchor.method_1020(boss.method_19538()).method_1029().method_1021(2.0);
            standFacing(anchor.field_1352 + out.field_1352, anchor.field_1350 + out.field_1350, anchor);
            // One swing per core is expected to break it within a tick.
            Host.attack(player(), core);
            Host.tick(1);
            assertTrue(core.method_31481(), "the swing broke the core");
        }
        assertEquals("message.trick_quiver.asura_boss.ward_status", lastMessageKey());
        assertTrue(boss.isDowned());
        // Breaking the last core deals (14 + 3 × 2) × 1.2 = 24, taking 296 to 272.
        assertEquals(296.0f - 24.0f, boss.method_6032(), "clearing the ward deals (14 + 3 × 2) × 1.2");
        Host.tick(10);
        assertTrue(boss.isDowned());
        // While downed, a 10 blow lands as 16 (×1.6), taking 272 to 256.
        assertTrue(boss.method_5643(world().method_48963().method_48802(player()), 10.0f));
        assertEquals(272.0f - 16.0f, boss.method_6032(), "a downed boss takes ×1.6");
    }

    private static DeflectOrbEntity orb() {
        // Returns the first deflect orb in the world, or null when there is none.
        for (class_1297 e : world().standinEntities()) if (e instanceof DeflectOrbEntity o) return o;
        return null;
    }

    /** H6 deflect duel: below 78% the boss casts an orb at the player; struck back 5 times it downs the boss. */
    @Test
    void deflectDuelWonByFiveParries() {
        AsuraBossEntity boss = summon(X0 + 6.5, 0.5, null);
        // 100 damage leaves 350 of 450, about 77.8%, below the 78% at which the duel begins.
        boss.method_5643(world().method_48963().method_48802(player()), 100.0f);
        Host.tick(1);
        assertFalse(boss.canAct(), "the duel began at 350 of 450");
        assertFalse(boss.method_5643(world().method_48963().method_48802(player()), 10.0f), "no damage during a duel");
        int ticks = 0;
        while (orb() == null && ticks++ < 60) Host.tick(1);
        DeflectOrbEntity orb = orb();
        assertNotNull(orb, "the orb is loosed after the cast");
        while (!orb.method_31481() && ticks++ < 300) {
            // The player strikes the orb only while it is not heading toward the boss and is
            // within 4 blocks of the player; the loop ends once the orb is removed or after 300
            // ticks in all.
            if (!orb.isTowardBoss() && orb.method_19538().method_1022(player().method_33571()) < 4.0) Host.attack(player(), orb);
            Host.tick(1);
        }
        assertTrue(orb.method_31481());
        assertEquals(5, orb.getDeflects());
        assertTrue(boss.isDowned());
        // The orb's return deals (8 + 2) × 1.2 = 12, taking 350 to 338.
        assertEquals(350.0f - 12.0f, boss.method_6032(), "the orb deals (8 + 2) × 1.2");
        assertEquals(20.0f, player().method_6032(), "the player was never struck");
        // No boss arrows appear, since the boss cannot act during the duel.
        assertTrue(bossArrows().isEmpty(), "the bow goal gives way while the boss cannot act");
    }

    private static double flat(class_243 a, class_243 b) {
        // Horizontal distance over x and z only, so arrow height is ignored.
        return Math.hypot(a.field_1352 - b.field_1352, a.field_1350 - b.field_1350);
    }

    /** H6 casts, from a reloaded phase-3 boss 50 blocks off: summon, fire floor, arrow rain, ballista, nova. */
    @Test
    void phaseThreeCastsComeInTurn() {
        tough();
        // The player stands at X0+6.5 and the boss at X0+56.5, 50 blocks apart.
        player().method_5808(X0 + 6.5, 64, 0.5, 0, 0);
        AsuraBossEntity boss = phaseThree(X0 + 56.5);
        Set<Integer> seen = new HashSet<>();
        int rain = 0, nova = 0, skeletons = 0;
        List<class_1665> ballista = new ArrayList<>();
        float fireFloorHit = 0;
        int t = 0;
        // Runs up to 540 ticks, stopping on the tick the first nova arrow is counted.
        for (; t < 540 && nova == 0; t++) {
            // Health before the tick, so the tick's damage can be measured.
            float hp = player().method_6032();
            Host.tick(1);
            // Skeletons are counted only once, during the SUMMON animation: those targeting the
            // player within 7.5 blocks of the boss, removed at once so they add no later hits.
            if (skeletons == 0 && boss.getAnim() == AsuraBossEntity.Anim.SUMMON) {
                for (class_1297 e : world().standinEntities()) {
                    if (e instanceof class_1613 s && s.method_5968() == player() && flat(s.method_19538(), boss.method_19538()) <= 7.5) {
                        skeletons++;
                        s.method_31472();
                    }
                }
            }
            // The first health drop is taken as the fire-floor hit, and it must leave the player
            // burning.
            if (fireFloorHit == 0 && hp > player().method_6032()) {
                fireFloorHit = hp - player().method_6032();
                assertTrue(player().standinFireTicks() > 0, "the fire floor sets the player alight");
            }
            for (class_1665 a : bossArrows()) {
                // seen holds entity ids, so each arrow is sorted once, on the first tick it is
                // found.
                if (!seen.add(a.method_5628())) continue;
                // Sorting order: a knockback tag marks a ballista bolt; otherwise within 2 blocks
                // of the boss is a nova arrow, and within 4.6 of the player while falling is rain.
                if (a.method_5752().contains("trick_quiver:knockback")) ballista.add(a);
                else if (flat(a.method_19538(), boss.method_19538()) < 2.0) nova++;
                else if (flat(a.method_19538(), player().method_19538()) <= 4.6 && a.method_18798().field_1351 < 0) rain++;
            }
        }
        assertEquals(2, skeletons, "the summon calls two skeletons on the player");
        // 2 + phase 3 gives 5.
        assertEquals(5.0f, fireFloorHit, "the fire floor burns 2 + phase");
        // 26 ticks of 3 arrows make 78.
        assertEquals(78, rain, "26 ticks of 3 arrows over the player");
        assertEquals(3, ballista.size());
        // The second ballista bolt carries 15 damage.
        assertEquals(15.0, ballista.get(1).method_7448());
        assertEquals(24, nova, "the first nova ring");
        // The boss began at X0+56.5, so this needs it to have moved more than 6.5 blocks toward
        // the player.
        assertTrue(boss.method_23317() < X0 + 50.0, "BowMasterAttackGoal walks it toward a target beyond 15");
    }

    /** H6 up close in phase 3: BowMasterAttackGoal looses seven critical arrows; a player inside 3.6 is swept, and the boss blinks away. */
    @Test
    void phaseThreeVolleySweepAndBlink() {
        tough();
        // Player at X0+28.5 and boss at X0+40.5, 12 blocks apart.
        player().method_5808(X0 + 28.5, 64, 0.5, 0, 0);
        AsuraBossEntity boss = phaseThree(X0 + 40.5);
        for (int t = 0; t < 100 && bossArrows().isEmpty(); t++) Host.tick(1);
        List<class_1665> volley = bossArrows();
        assertEquals(7, volley.size(), "phase 3 looses a fan of seven");
        for (class_1665 a : volley) {
            // In phase 3 each arrow carries 4 + 3 = 7 and is critical.
            assertEquals(7.0, a.method_7448(), "4 + phase");
            assertTrue(a.method_7443());
            a.method_31472();
        }
        Host.tick(1);
        // Moves the player to 3 blocks from the boss, inside the 3.6 sweep range.
        player().method_5808(boss.method_23317() - 3.0, 64, boss.method_23321(), 0, 0);
        Host.tick(1);
        // The sweep deals 6 + 0.5 × 3 = 7.5 from the 1024 this expectation starts from.
        assertEquals(1024.0f - 7.5f, player().method_6032(), "the sweep deals 6 + 0.5 × phase");
        assertEquals(AsuraBossEntity.Anim.BLINK_IN, boss.getAnim(), "then it blinks away from the close player");
        double d = flat(boss.method_19538(), player().method_19538());
        // The accepted 8..15 widens the 9 to 14 landing range by one each way, since the distance
        // is taken to the block centre.
        assertTrue(d >= 8.0 && d <= 15.0, "it lands 9 to 14 blocks off (to the block centre): " + d);
        // Exactly one arrow is fired on landing; the seven from the volley were removed earlier.
        assertEquals(1, bossArrows().size(), "and shoots on landing");
    }

    /** H6 deflect duel lost: an orb that reaches the player strikes for 3 and shocks it (2 every 10 ticks) while the boss stands still. */
    @Test
    void unparriedOrbShocksThePlayer() {
        AsuraBossEntity boss = summon(X0 + 6.5, 0.5, null);
        // As in the won duel, 100 damage starts it; this time the player never strikes the orb.
        boss.method_5643(world().method_48963().method_48802(player()), 100.0f);
        int ticks = 0;
        while (player().method_6032() == 20.0f && ticks++ < 120) Host.tick(1);
        // 20 - 3 = 17, and the orb is gone once it has struck.
        assertEquals(17.0f, player().method_6032(), "the orb strikes for 3");
        assertNull(orb());
        assertFalse(boss.canAct(), "the shock holds the boss too");
        Host.tick(10);
        // Ten ticks later one shock pulse of 2 takes 17 to 15, and the boss is still not downed.
        assertEquals(15.0f, player().method_6032(), "a shock pulse of 2");
        assertFalse(boss.isDowned());
    }

    /** H6 death: a boss summoned at a mandala with the Blood Seal frees that mandala for a new summon when it dies. */
    @Test
    void deathCallsBackItsMandala() {
        class_2338 at = new class_2338(X0 + 30, 64, 0);
        // The mandala is set straight into the world, not placed by the player.
        world().method_8501(at, ModBlocks.ASURA_MANDALA.method_9564());
        AsuraMandalaBlockEntity mandala = (AsuraMandalaBlockEntity) world().method_8321(at);
        // Two seals: one starts the summon, the other is left for a second use once the boss is
        // out.
        hold(new class_1799(ModItems.ASURA_BLOOD_SEAL, 2));
        Host.useItemOn(player(), class_1268.field_5808, at, class_2350.field_11036);
        assertFalse(mandala.canBeginSummon());
        // The player waits at X0+110.5, 80 blocks from the mandala, while up to 220 ticks pass for
        // a boss to appear.
        player().method_5808(X0 + 110.5, 64, 0.5, 0, 0);
        AsuraBossEntity boss = null;
        for (int t = 0; t < 220 && boss == null; t++) {
            Host.tick(1);
            for (class_1297 e : world().standinEntities()) if (e instanceof AsuraBossEntity b) boss = b;
        }
        assertNotNull(boss, "the mandala summoned the boss");
        Host.useItemOn(player(), class_1268.field_5808, at, class_2350.field_11036);
        // A mandala whose boss is alive refuses a second summon as busy.
        assertEquals("message.trick_quiver.asura_mandala.busy", lastMessageKey());
        // 500 exceeds the 450 maximum, so the blow kills.
        assertTrue(boss.method_5643(world().method_48963().method_48802(player()), 500.0f));
        assertFalse(boss.method_5805());
        assertTrue(mandala.canBeginSummon(), "the dead boss called its mandala back to idle");
        world().method_8501(at, class_2246.field_10124.method_9564());
    }

    /** H6 damage rules: hit height (core ×1.5, arm band ×1.2, else ×1) and the barrage reduction of 5% a quick hit. */
    @Test
    void hitHeightAndBarrageScaleDamage() {
        AsuraBossEntity boss = summon(X0 + 12.5, 0.5, null);
        class_1667 arrow = new class_1667(world(), player(), new class_1799(class_1802.field_8107), null);
        // The arrow sits at 0.65 of the boss's height, the core band.
        arrow.method_5814(boss.method_23317(), boss.method_23318() + 0.65 * boss.method_17682(), boss.method_23321());
        boss.method_5643(world().method_48963().method_48803(arrow, player()), 10.0f);
        // 10 × 1.5 = 15, taking 450 to 435.
        assertEquals(450.0f - 15.0f, boss.method_6032(), "an arrow at core height deals ×1.5");
        // Revolver bolts clear the hit cooldown, so quick hits land back to back (AbstractArrowMixin).
        boss.field_6008 = 0;
        boss.method_5643(world().method_48963().method_48831(), 10.0f);
        // A source with no entity is treated as mid-body: 10 × 1.2 = 12, leaving 423.
        assertEquals(435.0f - 12.0f, boss.method_6032(), "a hit with no entity counts as mid-body, the arm band: ×1.2");
        boss.field_6008 = 0;
        boss.method_5643(world().method_48963().method_48802(player()), 10.0f);
        // A player blow from its own height counts ×1, and one barrage stack at ×0.95 gives 9.5,
        // leaving 413.5.
        assertEquals(423.0f - 9.5f, boss.method_6032(), "the third quick hit meets one barrage stack: ×0.95");
        boss.field_6008 = 0;
        // The arrow moves to 0.95 of the height, above the arm band.
        arrow.method_5814(boss.method_23317(), boss.method_23318() + 0.95 * boss.method_17682(), boss.method_23321());
        boss.method_5643(world().method_48963().method_48803(arrow, player()), 10.0f);
        // ×1 with two barrage stacks at ×0.9 gives 9, leaving 404.5.
        assertEquals(413.5f - 9.0f, boss.method_6032(), "above the arm band: ×1, two stacks ×0.9");
        arrow.method_31472();
    }
}
