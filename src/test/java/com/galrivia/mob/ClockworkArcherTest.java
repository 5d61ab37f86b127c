/*
 * Checks clockwork archers by using items on blocks and on entities through Host, ticking the
 * world, and inspecting the archers that archers() finds. The player's held stack and its creative
 * and sneaking flags persist across calls within a test, so they must be set before the use they
 * should affect. core(x, guard) wraps this: it spawns a plain-core archer on the block at x and
 * returns it. The other tests build on the spawn rules checked first.
 */
package com.galrivia.mob;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.entity.ClockworkArcherEntity;
import com.galrivia.entity.arrow.ChainArrowEntity;
import com.galrivia.registry.ModItems;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import org.junit.jupiter.api.Test;
import standin.Host;

class ClockworkArcherTest extends MobTestBase {

    static List<ClockworkArcherEntity> archers() {
        // Only archers at or past X0 count, the region where these tests place their blocks.
        return world().standinEntities().stream().filter(e -> e instanceof ClockworkArcherEntity && e.method_23317() >= X0)
                .map(e -> (ClockworkArcherEntity) e).toList();
    }

    /** H1: the bandit egg spawns a 20-health bandit for a creative player and refuses a survival one. */
    @Test
    void banditEggSpawnsForCreativeOnly() {
        hold(new class_1799(ModItems.CLOCKWORK_BANDIT_SPAWN_EGG));
        class_2338 block = new class_2338(X0 + 4, 63, 0);
        Host.useItemOn(player(), class_1268.field_5808, block, class_2350.field_11036);
        // The player is not yet creative, so the egg is refused with this message key and spawns
        // nothing.
        assertEquals("item.trick_quiver.creative_only_msg", lastMessageKey());
        assertTrue(archers().isEmpty());

        player().standinSetCreative(true);
        Host.useItemOn(player(), class_1268.field_5808, block, class_2350.field_11036);
        List<ClockworkArcherEntity> spawned = archers();
        assertEquals(1, spawned.size());
        ClockworkArcherEntity archer = spawned.get(0);
        assertEquals(ClockworkArcherEntity.FACTION_BANDIT, archer.getFaction());
        // Clicking face field_11036 of the block at (X0 + 4, 63) puts the archer centred one block
        // higher: X0 + 4.5 and 64.
        assertEquals(X0 + 4.5, archer.method_23317());
        assertEquals(64.0, archer.method_23318());
        assertEquals(20.0f, archer.method_6063());
        assertEquals(20.0f, archer.method_6032());
        assertNull(archer.method_6139());
    }

    /** H2: a core spawns an archer of its ability; sneaking makes a guard owned by the player, at most 6. */
    @Test
    void coreSpawnsArcherAndGuardsUpToTheCap() {
        // The stack of 9 is tracked through the test: the bandit uses one (8 left), six guards use
        // six (2 left), and the refused seventh uses none.
        hold(new class_1799(ModItems.CLOCKWORK_CORE_CHAIN, 9));
        class_2338 block = new class_2338(X0 + 4, 63, 0);
        Host.useItemOn(player(), class_1268.field_5808, block, class_2350.field_11036);
        ClockworkArcherEntity bandit = archers().get(0);
        assertEquals(ClockworkArcherEntity.FACTION_BANDIT, bandit.getFaction());
        assertEquals(ClockworkArcherEntity.ABILITY_CHAIN, bandit.getAbility());
        assertEquals(20.0f, bandit.method_6063());
        assertEquals(8, player().method_6047().method_7947(), "a survival player uses the core up");

        player().standinSetSneaking(true);
        // Sneaking stays set for all six uses, so each one makes a guard.
        for (int i = 0; i < 6; i++) Host.useItemOn(player(), class_1268.field_5808, block, class_2350.field_11036);
        List<ClockworkArcherEntity> guards = archers().stream().filter(a -> !a.isBandit()).toList();
        assertEquals(6, guards.size());
        ClockworkArcherEntity guard = guards.get(0);
        assertEquals(player().method_5667(), guard.method_6139());
        assertTrue(guard.isFollowMode());
        // Guards report 30 where the bandit reported 20.
        assertEquals(30.0f, guard.method_6032());
        assertEquals(2, player().method_6047().method_7947());

        Host.useItemOn(player(), class_1268.field_5808, block, class_2350.field_11036);
        assertEquals("item.trick_quiver.guard_cap", lastMessageKey());
        // 7 archers is the bandit plus the six guards; the refused use added none.
        assertEquals(7, archers().size());
        assertEquals(2, player().method_6047().method_7947(), "a refused guard keeps the core");
    }

