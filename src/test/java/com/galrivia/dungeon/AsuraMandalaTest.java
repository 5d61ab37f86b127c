/*
 * Tests the Asura mandala's summon sequence and what the boss's death frees. phase reads the block
 * entity's Phase string from its written data, and bosses lists Asura bosses at or past X0. The
 * first test steps through the phases tick by tick and then kills the boss that spawned. The
 * second ties a hand-spawned boss to a dungeon mandala and checks that only that mandala's ward
 * zone is released.
 */
package com.galrivia.dungeon;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.block.entity.AsuraMandalaBlockEntity;
import com.galrivia.client.ClientCinematic;
import com.galrivia.entity.boss.AsuraBossEntity;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModEntities;
import com.galrivia.registry.ModItems;
import com.galrivia.world.ShukishaWardState;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;
import standin.Host;

class AsuraMandalaTest extends DungeonTestBase {

    static String phase(class_2338 pos) {
        // The block entity is written to new data on each call, so the phase comes from what would
        // be saved.
        return be(pos).standinWrite(world().method_30349()).method_10558("Phase");
    }

    static List<AsuraBossEntity> bosses() {
        List<AsuraBossEntity> found = new ArrayList<>();
        // The x filter keeps bosses outside this test area out of the list.
        for (var e : world().standinEntities()) if (e instanceof AsuraBossEntity b && b.method_23317() >= X0) found.add(b);
        return found;
    }

    /** G7 and A4: the seal starts the summon, the phases run in order, Asura spawns; its death frees ward and mandala. */
    @Test
    void bloodSealSummonsAsuraAndDeathReleasesWard() {
        class_2338 mandala = place(at(10, 64, 0), ModBlocks.ASURA_MANDALA);
        class_2338 warded = at(12, 63, 2);
        // The zone is a box tied to this mandala, and the warded position lies inside it.
        ShukishaWardState.get(world()).addZone(X0 + 5, 60, -5, X0 + 15, 70, 5, mandala);
        assertTrue(ShukishaWardState.get(world()).isProtected(warded));

        class_1799 seals = stack(ModItems.ASURA_BLOOD_SEAL, 2);
        // Starting the summon uses up one of the two seals.
        rightClick(mandala, seals);
        assertEquals(1, seals.method_7947());
        assertEquals("MANDALA", phase(mandala));
        // A second click while busy sends the busy message and leaves the stack at 1.
        rightClick(mandala, seals);
        assertEquals("message.trick_quiver.asura_mandala.busy", lastMessageKey());
        assertEquals(1, seals.method_7947());

        String[] order = {"ARMS", "SKY", "FACE", "DESCENT", "SPAWN"};
        // ticks[i] is how long the phase before order[i] lasts: MANDALA_TICKS leads to ARMS, and
        // so on up to DESCENT_TICKS, which leads to SPAWN.
        int[] ticks = {AsuraMandalaBlockEntity.MANDALA_TICKS, AsuraMandalaBlockEntity.ARMS_TICKS,
                AsuraMandalaBlockEntity.SKY_TICKS, AsuraMandalaBlockEntity.FACE_TICKS, AsuraMandalaBlockEntity.DESCENT_TICKS};
        for (int i = 0; i < order.length; i++) {
            // One tick short, the phase must not have changed yet, and the next tick must switch
            // it, which pins each length exactly.
            Host.tick(ticks[i] - 1);
            assertNotEquals(order[i], phase(mandala));
            Host.tick(1);
            assertEquals(order[i], phase(mandala));
        }
        // The boss is not present on the tick SPAWN begins; it appears one tick later.
        assertTrue(bosses().isEmpty());
        assertTrue(ClientCinematic.currentAmplitude() > 0f, "the descent's camera shake reached the client");
        Host.tick(1);
        assertEquals(1, bosses().size());
        assertEquals("message.trick_quiver.asura_boss.summoned", lastMessageKey());
        // Counting the tick the boss appeared on, SPAWN_TICKS later the phase reads SEALED.
        Host.tick(AsuraMandalaBlockEntity.SPAWN_TICKS - 1);
        assertEquals("SEALED", phase(mandala));
        // The client world's copy of the block entity must show the same phase.
        assertEquals("SEALED", Host.clientWorld().method_8321(mandala).standinWrite(world().method_30349()).method_10558("Phase"));

        AsuraBossEntity boss = bosses().get(0);
        // The very large damage value makes sure one hit kills.
        assertTrue(boss.method_5643(world().method_48963().method_48831(), 100000f));
        assertFalse(boss.method_5805());
        assertFalse(ShukishaWardState.get(world()).isProtected(warded));
        // The ordinary mandala goes back to IDLE and can start another summon.
        assertEquals("IDLE", phase(mandala));
        assertTrue(((AsuraMandalaBlockEntity) be(mandala)).canBeginSummon());
    }

    /** A dungeon mandala is removed when its boss dies; only that mandala's ward is released; creative keeps the seal. */
    @Test
    void dungeonMandalaIsRemovedWithItsBoss() {
        class_2338 mandala = place(at(10, 64, 0), ModBlocks.ASURA_MANDALA);
        class_2338 other = at(30, 64, 0);
        ShukishaWardState.get(world()).addZone(X0 + 5, 60, -5, X0 + 15, 70, 5, mandala);
        ShukishaWardState.get(world()).addZone(X0 + 25, 60, -5, X0 + 35, 70, 5, other);
        ((AsuraMandalaBlockEntity) be(mandala)).markDungeon();
        player().standinSetCreative(true);
        class_1799 seal = stack(ModItems.ASURA_BLOOD_SEAL, 1);
        rightClick(mandala, seal);
        // In creative mode the seal is not used up, even though the summon starts.
        assertEquals(1, seal.method_7947());
        assertEquals("MANDALA", phase(mandala));

        AsuraBossEntity boss = ModEntities.ASURA_BOSS.method_5883(world());
        boss.method_5808(X0 + 10.5, 65, 0.5, 0, 0);
        // The boss is tied to the mandala by hand, so the test doesn't wait out the summon.
        boss.setMandalaPos(mandala);
        world().method_8649(boss);
        try {
            assertTrue(boss.method_5643(world().method_48963().method_48831(), 100000f));
            // The mandala's position is now empty.
            assertTrue(world().method_8320(mandala).method_26215());
            assertFalse(ShukishaWardState.get(world()).isProtected(at(10, 63, 0)));
            // The other mandala's zone is still protected.
            assertTrue(ShukishaWardState.get(world()).isProtected(at(30, 63, 0)));
        } finally {
            // The finally block releases the other zone even when an assertion fails, so its
            // protection doesn't carry over into later tests.
            ShukishaWardState.get(world()).releaseByMandala(other);
        }
    }
}
