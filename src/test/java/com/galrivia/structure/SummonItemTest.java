/*
 * Uses each creative-only summon item and checks the structure it builds ahead of the player.
 * Block positions are worked out with local from the entrance front, the forward direction, base y
 * 63 and the layout's centre column. Each test checks block-entity data that links parts by packed
 * positions, loot tables, spawned guards or villagers, the ward zone and the chat message. Ward
 * keys go into wards so the base class releases them after each test. The final test shows that
 * survival players are refused on both server and client.
 */
package com.galrivia.structure;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.block.KomainuStatueBlock;
import com.galrivia.entity.ClockworkArcherEntity;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModItems;
import com.galrivia.registry.ModVillagers;
import com.galrivia.world.ShukishaWardState;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1269;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_3852;
import org.junit.jupiter.api.Test;
import standin.Host;

/**
 * Each build test uses its own x range and ground block so the structures do not overlap.
 */
class SummonItemTest extends StructureTestBase {

    /** The creative player, standing at (x, 64, z) facing yaw, uses the summon item, which succeeds and is kept. */
    static void summon(class_1792 item, int x, int z, float yaw) {
        player().method_5808(x + 0.5, 64, z + 0.5, yaw, 0);
        player().standinSetCreative(true);
        hold(new class_1799(item));
        // Checks the success result. Creative mode is left on for the rest of the calling test.
        assertEquals(class_1269.field_5812, Host.useItem(player(), class_1268.field_5808));
        assertSame(item, player().method_6047().method_7909(), "the summon item is kept");
    }

    static void assertBlock(class_2248 block, class_2338 pos) {
        // The failure text is built lazily and shows the block state actually found.
        assertTrue(world().method_8320(pos).method_27852(block), () -> pos + " holds " + world().method_8320(pos));
    }

    static ShukishaWardState ward() {
        return ShukishaWardState.get(world());
    }

    /** I1: the Kanagura is built ahead of the player with its core, pedestals, chests, lasers, lock, guards and ward. */
    @Test
    void kanaguraSummonBuildsWiredFortress() {
        // The only ground placed is the front block, four blocks ahead in z of the player standing
        // at z 0.
        ground(7100, 4);
        summon(ModItems.KANAGURA_SUMMON, 7100, 0, 0);
        class_2338 front = new class_2338(7100, 0, 4);
        // With cx 40 and lx 40 the sideways offset is 0, so the core lies on the centre line at y
        // 63 + 2 = 65, 36 blocks past the front.
        class_2338 core = local(front, class_2350.field_11035, 63, 40, 40, 2, 36);
        // Added before any assertion so discardBand releases the ward even when the test fails.
        wards.add(core);

        assertBlock(ModBlocks.WARDEN_CORE, core);
        // Pedestals sit at lx 36, 40 and 44, which is the centre line and four blocks to either
        // side, 21 blocks in, at y 64.
        class_2338[] pedestals = {local(front, class_2350.field_11035, 63, 40, 36, 1, 21),
                local(front, class_2350.field_11035, 63, 40, 40, 1, 21), local(front, class_2350.field_11035, 63, 40, 44, 1, 21)};
        for (class_2338 p : pedestals) {
            assertBlock(ModBlocks.GEAR_PEDESTAL, p);
            assertEquals(core.method_10063(), nbt(p).method_10537("Core"));
        }
        class_2338[] keyChests = {local(front, class_2350.field_11035, 63, 40, 6, 1, 36),
                local(front, class_2350.field_11035, 63, 40, 74, 1, 36), local(front, class_2350.field_11035, 63, 40, 40, 1, 70)};
        class_2487 coreNbt = nbt(core);
        // assertArrayEquals is order-sensitive, so the core must list its pedestals and key chests
        // in exactly this order.
        assertArrayEquals(longs(pedestals), coreNbt.method_10565("Pedestals"));
        assertArrayEquals(longs(keyChests), coreNbt.method_10565("KeyChests"));
        // Only the counts of door and treasury bar positions are checked, not their locations.
        assertEquals(148, coreNbt.method_10565("DoorBars").length);
        assertEquals(20, coreNbt.method_10565("TreasuryBars").length);
        for (class_2338 chest : keyChests) {
            assertSame(ModItems.GEAR_KEY, ((class_2595) world().method_8321(chest)).method_5438(0).method_7909());
        }
        for (int lx : new int[]{38, 40, 42}) {
            // The three vault chests at lx 38, 40 and 42 in row 83 carry the vault loot table.
            assertEquals("trick_quiver:chests/kanagura_vault", lootTable(local(front, class_2350.field_11035, 63, 40, lx, 1, 83)));
        }
        // The block at local (9, 2, 25) stores, under Link, the packed position of (9, 2, 47).
        assertEquals(local(front, class_2350.field_11035, 63, 40, 9, 2, 47).method_10063(),
                nbt(local(front, class_2350.field_11035, 63, 40, 9, 2, 25)).method_10537("Link"));
        // ly -1 puts the lock block at y 62, one below the floor block.
        class_2487 lock = nbt(local(front, class_2350.field_11035, 63, 40, 40, -1, 64));
        assertEquals(6, lock.method_10565("Targets").length);
        assertEquals(9, lock.method_10565("RewardBars").length);

        // entitiesNear tests x and z separately, so this area is a square 120 blocks wide around
        // the core, not a circle.
        List<ClockworkArcherEntity> guards = entitiesNear(ClockworkArcherEntity.class, core, 60);
        assertEquals(8, guards.size());
        assertTrue(guards.stream().allMatch(g -> g.getFaction() == 1));
        assertTrue(ward().isProtected(local(front, class_2350.field_11035, 63, 40, 40, 1, 30)));
        assertEquals("message.trick_quiver.kanagura.placed", lastMessageKey(player()));
        // The first message carries the front's x and z with y 64.
        assertTrue(player().standinMessages().get(0).getString().contains("7100, 64, 4"));
    }

