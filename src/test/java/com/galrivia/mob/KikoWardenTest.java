package com.galrivia.mob;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.entity.boss.KikoWardenEntity;
import com.galrivia.registry.ModItems;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1667;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import org.junit.jupiter.api.Test;
import standin.Host;

class KikoWardenTest extends MobTestBase {

    private static KikoWardenEntity warden() {
        for (class_1297 e : world().standinEntities()) if (e instanceof KikoWardenEntity w && w.method_23317() >= X0) return w;
        return null;
    }

    /** A creative player's egg (plain or awakened) on the floor block at (x, 0); the player is then survival again. */
    private static KikoWardenEntity egg(class_1792 item, int x) {
        player().standinSetCreative(true);
        hold(new class_1799(item));
        Host.useItemOn(player(), class_1268.field_5808, new class_2338(x, 63, 0), class_2350.field_11036);
        hold(class_1799.field_8037);
        player().standinSetCreative(false);
        player().method_5808(x - 9.5, 64, 0.5, 0, 0);
        return warden();
    }

    private static class_1259 bar() {
        assertEquals(1, player().standinBossBars().size());
        return player().standinBossBars().iterator().next();
    }

    /** H7: the awakened egg is creative-only and gives an awakened warden; the warden's death drops two Clockwork Core Units. */
    @Test
    void awakenedEggAndDeathDrops() {
        hold(new class_1799(ModItems.KIKO_WARDEN_AWAKENED_SPAWN_EGG));
        Host.useItemOn(player(), class_1268.field_5808, new class_2338(X0 + 40, 63, 0), class_2350.field_11036);
        assertEquals("item.trick_quiver.creative_only_msg", lastMessageKey());
        assertNull(warden());

        KikoWardenEntity warden = egg(ModItems.KIKO_WARDEN_AWAKENED_SPAWN_EGG, X0 + 40);
        assertNotNull(warden);
        assertTrue(warden.isTransformed());
        assertEquals("entity.trick_quiver.kiko_warden.awakened", keyOf(bar().standinName()));
        assertEquals(class_1259.class_1260.field_5783, bar().standinColor());

        assertTrue(warden.method_5643(world().method_48963().method_48802(player()), 1000.0f), "no awakening immunity from the egg");
        assertFalse(warden.method_5805());
        int cores = 0;
        for (class_1297 e : world().standinEntities()) {
            if (e instanceof class_1542 item && item.standinStack().method_7909() == ModItems.CLOCKWORK_CORE_UNIT) cores += item.standinStack().method_7947();
        }
        assertEquals(2, cores);
    }

    /** H7: the egg initialises the warden; at half health the warden awakens: 60 ticks immune and rooted, then it picks an awakened attack. */
    @Test
    void halfHealthAwakens() {
        KikoWardenEntity warden = egg(ModItems.KIKO_WARDEN_SPAWN_EGG, X0 + 40);
        assertEquals(0f, warden.standinDropChance(class_1304.field_6173), "the egg initialised the warden");
        tough();
        assertEquals("entity.trick_quiver.kiko_warden", keyOf(bar().standinName()));
        warden.method_5643(world().method_48963().method_48802(player()), 160.0f);
        assertFalse(warden.isTransformed());
        Host.tick(1);
        assertTrue(warden.isTransformed());
        assertEquals(2, warden.getPhase());
        assertEquals(KikoWardenEntity.Anim.AWAKEN, warden.getAnim());
        assertEquals("entity.trick_quiver.kiko_warden.awakened", keyOf(bar().standinName()));
        Host.tick(20);
        assertFalse(warden.method_5643(world().method_48963().method_48802(player()), 50.0f), "immune while awakening");
        List<KikoWardenEntity.Anim> awakened = List.of(KikoWardenEntity.Anim.EYE_CHARGE, KikoWardenEntity.Anim.MEGA_CHARGE, KikoWardenEntity.Anim.LUNGE_CROUCH);
        int t = 0;
        while (!awakened.contains(warden.getAnim()) && t++ < 120) Host.tick(1);
        assertTrue(awakened.contains(warden.getAnim()));
        assertTrue(warden.method_5643(world().method_48963().method_48802(player()), 50.0f));
    }