    /** H3: a bandit draws at a survival player in range and shoots its chain arrow, then shoves it back up close. */
    @Test
    void banditShootsItsAbilityArrowAndShovesBack() {
        hold(new class_1799(ModItems.CLOCKWORK_CORE_CHAIN));
        // The bandit stands 12 blocks along x from X0, and the hand is then emptied so the player
        // holds nothing.
        Host.useItemOn(player(), class_1268.field_5808, new class_2338(X0 + 12, 63, 0), class_2350.field_11036);
        hold(class_1799.field_8037);
        ClockworkArcherEntity bandit = archers().get(0);
        ChainArrowEntity arrow = null;
        // Polls for up to 150 ticks, one tick at a time, for a ChainArrowEntity whose
        // method_24921() is this bandit.
        for (int t = 0; t < 150 && arrow == null; t++) {
            Host.tick(1);
            for (class_1297 e : world().standinEntities()) if (e instanceof ChainArrowEntity c && c.method_24921() == bandit) arrow = c;
        }
        assertNotNull(arrow, "the bandit shot a chain arrow");
        assertEquals(player(), bandit.method_5968());
        arrow.method_31472();

        player().method_6033(20.0f);
        // Puts the player 1.5 blocks on the +x side of the bandit, at its z.
        player().method_5808(bandit.method_23317() + 1.5, 64, bandit.method_23321(), 0, 0);
        double x0 = bandit.method_23317();
        Host.tick(2);
        // Health was set to 20 just before, so 18 means exactly 2 was dealt.
        assertEquals(18.0f, player().method_6032(), "the shove hurts 2");
        // The player is on the +x side, so backing away means the bandit's x drops.
        assertTrue(bandit.method_23317() < x0, "the bandit backs away from the player");
    }

    private static ClockworkArcherEntity core(int x, boolean guard) {
        hold(new class_1799(ModItems.CLOCKWORK_CORE_PLAIN));
        player().standinSetSneaking(guard);
        Host.useItemOn(player(), class_1268.field_5808, new class_2338(x, 63, 0), class_2350.field_11036);
        // Sneaking is reset so later uses in the calling test are not sneak-uses.
        player().standinSetSneaking(false);
        hold(class_1799.field_8037);
        // Exact double equality holds because the spawn lands at x + 0.5.
        return archers().stream().filter(a -> a.method_23317() == x + 0.5).findFirst().orElseThrow();
    }

    /** H3 rules: guards and bandits target each other, bandits leave creative players alone, no friendly fire. */
    @Test
    void factionsPickTargetsAndSpareTheirOwn() {
        // A creative player makes the bandits skip the player, even though the player is nearer.
        player().standinSetCreative(true);
        ClockworkArcherEntity bandit = core(X0 + 8, false);
        ClockworkArcherEntity guard = core(X0 + 20, true);
        ClockworkArcherEntity bandit2 = core(X0 + 10, false);
        // Ticks for up to 120 ticks, stopping once both the first bandit and the guard have a
        // target.
        for (int t = 0; t < 120 && (bandit.method_5968() == null || guard.method_5968() == null); t++) Host.tick(1);
        assertEquals(guard, bandit.method_5968(), "not the nearer creative player");
        assertTrue(guard.method_5968() instanceof ClockworkArcherEntity a && a.isBandit(), "the guard hunts a bandit");

        float hp = bandit.method_6032();
        // Damage sourced from a fellow bandit is refused and leaves health unchanged.
        assertFalse(bandit.method_5643(world().method_48963().method_48812(bandit2), 4.0f));
        assertEquals(hp, bandit.method_6032());
        // Damage from the guard is accepted, so health falls from hp to hp − 4.
        assertTrue(bandit.method_5643(world().method_48963().method_48812(guard), 4.0f));
        assertEquals(hp - 4.0f, bandit.method_6032());
    }

    /** H4: the owner's sneak-use toggles wait (post pinned) and follow; a guard walks back to its post or after its owner. */
    @Test
    void ownerTogglesWaitAndFollow() {
        ClockworkArcherEntity guard = core(X0 + 4, true);
        Host.tick(1);
        // core() left sneaking off, so this use must not toggle the mode.
        Host.useOnEntity(player(), guard, class_1268.field_5808);
        assertTrue(guard.isFollowMode(), "only a sneaking owner toggles");
        player().standinSetSneaking(true);
        Host.useOnEntity(player(), guard, class_1268.field_5808);
        assertFalse(guard.isFollowMode());
        assertEquals("entity.trick_quiver.clockwork_archer.wait", lastMessageKey());
        // The post is the spawn block: one above the clicked block at y 63.
        assertEquals(new class_2338(X0 + 4, 64, 0), guard.getPostPos());

        // Moves the guard 10 blocks past its post. After 20 ticks it must be under X0 + 13, which
        // means it has come back at least 1.5 blocks.
        guard.method_5808(X0 + 14.5, 64, 0.5, 0, 0);
        Host.tick(20);
        assertTrue(guard.method_23317() < X0 + 13, "the guard walks back to its post: " + guard.method_23317());

        Host.useOnEntity(player(), guard, class_1268.field_5808);
        assertTrue(guard.isFollowMode());
        assertEquals("entity.trick_quiver.clockwork_archer.follow", lastMessageKey());
        assertNull(guard.getPostPos());
        double x = guard.method_23317();
        // The player stands 14 blocks ahead, and the guard must cover more than 1.5 of them within
        // 30 ticks.
        player().method_5808(x + 14.0, 64, 0.5, 0, 0);
        Host.tick(30);
        assertTrue(guard.method_23317() > x + 1.5, "the guard walks after its owner: " + guard.method_23317());
    }
}
