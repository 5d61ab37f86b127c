/*
 * Checks the Warden's Core ritual: three Gear Keys seated in its three listed pedestals unlock it,
 * and it then steps through WIND, ASSEMBLE, IGNITE, SPAWN and SEALED on a tick clock, opening the
 * door bars, summoning Kiko, and opening the treasury bars only once Kiko is truly killed. Phase
 * and tick counter are read from the block entity's saved NBT, which also carries the ritual
 * across a save and load. Pedestals point at the core through setCore and the core lists them
 * through setPedestals; both sides are set before any key is used.
 */
package com.galrivia.dungeon;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.block.entity.GearPedestalBlockEntity;
import com.galrivia.block.entity.WardenCoreBlockEntity;
import com.galrivia.entity.boss.KikoWardenEntity;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModEntities;
import com.galrivia.registry.ModItems;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import org.junit.jupiter.api.Test;
import standin.Host;

class WardenCoreTest extends DungeonTestBase {

    /**
     * Writes the core's NBT and reads its Phase string, such as IDLE, WIND or SEALED.
     */
    static String phase(class_2338 pos) {
        return be(pos).standinWrite(world().method_30349()).method_10558("Phase");
    }

    /**
     * Counts only wardens at x X0 or more, inside this test band.
     */
    static List<KikoWardenEntity> wardens() {
        List<KikoWardenEntity> found = new ArrayList<>();
        for (var e : world().standinEntities()) if (e instanceof KikoWardenEntity k && k.method_23317() >= X0) found.add(k);
        return found;
    }

    /**
     * True when the block at pos is air, used to see bars removed.
     */
    static boolean air(class_2338 pos) {
        return world().method_8320(pos).method_26215();
    }

    /** G4: three seated keys unlock the core; the ritual opens the door, summons Kiko; its death opens the treasury. */
    @Test
    void ritualSummonsKikoAndDeathOpensTreasury() {
        class_2338 core = set(at(10, 64, 0), ModBlocks.WARDEN_CORE);
        class_2338 door = set(at(20, 64, 0), class_2246.field_10576);
        class_2338 treasury = set(at(20, 64, 5), class_2246.field_10576);
        List<class_2338> peds = List.of(at(6, 64, -3), at(6, 64, 0), at(6, 64, 3));
        WardenCoreBlockEntity coreBe = be(core);
        coreBe.setPedestals(peds.toArray(class_2338[]::new));
        coreBe.setDoorBars(List.of(door));
        coreBe.setTreasuryBars(List.of(treasury));
        for (class_2338 p : peds) {
            place(p, ModBlocks.GEAR_PEDESTAL);
            ((GearPedestalBlockEntity) be(p)).setCore(core);
        }

        class_1799 keys = stack(ModItems.GEAR_KEY, 3);
        // One stack of three keys is spent across the three pedestals.
        for (class_2338 p : peds) rightClick(p, keys);
        // The base class cleared the message list before the test, so these four are all the
        // messages sent.
        assertEquals(List.of("Gear keys seated: 1/3", "Gear keys seated: 2/3", "Gear keys seated: 3/3",
                "The Warden's Core unlocks!"), player().standinMessages().stream().map(t -> t.getString()).toList());
        assertEquals("WIND", phase(core));

        // After WIND and ASSEMBLE the core is in IGNITE but the door still stands; it opens one
        // tick later.
        Host.tick(WardenCoreBlockEntity.WIND_TICKS + WardenCoreBlockEntity.ASSEMBLE_TICKS);
        assertEquals("IGNITE", phase(core));
        assertFalse(air(door));
        Host.tick(1);
        assertTrue(air(door));
        // Likewise SPAWN begins with no warden, and Kiko appears on the next tick, IGNITE_TICKS
        // after the door opened.
        Host.tick(WardenCoreBlockEntity.IGNITE_TICKS - 1);
        assertEquals("SPAWN", phase(core));
        assertTrue(wardens().isEmpty());
        Host.tick(1);
        assertEquals(1, wardens().size());
        assertEquals("message.trick_quiver.kiko_warden.summoned", lastMessageKey());
        // SEALED follows SPAWN_TICKS after SPAWN began.
        Host.tick(WardenCoreBlockEntity.SPAWN_TICKS - 1);
        assertEquals("SEALED", phase(core));

        Host.tick(16);
        assertFalse(air(treasury), "closed while Kiko lives");
        // Kiko's chunk unloads, then loads again: a lookup that finds nothing is not a kill.
        KikoWardenEntity kiko = wardens().get(0);
        // Kiko's NBT is kept and the entity discarded, as a chunk unload would, so the core's
        // lookup finds no Kiko.
        class_2487 saved = kiko.standinWriteNbt(new class_2487());
        kiko.method_31472();
        Host.tick(16);
        assertFalse(air(treasury), "closed while Kiko is unloaded");
        // A fresh entity loaded from the saved NBT stands for the reloaded Kiko and then takes a
        // 100000 blow.
        kiko = ModEntities.KIKO_WARDEN.method_5883(world());
        kiko.standinReadNbt(saved);
        world().method_8649(kiko);
        assertTrue(kiko.method_5643(world().method_48963().method_48831(), 100000f));
        // Only after this kill does the treasury open.
        Host.tick(16);
        assertTrue(air(treasury));
    }

