/*
 * Builds each structure as world generation would and checks the result. generate reads the
 * structure from its worldgen JSON, confirms its type, prepares the ground and places it at one
 * chunk, and returns the start it was placed at. Each test then uses local() offsets from that
 * start to check blocks, the packed-position links stored in block entity NBT, chest contents and
 * loot tables. It also counts mobs around the structure, so a piece generated once per chunk box
 * must not spawn them twice.
 */
package com.galrivia.structure;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.block.KomainuStatueBlock;
import com.galrivia.entity.ClockworkArcherEntity;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModItems;
import com.galrivia.registry.ModStructures;
import com.galrivia.registry.ModVillagers;
import com.galrivia.world.ShukishaWardState;
import net.minecraft.class_1646;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2595;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_7151;
import org.junit.jupiter.api.Test;
import standin.Worldgen;

/**
 * I5: each structure, read from its worldgen JSON by its type's codec, is placed as world generation does it: the start on
 * the surface at its chunk's centre, its piece saved and loaded by its piece type, then generated chunk box
 * by chunk box. Blocks and links that cross chunk borders must agree, and mobs appear once.
 */
class WorldgenStructureTest extends StructureTestBase {
    /**
     * Every local() lookup below passes this facing.
     */
    static final class_2350 SOUTH = class_2350.field_11035;

    /** Generates the structure of the type at the chunk holding (x, z) and returns its start. */
    static class_2338 generate(class_7151<?> type, String id, int x, int z) {
        class_3195 structure = Worldgen.structure(class_2960.method_60655("trick_quiver", id));
        // Fails if the JSON was decoded into a structure of some other type than the one the test
        // expects.
        assertSame(type, structure.method_41618());
        // Converts block to chunk coordinates by dropping the low four bits: x 7300, z 1000 gives
        // chunk (456, 62), whose centre is (7304, 1000).
        class_1923 chunk = new class_1923(x >> 4, z >> 4);
        ground(chunk.method_33940(), chunk.method_33942());
        class_2338 start = world().standinPlaceStructure(class_2960.method_60655("trick_quiver", id), structure, chunk);
        // The start must be the chunk centre on the surface block at y 63; any other height or
        // column would shift every local() position the tests read.
        assertEquals(new class_2338(chunk.method_33940(), 63, chunk.method_33942()), start, "the start sits on the surface block");
        return start;
    }

    static void assertBlock(class_2248 block, class_2338 pos) {
        // The message is a supplier, so the position and the state actually found are only
        // formatted when the check fails.
        assertTrue(world().method_8320(pos).method_27852(block), () -> pos + " holds " + world().method_8320(pos));
    }

    @Test
    void kanaguraGeneratesChunkByChunk() {
        class_2338 o = generate(ModStructures.KANAGURA_TYPE, "kanagura", 7300, 1000);
        class_2338 core = local(o, SOUTH, 63, 40, 40, 2, 36);
        assertBlock(ModBlocks.WARDEN_CORE, core);
        // Floor samples at two opposite local extremes, (0, -1, 0) and (80, -1, 94), lie several
        // chunks apart, so both being set shows each chunk box built its share of the same piece.
        assertBlock(class_2246.field_10056, local(o, SOUTH, 63, 40, 0, -1, 0));
        assertBlock(class_2246.field_10056, local(o, SOUTH, 63, 40, 80, -1, 94));
        class_2338 pedestal = local(o, SOUTH, 63, 40, 36, 1, 21);
        assertBlock(ModBlocks.GEAR_PEDESTAL, pedestal);
        // The pedestal stores the core's packed position under Core; a match means a link written
        // in one chunk points at the block generated in another.
        assertEquals(core.method_10063(), nbt(pedestal).method_10537("Core"), "a pedestal a chunk away links to the core");
        assertEquals(3, nbt(core).method_10565("Pedestals").length);
        // The key chests stand in other chunks than the core; Key Sight needs all three.
        assertArrayEquals(longs(local(o, SOUTH, 63, 40, 6, 1, 36), local(o, SOUTH, 63, 40, 74, 1, 36),
                local(o, SOUTH, 63, 40, 40, 1, 70)), nbt(core).method_10565("KeyChests"));
        // The two ends sit 22 blocks apart in z, more than a chunk's 16, so this link always
        // crosses a chunk border.
        assertEquals(local(o, SOUTH, 63, 40, 9, 2, 47).method_10063(), nbt(local(o, SOUTH, 63, 40, 9, 2, 25)).method_10537("Link"));
        assertEquals("trick_quiver:chests/kanagura_vault", lootTable(local(o, SOUTH, 63, 40, 40, 1, 83)));
        assertSame(ModItems.GEAR_KEY, ((class_2595) world().method_8321(local(o, SOUTH, 63, 40, 6, 1, 36))).method_5438(0).method_7909());
        // More than 8 guards within 60 blocks of the core would mean a guard was spawned again by
        // a later chunk box.
        assertEquals(8, entitiesNear(ClockworkArcherEntity.class, core, 60).size(), "each guard spawns once");
        assertFalse(ShukishaWardState.get(world()).isProtected(core), "generated fortresses have no ward");
    }

