package com.galrivia.dungeon;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.block.KomainuStatueBlock;
import com.galrivia.block.entity.GuardianStatueBlockEntity;
import com.galrivia.entity.MoriyaColossusEntity;
import com.galrivia.registry.ModBlocks;
import java.util.List;
import net.minecraft.class_1299;
import net.minecraft.class_1613;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;
import standin.Host;

class StatueTest extends DungeonTestBase {

    /** G8: a use turns the guardian 45 degrees, a sneak-use toggles its form; it is freed once its mandala is gone. */
    @Test
    void guardianTurnsTogglesAndIsFreed() {
        class_2338 pos = place(at(5, 64, 0), ModBlocks.GUARDIAN_STATUE);
        class_2338 mandala = set(at(12, 64, 0), ModBlocks.ASURA_MANDALA);
        GuardianStatueBlockEntity statue = be(pos);
        // Links the statue to no other blocks but the mandala, starting it at yaw 0.
        statue.setLinks(List.of(), mandala, 0f);

        rightClick(pos, class_1799.field_8037);
        rightClick(pos, class_1799.field_8037);
        // Two plain uses at 45 degrees each give 90, on the server and, as the next line checks,
        // on the client copy.
        assertEquals(90f, statue.getFacingYaw());
        assertEquals(90f, ((GuardianStatueBlockEntity) Host.clientWorld().method_8321(pos)).getFacingYaw());

        player().standinSetSneaking(true);
        rightClick(pos, class_1799.field_8037);
        // Sneak-use flips the freed flag, so two sneak-uses set it and then clear it again.
        assertTrue(statue.isFreed());
        rightClick(pos, class_1799.field_8037);
        assertFalse(statue.isFreed());
        player().standinSetSneaking(false);

        // Ticks with the mandala still present leave the statue bound.
        Host.tick(2);
        assertFalse(statue.isFreed());
        // Removing the mandala frees the statue within one tick, on both server and client.
        world().method_8501(mandala, class_2246.field_10124.method_9564());
        Host.tick(1);
        assertTrue(statue.isFreed());
        assertTrue(((GuardianStatueBlockEntity) Host.clientWorld().method_8321(pos)).isFreed());
    }

    /** G9: a hostile near the komainu statue wakes a Moriya Colossus; idle at home again, it petrifies. */
    @Test
    void komainuWakesNearHostileAndPetrifies() {
        class_2338 pos = place(at(5, 64, 0), ModBlocks.KOMAINU_STATUE);
        class_1613 skeleton = class_1299.field_6137.method_5883(world());
        // The skeleton stands 7 blocks from the statue along x.
        skeleton.method_5808(X0 + 12.5, 64, 0.5, 0, 0);
        world().method_8649(skeleton);
        Host.tick(20);
        assertTrue(world().method_8320(pos).method_11654(KomainuStatueBlock.AWAKE));
        List<MoriyaColossusEntity> bodies = world().standinEntities().stream()
                .filter(e -> e instanceof MoriyaColossusEntity).map(e -> (MoriyaColossusEntity) e).toList();
        // Exactly one body is spawned, and it keeps the statue's position as its home.
        assertEquals(1, bodies.size());
        MoriyaColossusEntity body = bodies.get(0);
        assertEquals(pos, body.getHomePos());

        skeleton.method_31472();
        // Waits in 20-tick steps, at most 400 ticks, for the body to stop living once the hostile
        // is gone.
        for (int i = 0; i < 20 && body.method_5805(); i++) Host.tick(20);
        assertTrue(body.method_31481(), "petrified body is removed");
        assertFalse(world().method_8320(pos).method_11654(KomainuStatueBlock.AWAKE));
    }

    /** Eight turns bring the guardian round to 0; a komainu's form flips on sneak-use only while it sleeps. */
    @Test
    void statueUseRules() {
        class_2338 guardian = place(at(5, 64, 0), ModBlocks.GUARDIAN_STATUE);
        // Eight turns of 45 degrees make 360, which the statue stores as 0.
        for (int i = 0; i < 8; i++) rightClick(guardian, class_1799.field_8037);
        assertEquals(0f, ((GuardianStatueBlockEntity) be(guardian)).getFacingYaw());

        class_2338 komainu = place(at(5, 64, 6), ModBlocks.KOMAINU_STATUE);
        boolean un = world().method_8320(komainu).method_11654(KomainuStatueBlock.UN);
        rightClick(komainu, class_1799.field_8037);
        // A plain use leaves the komainu's UN property unchanged; only sneak-use flips it.
        assertEquals(un, world().method_8320(komainu).method_11654(KomainuStatueBlock.UN));
        player().standinSetSneaking(true);
        rightClick(komainu, class_1799.field_8037);
        assertEquals(!un, world().method_8320(komainu).method_11654(KomainuStatueBlock.UN));
        // AWAKE is set straight in the block state; with the player still sneaking, a use now
        // leaves UN as it was.
        world().method_8501(komainu, world().method_8320(komainu).method_11657(KomainuStatueBlock.AWAKE, true));
        rightClick(komainu, class_1799.field_8037);
        assertEquals(!un, world().method_8320(komainu).method_11654(KomainuStatueBlock.UN));
    }
}
