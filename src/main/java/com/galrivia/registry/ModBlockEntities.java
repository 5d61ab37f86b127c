/*
 * Creates and registers ten block entity types while this class initializes, each tying one block
 * entity constructor to exactly one block from ModBlocks. Every type is registered under the same
 * path as its block, so block and block entity share an id. Because each initializer reads a
 * ModBlocks field, first touching this class also initializes ModBlocks, so the blocks are
 * registered before any type that refers to them. init() exists only to trigger that loading.
 */
package com.galrivia.registry;

import com.galrivia.block.entity.ArcheryLockBlockEntity;
import com.galrivia.block.entity.AsuraMandalaBlockEntity;
import com.galrivia.block.entity.GearPedestalBlockEntity;
import com.galrivia.block.entity.GuardianStatueBlockEntity;
import com.galrivia.block.entity.KarakuriTurretBlockEntity;
import com.galrivia.block.entity.KomainuStatueBlockEntity;
import com.galrivia.block.entity.LaserEmitterBlockEntity;
import com.galrivia.block.entity.OfudaPedestalBlockEntity;
import com.galrivia.block.entity.SealGateBlockEntity;
import com.galrivia.block.entity.WardenCoreBlockEntity;

import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModBlockEntities {

    private ModBlockEntities() {}

    /**
     * Registration follows field order; each builder lists a single block, so this type accepts
     * only the asura mandala block.
     */
    public static final class_2591<AsuraMandalaBlockEntity> ASURA_MANDALA =
            class_2378.method_10230(
                    class_7923.field_41181,
                    class_2960.method_60655("trick_quiver", "asura_mandala"),
                    class_2591.class_2592.method_20528(AsuraMandalaBlockEntity::new, ModBlocks.ASURA_MANDALA)
                            .method_11034(null)
            );

    /**
     * Seal gate has no item form in ModBlocks, but its block entity still needs this type.
     */
    public static final class_2591<SealGateBlockEntity> SEAL_GATE =
            class_2378.method_10230(
                    class_7923.field_41181,
                    class_2960.method_60655("trick_quiver", "seal_gate"),
                    class_2591.class_2592.method_20528(SealGateBlockEntity::new, ModBlocks.SEAL_GATE)
                            .method_11034(null)
            );

    /**
     * The constructor reference must fit the builder's factory shape; a block entity class whose
     * constructor takes other arguments would not compile here.
     */
    public static final class_2591<OfudaPedestalBlockEntity> OFUDA_PEDESTAL =
            class_2378.method_10230(
                    class_7923.field_41181,
                    class_2960.method_60655("trick_quiver", "ofuda_pedestal"),
                    class_2591.class_2592.method_20528(OfudaPedestalBlockEntity::new, ModBlocks.OFUDA_PEDESTAL)
                            .method_11034(null)
            );

    /**
     * The path string is kept equal to the block's registry path, as in every entry of this class.
     */
    public static final class_2591<GearPedestalBlockEntity> GEAR_PEDESTAL =
            class_2378.method_10230(
                    class_7923.field_41181,
                    class_2960.method_60655("trick_quiver", "gear_pedestal"),
                    class_2591.class_2592.method_20528(GearPedestalBlockEntity::new, ModBlocks.GEAR_PEDESTAL)
                            .method_11034(null)
            );

    /**
     * Komainu statue is a breakable block with constant light in ModBlocks; this type backs its
     * block entity.
     */
    public static final class_2591<KomainuStatueBlockEntity> KOMAINU_STATUE =
            class_2378.method_10230(
                    class_7923.field_41181,
                    class_2960.method_60655("trick_quiver", "komainu_statue"),
                    class_2591.class_2592.method_20528(KomainuStatueBlockEntity::new, ModBlocks.KOMAINU_STATUE)
                            .method_11034(null)
            );

    /**
     * Warden core is unbreakable with a fixed light level in ModBlocks; this type backs its block
     * entity.
     */
    public static final class_2591<WardenCoreBlockEntity> WARDEN_CORE =
            class_2378.method_10230(
                    class_7923.field_41181,
                    class_2960.method_60655("trick_quiver", "warden_core"),
                    class_2591.class_2592.method_20528(WardenCoreBlockEntity::new, ModBlocks.WARDEN_CORE)
                            .method_11034(null)
            );

    /**
     * Laser emitter is a breakable block with constant light of 7; its block entity is created
     * through this type.
     */
    public static final class_2591<LaserEmitterBlockEntity> LASER_EMITTER =
            class_2378.method_10230(
                    class_7923.field_41181,
                    class_2960.method_60655("trick_quiver", "laser_emitter"),
                    class_2591.class_2592.method_20528(LaserEmitterBlockEntity::new, ModBlocks.LASER_EMITTER)
                            .method_11034(null)
            );

    /**
     * Archery lock, like seal gate, is block-only in ModBlocks, so besides the block itself this
     * type is the only object registered for it.
     */
    public static final class_2591<ArcheryLockBlockEntity> ARCHERY_LOCK =
            class_2378.method_10230(
                    class_7923.field_41181,
                    class_2960.method_60655("trick_quiver", "archery_lock"),
                    class_2591.class_2592.method_20528(ArcheryLockBlockEntity::new, ModBlocks.ARCHERY_LOCK)
                            .method_11034(null)
            );

    /**
     * Guardian statue pairs with the unbreakable statue block of the same path in ModBlocks.
     */
    public static final class_2591<GuardianStatueBlockEntity> GUARDIAN_STATUE =
            class_2378.method_10230(
                    class_7923.field_41181,
                    class_2960.method_60655("trick_quiver", "guardian_statue"),
                    class_2591.class_2592.method_20528(GuardianStatueBlockEntity::new, ModBlocks.GUARDIAN_STATUE)
                            .method_11034(null)
            );

    /**
     * Last of the ten; a new type follows the same shape: register under trick_quiver plus the
     * block's path, builder with constructor and block, then build.
     */
    public static final class_2591<KarakuriTurretBlockEntity> KARAKURI_TURRET =
            class_2378.method_10230(
                    class_7923.field_41181,
                    class_2960.method_60655("trick_quiver", "karakuri_turret"),
                    class_2591.class_2592.method_20528(KarakuriTurretBlockEntity::new, ModBlocks.KARAKURI_TURRET)
                            .method_11034(null)
            );

    public static void init() {
        // Calling this loads the class; the static initializers above do the registration.
    }
}