    private static int bolts(KikoWardenEntity warden) {
        int n = 0;
        for (class_1297 e : world().standinEntities()) if (e instanceof class_1667 a && a.method_24921() == warden) n++;
        return n;
    }

    /** H7: at mid range the warden keeps its shoot form and scans (lock-on, then a burst of bolts); closer than 7 it turns to its move form and dashes. */
    @Test
    void shootFormScansMoveFormDashes() {
        tough();
        KikoWardenEntity warden = egg(ModItems.KIKO_WARDEN_SPAWN_EGG, X0 + 40);
        int t = 0;
        while (warden.getAnim() != KikoWardenEntity.Anim.SCAN_AIM && t++ < 160) {
            // The player keeps 10 blocks off however the warden wanders.
            player().method_5808(warden.method_23317() - 10.0, 64, warden.method_23321(), 0, 0);
            Host.tick(1);
        }
        assertEquals(KikoWardenEntity.Form.SHOOT, warden.getForm());
        assertEquals(KikoWardenEntity.Anim.SCAN_AIM, warden.getAnim(), "scan at 10 blocks");
        Host.tick(18);
        assertEquals(KikoWardenEntity.Anim.SCAN_FIRE, warden.getAnim());
        assertTrue(warden.isMinigunSpinning());
        Host.tick(1);
        assertEquals(3, bolts(warden), "three bolts a tick in phase 1");
        Host.tick(1);
        assertEquals(6, bolts(warden));
        while (warden.getAnim() == KikoWardenEntity.Anim.SCAN_FIRE) Host.tick(1);
        assertFalse(warden.isMinigunSpinning());
        for (class_1297 e : world().standinEntities()) if (e instanceof class_1667 a && a.method_24921() == warden) a.method_31472();
        Host.tick(20);
        player().method_5808(warden.method_23317() - 5.0, 64, warden.method_23321(), 0, 0);
        Host.tick(1);
        assertEquals(KikoWardenEntity.Form.MOVE, warden.getForm());
        assertEquals(KikoWardenEntity.Anim.TRANSFORM, warden.getAnim());
        float hp = player().method_6032();
        t = 0;
        while (warden.getAnim() != KikoWardenEntity.Anim.DASH && t++ < 160) {
            player().method_5808(warden.method_23317() - 5.0, 64, warden.method_23321(), 0, 0);
            Host.tick(1);
        }
        assertEquals(KikoWardenEntity.Anim.DASH, warden.getAnim(), "a dash at 5 blocks");
        for (int i = 0; i < 10 && player().method_6032() == hp; i++) Host.tick(1);
        assertEquals(11.0f, hp - player().method_6032(), "the ram deals 9 + 2 × phase");
    }

    /** H7: phase 2 (66%) brings the deploy within 50 ticks; deployed, the open armour takes ×1.5; its beam or minigun hurts the player; then it closes. */
    @Test
    void phaseTwoDeploysAndOpenArmourTakesMore() {
        tough();
        KikoWardenEntity warden = egg(ModItems.KIKO_WARDEN_SPAWN_EGG, X0 + 40);
        warden.method_5643(world().method_48963().method_48802(player()), 110.0f);
        Host.tick(1);
        assertEquals(2, warden.getPhase());
        assertFalse(warden.isTransformed());
        int t = 0;
        while (warden.getForm() != KikoWardenEntity.Form.DEPLOY && t++ < 60) Host.tick(1);
        assertEquals(KikoWardenEntity.Anim.DEPLOY_OPEN, warden.getAnim(), "the deploy opens first");
        assertTrue(warden.method_5643(world().method_48963().method_48802(player()), 10.0f));
        assertEquals(210.0f - 15.0f, warden.method_6032());
        float hp = player().method_6032();
        t = 0;
        boolean minigun = false;
        int spun = 0;
        while (warden.getForm() == KikoWardenEntity.Form.DEPLOY && t++ < 120) {
            int before = bolts(warden);
            Host.tick(1);
            if (warden.isMinigunSpinning()) {
                minigun = true;
                spun = Math.max(spun, bolts(warden) - before);
            }
        }
        assertEquals(KikoWardenEntity.Form.SHOOT, warden.getForm(), "closing returns it to its base form");
        float lost = hp - player().method_6032();
        if (minigun) assertEquals(3, spun, "the minigun spins out three bolts a tick");
        else assertTrue(lost >= 10.0f && lost % 10.0f == 0.0f, "each sweep of the beam over the player deals 7 + 1.5 × phase: " + lost);
    }