    /** I2: the Shukisha compound, summoned facing north, wires gate, pedestals, mandala, statue and ofuda chests, and wards the honden. */
    @Test
    void shukishaSummonBuildsSealedShrine() {
        // The player at z 300 faces yaw 180, and the front is three blocks away at z 297.
        ground(7400, 297);
        summon(ModItems.SHUKISHA_SUMMON, 7400, 300, 180);
        class_2338 front = new class_2338(7400, 0, 297);
        class_2350 north = class_2350.field_11043;
        class_2338 gate = local(front, north, 63, 31, 31, 6, 54);
        class_2338 mandala = local(front, north, 63, 31, 31, 3, 70);
        wards.add(mandala);

        assertBlock(ModBlocks.SEAL_GATE, gate);
        assertBlock(ModBlocks.ASURA_MANDALA, mandala);
        assertTrue(nbt(mandala).method_10577("SelfDestruct"), "the summoned mandala is a dungeon mandala");
        class_2338[] pedestals = {local(front, north, 63, 31, 27, 3, 53), local(front, north, 63, 31, 31, 3, 53),
                local(front, north, 63, 31, 35, 3, 53)};
        // The gate points to the mandala and lists the three pedestals in order, and each pedestal
        // points back to both.
        assertEquals(mandala.method_10063(), nbt(gate).method_10537("Mandala"));
        assertArrayEquals(longs(pedestals), nbt(gate).method_10565("Pedestals"));
        for (class_2338 p : pedestals) {
            assertBlock(ModBlocks.OFUDA_PEDESTAL, p);
            assertEquals(gate.method_10063(), nbt(p).method_10537("Gate"));
            assertEquals(mandala.method_10063(), nbt(p).method_10537("Mandala"));
        }
        // Each shrine chest lines up by index with its loot table name in tables.
        class_2338[] shrines = {local(front, north, 63, 31, 54, 3, 31), local(front, north, 63, 31, 8, 3, 31),
                local(front, north, 63, 31, 56, 3, 69)};
        String[] tables = {"shukisha_onimen", "shukisha_karakuri", "shukisha_fushi"};
        for (int i = 0; i < 3; i++) {
            assertSame(ModItems.SEALING_OFUDA, ((class_2595) world().method_8321(shrines[i])).method_5438(0).method_7909());
            assertEquals("trick_quiver:chests/" + tables[i], lootTable(shrines[i]));
        }
        class_2338 statue = local(front, north, 63, 31, 31, 3, 30);
        assertBlock(ModBlocks.GUARDIAN_STATUE, statue);
        assertArrayEquals(longs(shrines), nbt(statue).method_10565("Shrines"));
        assertEquals(mandala.method_10063(), nbt(statue).method_10537("Mandala"));
        // The stored float yaw must exactly equal that direction's yaw.
        assertEquals(class_2350.field_11035.method_10144(), nbt(statue).method_10583("Yaw"), "the statue faces the entrance");
        assertEquals("trick_quiver:chests/shukisha_boss_reward", lootTable(local(front, north, 63, 31, 31, 4, 83)));

        assertTrue(ward().isProtected(gate));
        // Row 20 at y 64 on the centre line lies outside the ward, which does cover the gate at
        // row 54.
        assertFalse(ward().isProtected(local(front, north, 63, 31, 31, 1, 20)), "the courtyard is not warded");
        assertEquals("message.trick_quiver.shukisha_summon.placed", lastMessageKey(player()));
    }