    @Test
    void shukishaGeneratesChunkByChunk() {
        class_2338 o = generate(ModStructures.SHUKISHA_TYPE, "shukisha", 7300, 1300);
        class_2338 gate = local(o, SOUTH, 63, 31, 31, 6, 54);
        class_2338 mandala = local(o, SOUTH, 63, 31, 31, 3, 70);
        assertBlock(ModBlocks.SEAL_GATE, gate);
        assertBlock(ModBlocks.ASURA_MANDALA, mandala);
        // Links are checked both ways: gate to mandala, gate to three pedestals, and a pedestal
        // back to the gate.
        assertEquals(mandala.method_10063(), nbt(gate).method_10537("Mandala"));
        assertEquals(3, nbt(gate).method_10565("Pedestals").length);
        class_2338 pedestal = local(o, SOUTH, 63, 31, 35, 3, 53);
        assertEquals(gate.method_10063(), nbt(pedestal).method_10537("Gate"));
        class_2338 statue = local(o, SOUTH, 63, 31, 31, 3, 30);
        // The statue at the near end must list all three shrines.
        assertEquals(3, nbt(statue).method_10565("Shrines").length);
        class_2338 westChest = local(o, SOUTH, 63, 31, 8, 3, 31);
        assertSame(ModItems.SEALING_OFUDA, ((class_2595) world().method_8321(westChest)).method_5438(0).method_7909());
        assertEquals("trick_quiver:chests/shukisha_boss_reward", lootTable(local(o, SOUTH, 63, 31, 31, 4, 83)));
        assertFalse(ShukishaWardState.get(world()).isProtected(gate), "generated shrines have no ward");
    }

    @Test
    void yashiVillageGeneratesChunkByChunk() {
        class_2338 o = generate(ModStructures.YASHI_VILLAGE_TYPE, "yashi_village", 7300, 1600);
        assertEquals(class_2350.field_11043,
                world().method_8320(local(o, SOUTH, 63, 30, 24, 1, 17)).method_11654(KomainuStatueBlock.FACING));
        assertBlock(ModBlocks.ARROW_WORKBENCH, local(o, SOUTH, 63, 30, 7, 2, 11));
        assertBlock(ModBlocks.BOW_WORKBENCH, local(o, SOUTH, 63, 30, 53, 2, 35));
        assertBlock(class_2246.field_10219, local(o, SOUTH, 63, 30, 62, 0, 66));
        assertEquals("trick_quiver:chests/yashi_secret", lootTable(local(o, SOUTH, 63, 30, 33, 1, 55)));
        // Villagers are counted within 45 blocks of local (30, 0, 32); exactly 12 means no chunk
        // box spawned one a second time.
        var villagers = entitiesNear(class_1646.class, local(o, SOUTH, 63, 30, 30, 0, 32), 45);
        assertEquals(12, villagers.size(), "each villager spawns once");
        // Only the villager with the YASHI_ATTACH profession is located, and it must stand exactly
        // at local (11, 2, 31).
        assertEquals(local(o, SOUTH, 63, 30, 11, 2, 31), villagers.stream()
                .filter(v -> v.method_7231().method_16924() == ModVillagers.YASHI_ATTACH).findFirst().get().method_24515());
    }
}
