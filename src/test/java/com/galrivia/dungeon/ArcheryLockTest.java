/*
 * Builds archery locks in the dungeon area, each with target blocks and reward bars, and shoots
 * real arrows at the targets from a fully drawn bow. shootAt turns the player toward a target's
 * centre, fires and waits for the hit. texts gathers the messages the lock sends, and the tests
 * compare them in order. The tests cover counting hits, opening, counting each target once, a lock
 * with no targets, and a lock that keeps its opened state across a write and read.
 */
package com.galrivia.dungeon;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.block.entity.ArcheryLockBlockEntity;
import com.galrivia.registry.ModBlocks;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class ArcheryLockTest extends DungeonTestBase {

    @BeforeEach
    void standBetweenTargets() {
        // Every test shoots from the same spot, so shootAt computes its aim angles from this
        // position.
        player().method_5808(X0 + 6.5, 64, 0.5, 0, 0);
    }

    /** The player draws a bow fully while aiming at the centre of target and lets the arrow fly. */
    static void shootAt(class_2338 target) {
        // dx, dy and dz run from the player to the centre of the target block, which is +0.5 on
        // each axis.
        double dx = target.method_10263() + 0.5 - player().method_23317();
        double dy = target.method_10264() + 0.5 - player().method_23320();
        double dz = target.method_10260() + 0.5 - player().method_23321();
        // Yaw is atan2(-dx, dz) in degrees: a target straight along +z gives 0, and one along -x
        // gives 90.
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        // Pitch is negative when aiming up: a target 1 block up and 1 block away on the flat gives
        // -45.
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        // Only the rotation changes; the current position is passed back unchanged.
        player().method_5808(player().method_23317(), player().method_23318(), player().method_23321(), yaw, pitch);
        hold(new class_1799(class_1802.field_8102));
        // One arrow is placed in inventory slot 9 so the bow has something to fire.
        player().method_31548().method_5447(9, new class_1799(class_1802.field_8107));
        Host.useItem(player(), class_1268.field_5808);
        // 20 ticks of use count as a full draw here, and the 4 ticks after release give the arrow
        // time to reach a target a few blocks away.
        Host.tick(20);
        Host.releaseUse(player());
        Host.tick(4);
    }

    static List<String> texts() {
        // The messages are turned into plain strings, in the order they came, covering every shot
        // of the test so far.
        return player().standinMessages().stream().map(class_2561::getString).toList();
    }

    /**
     * Places the lock, its targets and its bars, then gives the block entity their positions.
     */
    ArcheryLockBlockEntity lock(class_2338 pos, List<class_2338> targets, List<class_2338> bars) {
        set(pos, ModBlocks.ARCHERY_LOCK);
        for (class_2338 t : targets) set(t, class_2246.field_22422);
        for (class_2338 b : bars) set(b, class_2246.field_10576);
        ArcheryLockBlockEntity lock = be(pos);
        lock.setTargets(targets);
        lock.setRewardBars(bars);
        return lock;
    }

    /** G1: each target hit by an arrow is counted; when all are hit the lock opens and its reward bars vanish. */
    @Test
    void arrowsOnEveryTargetOpenTheLock() {
        List<class_2338> targets = List.of(at(4, 65, 6), at(6, 65, 6), at(8, 65, 6));
        List<class_2338> bars = List.of(at(11, 64, -5), at(11, 65, -5));
        // Three targets give the counter a denominator of 3. The targets are hit third and then
        // first, which shows the order of hits doesn't matter.
        lock(at(11, 64, -3), targets, bars);
        shootAt(targets.get(2));
        shootAt(targets.get(0));
        assertEquals(List.of("Targets hit: 1/3", "Targets hit: 2/3"), texts());
        // After two of the three hits, the first bar is still solid.
        assertFalse(world().method_8320(bars.get(0)).method_26215());
        shootAt(targets.get(1));
        // The third hit sends its counter first and then the opening message.
        assertEquals(List.of("Targets hit: 1/3", "Targets hit: 2/3", "Targets hit: 3/3", "The archery lock opens!"), texts());
        assertTrue(world().method_8320(bars.get(0)).method_26215());
        assertTrue(world().method_8320(bars.get(1)).method_26215());
    }

    /** A target counts once even after its signal fades; a lock without targets never opens; an opened lock reloads opened. */
    @Test
    void lockCountsEachTargetOnceAndStaysOpen() {
        List<class_2338> targets = List.of(at(4, 65, 6), at(8, 65, 6));
        class_2338 bar = at(11, 64, -5);
        ArcheryLockBlockEntity lock = lock(at(11, 64, -3), targets, List.of(bar));
        // A second lock with no targets checks that a lock with nothing to hit never opens.
        lock(at(14, 64, -3), List.of(), List.of(at(14, 64, -5)));
        shootAt(targets.get(0));
        Host.tick(20);
        // After 20 ticks the first target's signal has dropped to 0, yet hitting it again below
        // adds no new count.
        assertEquals(0, world().method_8320(targets.get(0)).method_26195(world(), targets.get(0), class_2350.field_11036));
        shootAt(targets.get(0));
        assertEquals(List.of("Targets hit: 1/2"), texts());
        shootAt(targets.get(1));
        assertEquals(List.of("Targets hit: 1/2", "Targets hit: 2/2", "The archery lock opens!"), texts());
        assertFalse(world().method_8320(at(14, 64, -5)).method_26215(), "lock without targets stays shut");

        // The opened state is saved first; the bar is then put back and the lock rebuilt empty.
        class_2487 saved = lock.standinWrite(world().method_30349());
        set(bar, class_2246.field_10576);
        world().method_8501(at(11, 64, -3), class_2246.field_10124.method_9564());
        ArcheryLockBlockEntity reloaded = lock(at(11, 64, -3), List.of(), List.of());
        // The rebuilt lock knows no targets or bars until the saved data is read into it.
        reloaded.standinRead(saved, world().method_30349());
        Host.tick(4);
        // No new message arrives and the restored bar stays solid: the reloaded lock is already
        // open and does not open again.
        assertEquals(3, texts().size());
        assertFalse(world().method_8320(bar).method_26215());
    }
}