    /**
     * A pen of walls two blocks high (too high to step) round the warden spawned at x 40: it keeps
     * the warden at x 39 to 41, 4.5 to 6.5 blocks from the player at x 34.5 (its move form, where
     * it always dashes), with the front wall in the way of its dash.
     */
    private static void pen(boolean build) {
        class_2680 state = (build ? class_2246.field_10340 : class_2246.field_10124).method_9564();
        for (int y = 64; y <= 65; y++) {
            for (int z = -2; z <= 3; z++) {
                world().method_8501(new class_2338(X0 + 38, y, z), state);
                world().method_8501(new class_2338(X0 + 41, y, z), state);
            }
            for (int x = X0 + 39; x <= X0 + 40; x++) {
                world().method_8501(new class_2338(x, y, -2), state);
                world().method_8501(new class_2338(x, y, 3), state);
            }
        }
    }

    /** Ticks until the warden plays anim, the player kept square in front of it (so dashes run straight at the pen's front wall). */
    private static int tickUntil(KikoWardenEntity warden, KikoWardenEntity.Anim anim, int max) {
        int t = 0;
        while (warden.getAnim() != anim && t++ < max) {
            if (warden.getAnim() != KikoWardenEntity.Anim.DASH) player().method_5808(X0 + 34.5, 64, warden.method_23321(), 0, 0);
            Host.tick(1);
        }
        return t;
    }

    /** H7: a dash into a wall leaves the warden stunned, and a stunned warden takes ×1.6. */
    @Test
    void dashIntoAWallStunsIt() {
        tough();
        KikoWardenEntity warden = egg(ModItems.KIKO_WARDEN_SPAWN_EGG, X0 + 40);
        pen(true);
        try {
            tickUntil(warden, KikoWardenEntity.Anim.STUN, 200);
            assertEquals(KikoWardenEntity.Form.MOVE, warden.getForm(), "closer than 7 it takes its move form");
            assertEquals(KikoWardenEntity.Anim.STUN, warden.getAnim(), "its dash ended against the wall");
            assertTrue(warden.method_23317() >= X0 + 39, "the wall held it: " + warden.method_23317());
            assertTrue(warden.method_5643(world().method_48963().method_48802(player()), 10.0f));
            assertEquals(320.0f - 16.0f, warden.method_6032());
        } finally {
            pen(false);
        }
    }

    /** H7: once its cooldown has run, the warden opens its back cannon and fires three homing shells that burst by the player. */
    @Test
    void cannonShellsHomeAndBurst() {
        tough();
        KikoWardenEntity warden = egg(ModItems.KIKO_WARDEN_SPAWN_EGG, X0 + 40);
        pen(true);
        try {
            tickUntil(warden, KikoWardenEntity.Anim.CANNON_AIM, 700);
            assertEquals(KikoWardenEntity.Anim.CANNON_AIM, warden.getAnim());
            List<Float> hits = new ArrayList<>();
            for (int t = 0; t < 60; t++) {
                float hp = player().method_6032();
                Host.tick(1);
                if (player().method_6032() < hp) hits.add(hp - player().method_6032());
            }
            assertEquals(3, hits.size(), "three shells: " + hits);
            for (float hit : hits) assertTrue(hit > 0 && hit < 11.0f, "9 + 2 × phase, less with distance: " + hit);
        } finally {
            pen(false);
        }
    }

