/*
 * Creates and registers every block of the mod during static initialization, in field order, each
 * under trick_quiver plus its name. Most blocks go through register(), which also registers a
 * plain item that places the block under the same id; seal gate and archery lock go through
 * registerBlockOnly() and get no item. Each block gets its own settings chain started from a fresh
 * settings object, so options set on one block do not carry over to another. init() does nothing
 * itself; calling it just makes the JVM initialize the class, which runs all registrations.
 */
package com.galrivia.registry;

import com.galrivia.block.ArchersWorkbenchBlock;
import com.galrivia.block.ArcheryLockBlock;
import com.galrivia.block.ArrowWorkbenchBlock;
import com.galrivia.block.AsuraMandalaBlock;
import com.galrivia.block.BowWorkbenchBlock;
import com.galrivia.block.GearPedestalBlock;
import com.galrivia.block.GuardianStatueBlock;
import com.galrivia.block.KarakuriTurretBlock;
import com.galrivia.block.KomainuStatueBlock;
import com.galrivia.block.LaserEmitterBlock;
import com.galrivia.block.OfudaPedestalBlock;
import com.galrivia.block.SealGateBlock;
import com.galrivia.block.WardenCoreBlock;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class ModBlocks {

    private ModBlocks() {
        // No instances.
    }

    /**
     * One-argument strength sets hardness and blast resistance together, both 2.5 here; the bow
     * workbench below repeats this chain without the method_22488 call.
     */
    public static final class_2248 ARROW_WORKBENCH =
            register("arrow_workbench",
                    new ArrowWorkbenchBlock(
                            class_4970.class_2251.method_9637()
                                    .method_31710(class_3620.field_15996)
                                    .method_9632(2.5f)
                                    .method_9626(class_2498.field_11547)
                                    .method_22488()
                                    .method_50013()
                    ));

    /**
     * Tougher than the two wooden-sounding workbenches: strength 3.5 for both hardness and
     * resistance, ending with the same method_29292 call as the asura mandala.
     */
    public static final class_2248 ARCHERS_WORKBENCH =
            register("archers_workbench",
                    new ArchersWorkbenchBlock(
                            class_4970.class_2251.method_9637()
                                    .method_31710(class_3620.field_16005)
                                    .method_9632(3.5f)
                                    .method_9626(class_2498.field_11533)
                                    .method_22488()
                                    .method_29292()
                    ));

    /**
     * Same color, strength and sound as the arrow workbench; only the method_22488 call is absent.
     */
    public static final class_2248 BOW_WORKBENCH =
            register("bow_workbench",
                    new BowWorkbenchBlock(
                            class_4970.class_2251.method_9637()
                                    .method_31710(class_3620.field_15996)
                                    .method_9632(2.5f)
                                    .method_9626(class_2498.field_11547)
                                    .method_50013()
                    ));

    /**
     * Two-argument strength separates hardness 8.0 from blast resistance 1200.0, so the block is
     * slow to mine yet stands up to explosions far better than to tools.
     */
    public static final class_2248 ASURA_MANDALA =
            register("asura_mandala",
                    new AsuraMandalaBlock(
                            class_4970.class_2251.method_9637()
                                    .method_31710(class_3620.field_16009)
                                    .method_9629(8.0f, 1200.0f)
                                    .method_9626(class_2498.field_11533)
                                    .method_22488()
                                    .method_29292()
                    ));

    /**
     * Hardness -1 pairs with resistance 3,600,000 so neither mining nor explosions remove it; it
     * goes through registerBlockOnly, so no item is registered for it here.
     */
    public static final class_2248 SEAL_GATE =
            registerBlockOnly("seal_gate",
                    new SealGateBlock(
                            class_4970.class_2251.method_9637()
                                    .method_31710(class_3620.field_16020)
                                    .method_9629(-1.0f, 3_600_000.0f) // unbreakable
                                    .method_9626(class_2498.field_11533)
                                    .method_22488()
                                    .method_42327()
                    ));

    /**
     * Light comes from the state: FILLED true gives level 10 and false gives 0, so the pedestal
     * brightens once filled; FILLED has to be one of OfudaPedestalBlock's state properties for
     * this lookup to work.
     */
    public static final class_2248 OFUDA_PEDESTAL =
            register("ofuda_pedestal",
                    new OfudaPedestalBlock(
                            class_4970.class_2251.method_9637()
                                    .method_31710(class_3620.field_16009)
                                    .method_9629(-1.0f, 3_600_000.0f)
                                    .method_9626(class_2498.field_11544)
                                    .method_22488()
                                    .method_9631(state -> state.method_11654(OfudaPedestalBlock.FILLED) ? 10 : 0)
                                    .method_42327()
                    ));

    /**
     * Same unbreakable setup as the ofuda pedestal, but a filled gear pedestal emits 9 instead of
     * 10, still 0 when empty.
     */
    public static final class_2248 GEAR_PEDESTAL =
            register("gear_pedestal",
                    new GearPedestalBlock(
                            class_4970.class_2251.method_9637()
                                    .method_31710(class_3620.field_15977)
                                    .method_9629(-1.0f, 3_600_000.0f)
                                    .method_9626(class_2498.field_11533)
                                    .method_22488()
                                    .method_9631(state -> state.method_11654(GearPedestalBlock.FILLED) ? 9 : 0)
                                    .method_42327()
                    ));

    /**
     * Light ignores the state and is always 10.
     */
    public static final class_2248 WARDEN_CORE =
            register("warden_core",
                    new WardenCoreBlock(
                            class_4970.class_2251.method_9637()
                                    .method_31710(class_3620.field_15987)
                                    .method_9629(-1.0f, 3_600_000.0f)
                                    .method_9626(class_2498.field_11533)
                                    .method_22488()
                                    .method_9631(s -> 10)
                                    .method_42327()
                    ));

    /**
     * The only unbreakable block here without the method_22488 call; like seal gate it is
     * registered with no item.
     */
    public static final class_2248 ARCHERY_LOCK =
            registerBlockOnly("archery_lock",
                    new ArcheryLockBlock(
                            class_4970.class_2251.method_9637()
                                    .method_31710(class_3620.field_33532)
                                    .method_9629(-1.0f, 3_600_000.0f)
                                    .method_9626(class_2498.field_29035)
                                    .method_42327()
                    ));

    /**
     * Breakable, unlike the pedestals: hardness 3.5, resistance 6.0, and a constant light of 7 for
     * every state.
     */
    public static final class_2248 LASER_EMITTER =
            register("laser_emitter",
                    new LaserEmitterBlock(
                            class_4970.class_2251.method_9637()
                                    .method_31710(class_3620.field_16020)
                                    .method_9629(3.5f, 6.0f)
                                    .method_9626(class_2498.field_11533)
                                    .method_22488()
                                    .method_9631(s -> 7)
                    ));

    /**
     * Hardness 2.5, resistance 6.0 and a constant light of 4.
     */
    public static final class_2248 KOMAINU_STATUE =
            register("komainu_statue",
                    new KomainuStatueBlock(
                            class_4970.class_2251.method_9637()
                                    .method_31710(class_3620.field_16023)
                                    .method_9629(2.5f, 6.0f)
                                    .method_9626(class_2498.field_11544)
                                    .method_22488()
                                    .method_9631(s -> 4)
                    ));

    // 석상 (unbreakable).
    public static final class_2248 GUARDIAN_STATUE =
            register("guardian_statue",
                    new GuardianStatueBlock(
                            class_4970.class_2251.method_9637()
                                    .method_31710(class_3620.field_15992)
                                    .method_9629(-1.0f, 3_600_000.0f)
                                    .method_9626(class_2498.field_11544)
                                    .method_22488()
                                    .method_9631(s -> 15)
                                    .method_42327()
                    ));

    /**
     * Breakable turret with hardness 3.0, resistance 6.0 and no light function, unlike the statues
     * around it.
     */
    public static final class_2248 KARAKURI_TURRET =
            register("karakuri_turret",
                    new KarakuriTurretBlock(
                            class_4970.class_2251.method_9637()
                                    .method_31710(class_3620.field_15996)
                                    .method_9629(3.0f, 6.0f)
                                    .method_9626(class_2498.field_11547)
                                    .method_22488()
                    ));

    /**
     * The same id names both the block and its item, so the item that places this block is found
     * under that id in the item registry.
     */
    private static class_2248 register(String name, class_2248 block) {
        class_2960 id = class_2960.method_60655("trick_quiver", name);
        // Block first: the item constructor needs the registered block, which is what this
        // registry call returns.
        class_2248 registered = class_2378.method_10230(class_7923.field_41175, id, block);
        // Every block item made here uses default item settings.
        class_2378.method_10230(class_7923.field_41178, id,
                new class_1747(registered, new class_1792.class_1793()));
        // Callers keep this returned block in their static field.
        return registered;
    }

    /**
     * 아이템 없이 블록만 등록 — SEAL_GATE/ARCHERY_LOCK 처럼 BlockItem 을 만들지 않는 블록용.
     */
    private static class_2248 registerBlockOnly(String name, class_2248 block) {
        class_2960 id = class_2960.method_60655("trick_quiver", name);
        // Returns the registered block; nothing is added to the item registry.
        return class_2378.method_10230(class_7923.field_41175, id, block);
    }

    public static void init() {
        // Registration is side-effectful via the static initializers above.
    }
}