    /** I3: the Yashi village, summoned facing east, turns its statues, places workbenches, loot and villagers, and no ward. */
    @Test
    void yashiSummonBuildsVillage() {
        // The player at x 7700 faces yaw -90, and the front is four blocks ahead at x 7704.
        ground(7704, 600);
        summon(ModItems.YASHI_HUT_SUMMON, 7700, 600, -90);
        class_2338 front = new class_2338(7704, 0, 600);
        class_2350 east = class_2350.field_11034;

        // The two statues stand six columns either side of centre column 30, 17 blocks in. Only
        // one of them has UN set.
        class_2680 un = world().method_8320(local(front, east, 63, 30, 36, 1, 17));
        class_2680 a = world().method_8320(local(front, east, 63, 30, 24, 1, 17));
        assertTrue(un.method_27852(ModBlocks.KOMAINU_STATUE) && a.method_27852(ModBlocks.KOMAINU_STATUE));
        assertEquals(class_2350.field_11039, a.method_11654(KomainuStatueBlock.FACING), "statues face the entrance");
        assertTrue(un.method_11654(KomainuStatueBlock.UN));
        assertFalse(a.method_11654(KomainuStatueBlock.UN));
        assertFalse(a.method_11654(KomainuStatueBlock.AWAKE));

        assertBlock(ModBlocks.ARROW_WORKBENCH, local(front, east, 63, 30, 7, 2, 11));
        assertBlock(ModBlocks.BOW_WORKBENCH, local(front, east, 63, 30, 9, 2, 11));
        assertBlock(ModBlocks.ARROW_WORKBENCH, local(front, east, 63, 30, 45, 2, 11));
        assertBlock(ModBlocks.ARCHERS_WORKBENCH, local(front, east, 63, 30, 7, 2, 35));
        assertBlock(ModBlocks.BOW_WORKBENCH, local(front, east, 63, 30, 53, 2, 35));
        assertEquals("trick_quiver:chests/yashi_barrel", lootTable(local(front, east, 63, 30, 6, 2, 19)));
        assertEquals("trick_quiver:chests/yashi_storehouse", lootTable(local(front, east, 63, 30, 33, 2, 44)));
        assertEquals("trick_quiver:chests/yashi_secret", lootTable(local(front, east, 63, 30, 33, 1, 55)));

        class_2338 center = local(front, east, 63, 30, 30, 0, 32);
        // Expects twelve villagers within 45 blocks of the centre on both x and z. Two have the
        // bow profession, two the arrow profession and one the attach profession, and two are
        // babies.
        List<class_1646> villagers = entitiesNear(class_1646.class, center, 45);
        assertEquals(12, villagers.size());
        assertEquals(2, count(villagers, ModVillagers.YASHI_BOW));
        assertEquals(2, count(villagers, ModVillagers.YASHI_ARROW));
        assertEquals(1, count(villagers, ModVillagers.YASHI_ATTACH));
        assertEquals(2, villagers.stream().filter(class_1646::standinIsBaby).count());
        // get() throws if no attach villager exists. That villager's block position must be local
        // (11, 2, 31).
        class_1646 attach = villagers.stream().filter(v -> v.method_7231().method_16924() == ModVillagers.YASHI_ATTACH).findFirst().get();
        assertEquals(local(front, east, 63, 30, 11, 2, 31), attach.method_24515());

        assertFalse(ward().isProtected(center.method_10084()), "a village has no ward");
        assertEquals("message.trick_quiver.yashi_village.placed", lastMessageKey(player()));
    }

    /**
     * Counts the villagers that have the given profession.
     */
    static long count(List<class_1646> villagers, class_3852 profession) {
        return villagers.stream().filter(v -> v.method_7231().method_16924() == profession).count();
    }

    /** I1-I3: a survival player is refused by all three summon items: the client says so and the server builds nothing. */
    @Test
    void summonItemsRefuseSurvivalPlayers() {
        class_1792[] items = {ModItems.KANAGURA_SUMMON, ModItems.SHUKISHA_SUMMON, ModItems.YASHI_HUT_SUMMON};
        // These are the front distances for each item: 4, 3 and 4, matching the build tests above.
        // The ground block is placed at that distance.
        int[] distance = {4, 3, 4};
        try {
            for (int i = 0; i < 3; i++) {
                // Sites at z -600, -900 and -1200 keep the three attempts 300 blocks apart.
                int z = -600 - 300 * i;
                ground(7900, z + distance[i]);
                player().method_5808(7900.5, 64, z + 0.5, 0, 0);
                hold(new class_1799(items[i]));
                assertEquals(class_1269.field_5814, Host.useItem(player(), class_1268.field_5808));
                // The block at the front is still stone, so the server built nothing.
                assertTrue(world().method_8320(new class_2338(7900, 63, z + distance[i])).method_27852(class_2246.field_10340),
                        "the ground is untouched");
                assertTrue(player().standinMessages().isEmpty(), "the server sends no second notice");

                // Repeats the use on the client player, which posts the creative_only message
                // itself.
                Host.clientPlayer().standinMessages().clear();
                Host.clientPlayer().method_6122(class_1268.field_5808, new class_1799(items[i]));
                assertEquals(class_1269.field_5814, Host.useItem(Host.clientPlayer(), class_1268.field_5808));
                assertEquals("message.trick_quiver.summon.creative_only", lastMessageKey(Host.clientPlayer()));
            }
            // A 400-block square around z -900 covers all three sites, and only players may be in
            // it.
            assertTrue(entitiesNear(class_1297.class, new class_2338(7900, 64, -900), 400).stream()
                    .allMatch(e -> e instanceof class_1657), "no guards or villagers appear");
        } finally {
            // Runs even when an assertion fails, since the base teardown does not reset the client
            // player's hand or messages.
            Host.clientPlayer().method_6122(class_1268.field_5808, class_1799.field_8037);
            Host.clientPlayer().standinMessages().clear();
        }
    }
}