    /** H7: awake, the warden picks a beam, a mega beam or a lunge by range: the beams land on the player, the lunge leaps and slams. */
    @Test
    void awakenedAttackBeamsOrLunges() {
        tough();
        KikoWardenEntity warden = egg(ModItems.KIKO_WARDEN_AWAKENED_SPAWN_EGG, X0 + 40);
        player().method_5808(X0 + 32.5, 64, 0.5, 0, 0);
        List<KikoWardenEntity.Anim> starts = List.of(KikoWardenEntity.Anim.EYE_CHARGE, KikoWardenEntity.Anim.MEGA_CHARGE, KikoWardenEntity.Anim.LUNGE_CROUCH);
        int t = 0;
        while (!starts.contains(warden.getAnim()) && t++ < 130) Host.tick(1);
        KikoWardenEntity.Anim chosen = warden.getAnim();
        assertTrue(starts.contains(chosen), "an awakened attack began: " + chosen);
        if (chosen == KikoWardenEntity.Anim.LUNGE_CROUCH) {
            double x = warden.method_23317();
            t = 0;
            while (warden.getAnim() != KikoWardenEntity.Anim.LUNGE_SLAM && t++ < 40) Host.tick(1);
            assertEquals(KikoWardenEntity.Anim.LUNGE_SLAM, warden.getAnim());
            assertTrue(warden.method_23317() < x - 3, "it leapt at the player: " + x + " -> " + warden.method_23317());
            return;
        }
        float hp = player().method_6032();
        t = 0;
        while (player().method_6032() == hp && t++ < 90) Host.tick(1);
        float hit = hp - player().method_6032();
        if (chosen == KikoWardenEntity.Anim.EYE_CHARGE) assertEquals(8.5f, hit, "the eye beam deals 7 + 1.5 × phase");
        else assertEquals(14.0f, hit, "the mega beam deals 12 + 2 × phase");
    }

    /**
     * A fresh warden on a floor at x 6500..6570 whose random is seeded (seed 1, then a few more), the player kept
     * off square in front, ticked to its first form attack; returned once that attack is wanted, else null.
     */
    private static KikoWardenEntity firstAttack(double off, KikoWardenEntity.Anim wanted) {
        class_2680 stone = class_2246.field_10340.method_9564();
        for (int x = 6500; x <= 6570; x++) for (int z = -20; z <= 20; z++) world().method_8501(new class_2338(x, 63, z), stone);
        List<KikoWardenEntity.Anim> starts = List.of(KikoWardenEntity.Anim.CHAIN_WIND, KikoWardenEntity.Anim.SCAN_AIM,
                KikoWardenEntity.Anim.CLAW_SWIPE, KikoWardenEntity.Anim.DASH_WIND);
        for (long seed = 1; seed <= 4; seed++) {
            KikoWardenEntity warden = egg(ModItems.KIKO_WARDEN_SPAWN_EGG, 6545);
            warden.method_59922().method_43052(seed);
            for (int t = 0; !starts.contains(warden.getAnim()) && t < 130; t++) {
                player().method_5808(warden.method_23317() - off, 64, warden.method_23321(), 0, 0);
                Host.tick(1);
            }
            if (warden.getAnim() == wanted) return warden;
            warden.method_31472();
            Host.tick(1);
        }
        return null;
    }

    /** H7: beyond 14 blocks a 1-in-3 roll throws the chain, which hurts the player and drags it in; within 4 a coin flip swipes the claw. */
    @Test
    void chainPullAndClawEachLandWhenRolled() {
        KikoWardenEntity warden = firstAttack(20.0, KikoWardenEntity.Anim.CHAIN_WIND);
        assertNotNull(warden, "no chain pull rolled");
        float hp = player().method_6032();
        for (int t = 0; t < 60 && player().method_6032() == hp; t++) Host.tick(1);
        assertEquals(4.0f, hp - player().method_6032(), "the chain deals 4");
        // The pull is the velocity the chain gives the player (the client moves it): 1.35 toward the warden, 0.32 up.
        assertEquals(1.35, player().method_18798().field_1352, 1e-3, "dragged toward the warden (at +x)");
        assertEquals(0.32, player().method_18798().field_1351, 1e-9);
        warden.method_31472();

        warden = firstAttack(3.0, KikoWardenEntity.Anim.CLAW_SWIPE);
        assertNotNull(warden, "no claw rolled");
        hp = player().method_6032();
        for (int t = 0; t < 16 && player().method_6032() == hp; t++) Host.tick(1);
        assertEquals(11.0f, hp - player().method_6032(), "the claw deals attack damage 10 + phase");
        player().field_6008 = 0; // no hurt window left over for the next test
    }
}
