/*
 * Checks that the summon registry lists exactly the two built-in summons and returns null for an
 * unknown id, and that summonDefault builds the Yashi village in front of the player and reports
 * it with a message key.
 */
package com.galrivia.structure;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.item.grimoire.StructureSummonRegistry;
import com.galrivia.registry.ModBlocks;
import java.util.List;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import org.junit.jupiter.api.Test;

/** I6: the summon registry holds the built-in summons after start, and summonDefault builds one. */
class SummonRegistryTest extends StructureTestBase {

    static class_2960 id(String path) {
        return class_2960.method_60655("trick_quiver", path);
    }

    @Test
    void registryHoldsSummonsAndSummonDefaultBuilds() {
        // List equality fixes both the count and the order: yashi_hut first, then shukisha.
        assertEquals(List.of(id("yashi_hut"), id("shukisha")),
                StructureSummonRegistry.all().stream().map(StructureSummonRegistry.Entry::id).toList());
        assertNull(StructureSummonRegistry.get(id("none")));
        StructureSummonRegistry.Entry hut = StructureSummonRegistry.get(id("yashi_hut"));
        ground(7850, 804);
        player().method_5808(7850.5, 64, 800.5, 0, 0);
        StructureSummonRegistry.summonDefault(hut, world(), player());
        // Uses the same local offsets the worldgen test checks for the village's arrow workbench,
        // with the origin at (7850, 804), four blocks south of the player standing at z 800.5 with
        // yaw 0.
        class_2338 bench = local(new class_2338(7850, 0, 804), class_2350.field_11035, 63, 30, 7, 2, 11);
        assertTrue(world().method_8320(bench).method_27852(ModBlocks.ARROW_WORKBENCH), "the village stands 4 blocks ahead");
        // The message key names the Yashi village, so the hut summon's default build is that
        // village.
        assertEquals("message.trick_quiver.yashi_village.placed", lastMessageKey(player()));
    }
}
