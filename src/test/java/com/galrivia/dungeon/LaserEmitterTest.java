/*
 * Checks the Laser Linker and emitter beams: a first use on an emitter starts a link, a use on a
 * second emitter stores the link on the first only, and the stored link makes a beam that hurts a
 * mob standing between the two. Mobs are spawned straight into the server world, and the world is
 * advanced with Host.tick.
 */
package com.galrivia.dungeon;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.block.entity.LaserEmitterBlockEntity;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModItems;
import net.minecraft.class_1299;
import net.minecraft.class_1613;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;
import standin.Host;

class LaserEmitterTest extends DungeonTestBase {

    /**
     * Spawns a skeleton on the floor top at (x, 64, z) so it can stand in or beside a beam.
     */
    static class_1613 skeletonAt(double x, double z) {
        class_1613 mob = class_1299.field_6137.method_5883(world());
        mob.method_5808(x, 64, z, 0, 0);
        world().method_8649(mob);
        return mob;
    }

    /** G10: the Laser Linker links one emitter to another; the beam hurts a mob standing in it. */
    @Test
    void linkedEmitterBeamHurtsMob() {
        class_2338 a = place(at(5, 64, 0), ModBlocks.LASER_EMITTER);
        class_2338 b = place(at(15, 64, 0), ModBlocks.LASER_EMITTER);
        class_1799 linker = new class_1799(ModItems.LASER_LINKER);
        // The block under the midpoint is floor, not an emitter, so the linker refuses it.
        rightClick(at(10, 63, 0), linker);
        assertEquals("message.trick_quiver.laser.need_emitter", lastMessageKey());
        rightClick(a, linker);
        assertEquals("message.trick_quiver.laser.start", lastMessageKey());
        rightClick(b, linker);
        assertEquals("message.trick_quiver.laser.linked", lastMessageKey());
        assertEquals(b, ((LaserEmitterBlockEntity) be(a)).getLink());
        // Links are one-way: the target b keeps no link of its own.
        assertNull(((LaserEmitterBlockEntity) be(b)).getLink());

        // Emitters at dx 5 and 15 on z 0 put the beam through x X0+10.5, z 0.5; the second
        // skeleton stands 3 blocks to the side of that line.
        class_1613 inBeam = skeletonAt(X0 + 10.5, 0.5);
        class_1613 aside = skeletonAt(X0 + 10.5, 3.5);
        float health = inBeam.method_6032();
        Host.tick(3);
        // Three ticks cost the skeleton in the beam 1.5 health, while the one aside keeps all of
        // its health.
        assertEquals(health - 1.5f, inBeam.method_6032(), 1e-4);
        assertEquals(health, aside.method_6032());
    }

    /** The start emitter re-arms instead of linking to itself; many emitters share a target; a broken target stops the beam. */
    @Test
    void linkerRulesAndBrokenTarget() {
        class_2338 a = place(at(5, 64, 0), ModBlocks.LASER_EMITTER);
        class_2338 b = place(at(15, 64, 0), ModBlocks.LASER_EMITTER);
        class_2338 c = place(at(10, 64, 5), ModBlocks.LASER_EMITTER);
        class_1799 linker = new class_1799(ModItems.LASER_LINKER);
        rightClick(a, linker);
        // A second use on the start emitter restarts the link instead of linking a to itself, so a
        // stays unlinked.
        rightClick(a, linker);
        assertEquals("message.trick_quiver.laser.start", lastMessageKey());
        assertNull(((LaserEmitterBlockEntity) be(a)).getLink());
        rightClick(b, linker);
        rightClick(c, linker);
        // c is started and then linked to b as well, so two emitters point at one target.
        rightClick(b, linker);
        assertEquals(b, ((LaserEmitterBlockEntity) be(a)).getLink());
        assertEquals(b, ((LaserEmitterBlockEntity) be(c)).getLink());

        class_1613 inBeam = skeletonAt(X0 + 10.5, 0.5);
        float health = inBeam.method_6032();
        // Replacing b with a plain block removes the target; the beam stops hurting, yet a still
        // keeps b stored as its link.
        world().method_8501(b, class_2246.field_10340.method_9564());
        Host.tick(3);
        assertEquals(health, inBeam.method_6032());
        assertEquals(b, ((LaserEmitterBlockEntity) be(a)).getLink());
    }
}