    /** Fewer than three pedestals never unlock the core; a key seated while the ritual runs changes nothing. */
    @Test
    void coreNeedsThreeKeysAndIgnoresSeatsMidRitual() {
        class_2338 small = set(at(10, 64, -10), ModBlocks.WARDEN_CORE);
        // This core lists only two pedestals.
        List<class_2338> two = List.of(at(6, 64, -12), at(6, 64, -9));
        ((WardenCoreBlockEntity) be(small)).setPedestals(two.toArray(class_2338[]::new));
        class_1799 keys = stack(ModItems.GEAR_KEY, 8);
        for (class_2338 p : two) {
            place(p, ModBlocks.GEAR_PEDESTAL);
            ((GearPedestalBlockEntity) be(p)).setCore(small);
            rightClick(p, keys);
        }
        // Two of the needed three keys are seated and the core stays IDLE.
        assertEquals("Gear keys seated: 2/3", lastMessage());
        assertEquals("IDLE", phase(small));

        class_2338 core = set(at(10, 64, 8), ModBlocks.WARDEN_CORE);
        // Four pedestals point at this core, but it lists only the first three.
        List<class_2338> peds = List.of(at(6, 64, 5), at(6, 64, 8), at(6, 64, 11), at(6, 64, 14));
        ((WardenCoreBlockEntity) be(core)).setPedestals(peds.subList(0, 3).toArray(class_2338[]::new));
        for (class_2338 p : peds) {
            place(p, ModBlocks.GEAR_PEDESTAL);
            ((GearPedestalBlockEntity) be(p)).setCore(core);
        }
        for (class_2338 p : peds.subList(0, 3)) rightClick(p, keys);
        // Three keys start the ritual, and five ticks pass inside WIND.
        Host.tick(5);
        int before = player().standinMessages().size();
        rightClick(peds.get(3), keys);
        // Seating the fourth key sends no message and leaves the core in WIND with its Tick still
        // 5.
        assertEquals(before, player().standinMessages().size());
        assertEquals("WIND", phase(core));
        assertEquals(5, be(core).standinWrite(world().method_30349()).method_10550("Tick"));
    }

    /** A core saved mid-ritual and loaded into a fresh block entity resumes where it was; a pedestal keeps its core link. */
    @Test
    void ritualStateSurvivesSaveAndLoad() {
        class_2338 core = set(at(10, 64, 0), ModBlocks.WARDEN_CORE);
        class_2338 door = set(at(20, 64, 0), class_2246.field_10576);
        class_2338 ped = place(at(6, 64, 0), ModBlocks.GEAR_PEDESTAL);
        ((GearPedestalBlockEntity) be(ped)).setCore(core);
        WardenCoreBlockEntity coreBe = be(core);
        coreBe.setDoorBars(List.of(door));
        // beginAssembly starts the ritual directly, skipping the keys, and WIND_TICKS + 10 ticks
        // put it 10 ticks into ASSEMBLE.
        coreBe.beginAssembly(player());
        Host.tick(WardenCoreBlockEntity.WIND_TICKS + 10);

        var coreNbt = coreBe.standinWrite(world().method_30349());
        var pedNbt = be(ped).standinWrite(world().method_30349());
        // Both blocks are cleared and set again so that fresh block entities take the saved NBT.
        world().method_8501(core, class_2246.field_10124.method_9564());
        world().method_8501(ped, class_2246.field_10124.method_9564());
        set(core, ModBlocks.WARDEN_CORE);
        set(ped, ModBlocks.GEAR_PEDESTAL);
        be(core).standinRead(coreNbt, world().method_30349());
        be(ped).standinRead(pedNbt, world().method_30349());

        assertEquals("ASSEMBLE", phase(core));
        // The remaining ASSEMBLE_TICKS - 10 ticks bring IGNITE, and the door opens one tick later,
        // as in the first test.
        Host.tick(WardenCoreBlockEntity.ASSEMBLE_TICKS - 10);
        assertEquals("IGNITE", phase(core));
        Host.tick(1);
        assertTrue(air(door));
        ((WardenCoreBlockEntity) be(core)).setKeyChests(List.of());
        // With an empty key-chest list the pedestal answers no_core.
        rightClick(ped, class_1799.field_8037);
        assertEquals("message.trick_quiver.gear_pedestal.no_core", lastMessageKey());
        ((WardenCoreBlockEntity) be(core)).setKeyChests(List.of(at(30, 64, 0)));
        rightClick(ped, class_1799.field_8037);
        assertEquals("message.trick_quiver.gear_pedestal.keys_ready", lastMessageKey(), "the loaded pedestal still finds its core");
    }
}
