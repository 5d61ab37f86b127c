/*
 * Builds a walled multi-room fortress from fixed local coordinates, either at once in front of a
 * player or slice by slice as chunks generate. Both entry points create a Ctx that maps local (lx,
 * ly, lz) to world positions and can reject cells outside a clip box, then run buildAll. buildAll
 * founds the footprint, builds each room, cuts the doorways and finally hands the core's block
 * entity the positions gathered along the way. While the rooms are built, the Ctx collects
 * pedestal, cage-bar, treasury-bar and key-chest positions, which is why wireCore has to run last.
 * Pedestals, laser emitters, the archery lock and the sign are configured right after their block
 * is set, and only when that cell lies in the clip.
 */
package com.galrivia.structure;

import com.galrivia.GalriViaMod;
import com.galrivia.block.LaserEmitterBlock;
import com.galrivia.block.entity.ArcheryLockBlockEntity;
import com.galrivia.block.entity.GearPedestalBlockEntity;
import com.galrivia.block.entity.LaserEmitterBlockEntity;
import com.galrivia.block.entity.WardenCoreBlockEntity;
import com.galrivia.entity.ClockworkArcherEntity;
import com.galrivia.item.grimoire.GrimoireSelection;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModEntities;
import com.galrivia.registry.ModItems;
import com.galrivia.world.ShukishaWardState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_5134;
import net.minecraft.class_52;
import net.minecraft.class_5281;
import net.minecraft.class_5321;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_7924;
import net.minecraft.class_8242;

/**
 * The Kanagura, a brass-and-gear fortress: an entrance hall with the caged Warden Core,
 * a foundry, a transmission hall, an inspection tower and a treasury.
 *
 * <p>Every room is built through a {@link Ctx} coordinate frame that rotates and clips,
 * either {@link #performSummon directly} in front of a player or once per chunk during
 * worldgen.</p>
 *
 * <p>Coordinate frame: {@code lx ∈ [0,80]} across the fortress, centred on {@code lx = 40},
 * {@code lz ∈ [0,94]} from the entrance inwards, {@code ly} = blocks above {@code baseY}.</p>
 */
public final class Kanagura {
    private Kanagura() {}

    /**
     * Footprint span. Local x runs 0..W and z runs 0..D, both inclusive, so the cleared area is 81
     * by 95 columns; registerWard takes its corners from these two values.
     */
    public static final int W = 80;
    public static final int D = 94;
    /**
     * Local x of the centre line. world() maps lx = CX onto the origin column, so the fortress is
     * centred across its width on (ox, oz).
     */
    public static final int CX = 40;

    /**
     * Default distance in blocks from the player to the fortress origin, used when the grimoire
     * selection is empty.
     */
    private static final int FRONT = 4;
    /**
     * Working height above the floor: the core, the laser emitters and several gear markers sit at
     * ly = WORK_Y.
     */
    private static final int WORK_Y = 2;

    /**
     * Great hall bounds. Rooms share walls: HX0 equals AX1 (22), HX1 equals BX0 (58), HZ1 equals
     * CZ0 (56) and CZ1 equals TZ0 (72), so each doorway only has to cut through one wall.
     */
    private static final int HX0 = 22, HX1 = 58, HZ0 = 16, HZ1 = 56;
    /**
     * HALL_CZ must stay equal to the side rooms' middle rows, (AZ0 + AZ1) / 2 = (BZ0 + BZ1) / 2 =
     * 36. The core is placed and looked up at HALL_CZ, and the side doorways at HALL_CZ line up
     * with those middle rows.
     */
    private static final int HALL_CEIL = 19, HALL_CZ = 36, CONSOLE_Z = 21, ROOM_CEIL = 8;

    /**
     * Tower ceiling height. The roof dressing reaches TOWER_TOP + 2 = 19, which is still below the
     * 31-block clear height.
     */
    private static final int TOWER_TOP = 17;

    /**
     * Foundry bounds, west of the hall. Its middle row is (24 + 48) / 2 = 36.
     */
    private static final int AX0 = 4, AX1 = 22, AZ0 = 24, AZ1 = 48;

    /**
     * Transmission hall bounds, the mirror of the foundry on the east side, with the same z range.
     */
    private static final int BX0 = 58, BX1 = 76, BZ0 = 24, BZ1 = 48;

    /**
     * Inspection tower bounds, behind the hall. Its far wall at z = 72 is also the treasury's door
     * wall.
     */
    private static final int CX0 = 28, CX1 = 52, CZ0 = 56, CZ1 = 72;

    /**
     * Treasury bounds at the back of the footprint. In x it is narrower than the tower: 31..49
     * sits inside 28..52.
     */
    private static final int TX0 = 31, TX1 = 49, TZ0 = 72, TZ1 = 84;
    private static final int TREAS_CEIL = 7;

    /**
     * Foundation palette. clearAndFoundation picks FOUND, FOUND_M or FOUND_CR for each column with
     * a fixed arithmetic pattern.
     */
    private static final class_2680 FOUND = class_2246.field_10056.method_9564();
    private static final class_2680 FOUND_M = class_2246.field_10065.method_9564();
    private static final class_2680 FOUND_CR = class_2246.field_10416.method_9564();
    private static final class_2680 WALL = class_2246.field_28892.method_9564();
    private static final class_2680 WALL_BRICK = class_2246.field_28900.method_9564();
    private static final class_2680 WALL_TILE = class_2246.field_28896.method_9564();
    private static final class_2680 BEAM = class_2246.field_10010.method_9564();
    /**
     * BEAM keeps its default axis, while BEAM_X and BEAM_Z set the axis property explicitly, so
     * that set() can turn it with the build.
     */
    private static final class_2680 BEAM_X = class_2246.field_10010.method_9564()
        .method_11657(class_2741.field_12496, class_2350.class_2351.field_11048);
    private static final class_2680 BEAM_Z = class_2246.field_10010.method_9564()
        .method_11657(class_2741.field_12496, class_2350.class_2351.field_11051);
    private static final class_2680 WOOD = class_2246.field_10075.method_9564();
    /**
     * FLOOR is the same block as WALL, PATH is the same as FOUND, and PATH_BRASS is the same as
     * BRASS_CUT; only the names tell them apart.
     */
    private static final class_2680 FLOOR = class_2246.field_28892.method_9564();
    private static final class_2680 GRAVEL = class_2246.field_10255.method_9564();
    private static final class_2680 PATH = class_2246.field_10056.method_9564();
    private static final class_2680 PATH_BRASS = class_2246.field_27124.method_9564();
    private static final class_2680 BRASS = class_2246.field_27119.method_9564();
    private static final class_2680 BRASS_CUT = class_2246.field_27124.method_9564();
    private static final class_2680 GEAR_OUT = class_2246.field_27118.method_9564();
    private static final class_2680 GEAR_HUB = class_2246.field_23873.method_9564();
    private static final class_2680 IRON = class_2246.field_10085.method_9564();
    private static final class_2680 BARS = class_2246.field_10576.method_9564();
    private static final class_2680 CHAIN = class_2246.field_23985.method_9564();
    private static final class_2680 CHAIN_X = class_2246.field_23985.method_9564()
        .method_11657(class_2741.field_12496, class_2350.class_2351.field_11048);
    private static final class_2680 CHAIN_Z = class_2246.field_23985.method_9564()
        .method_11657(class_2741.field_12496, class_2350.class_2351.field_11051);
    private static final class_2680 COPPER_GRATE = class_2246.field_47064.method_9564();
    /**
     * This state and the _H lantern states carry a boolean property that is set to true here, so
     * every placement shares that value.
     */
    private static final class_2680 COPPER_BULB = class_2246.field_47072.method_9564()
        .method_11657(class_2741.field_12548, true);
    private static final class_2680 LIGHTNING_ROD = class_2246.field_27171.method_9564();
    private static final class_2680 RED_DK = class_2246.field_9986.method_9564();
    private static final class_2680 RED_WOOL = class_2246.field_10314.method_9564();
    private static final class_2680 LANT = class_2246.field_16541.method_9564();
    private static final class_2680 LANT_H = class_2246.field_16541.method_9564()
        .method_11657(class_2741.field_16561, true);
    private static final class_2680 SOUL = class_2246.field_22110.method_9564();
    private static final class_2680 SOUL_H = class_2246.field_22110.method_9564()
        .method_11657(class_2741.field_16561, true);
    private static final class_2680 SEA = class_2246.field_10174.method_9564();
    private static final class_2680 GLOW = class_2246.field_10171.method_9564();
    private static final class_2680 MAGMA = class_2246.field_10092.method_9564();
    private static final class_2680 WATER = class_2246.field_10382.method_9564();
    private static final class_2680 FORGE = class_2246.field_10181.method_9564()
        .method_11657(class_2741.field_12481, class_2350.field_11034);
    private static final class_2680 TARGET = class_2246.field_22422.method_9564();
    /**
     * Mod blocks whose block entities the builders configure right after placing them: the lock,
     * the emitters, the pedestals and the core.
     */
    private static final class_2680 ARCHERY_LOCK = ModBlocks.ARCHERY_LOCK.method_9564();
    private static final class_2680 LASER_EMITTER = ModBlocks.LASER_EMITTER.method_9564();
    private static final class_2680 GOLD = class_2246.field_10205.method_9564();
    private static final class_2680 CHEST = class_2246.field_10034.method_9564();
    private static final class_2680 PEDESTAL = ModBlocks.GEAR_PEDESTAL.method_9564();
    private static final class_2680 CORE = ModBlocks.WARDEN_CORE.method_9564();
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    /** Clipped, rotated block placer. */
    private static final class Ctx {
        final class_5425 level;
        /**
         * ox and oz are the world column that local (CX, *, 0) maps to, and baseY is the world y
         * of ly = 0.
         */
        final int ox, oz, baseY;
        /**
         * forward is the direction in which lz grows, and right is the direction of growing lx;
         * right is derived from forward in the constructor.
         */
        final class_2350 forward, right;
        /**
         * Rotation that set() applies to every placed state, so that facing and axis properties
         * follow forward.
         */
        final class_2470 rot;
        /**
         * Optional world-space clip box. A null box means that every cell is placed.
         */
        final class_3341 clip;
        /**
         * Clip bounds in local units, used only to shorten fill's loops. set() still checks
         * allows() on each real world position.
         */
        final int clxMin, clxMax, clyMin, clyMax, clzMin, clzMax;
        /**
         * Positions gathered during buildAll and handed to the core in wireCore. They are recorded
         * whether or not the cell is inside the clip, so each chunk's Ctx holds the full lists and
         * the chunk containing the core can wire it completely.
         */
        final List<class_2338> doorBars = new ArrayList<>();
        final List<class_2338> treasuryBars = new ArrayList<>();
        final List<class_2338> pedestals = new ArrayList<>();
        final List<class_2338> keyChests = new ArrayList<>();

        /**
         * The corners of the clip box are shifted by the origin (and by CX in x) to give local
         * bounds. Without a clip, the bounds are set to half of the int extremes, far outside any
         * coordinate the builders pass, so fill never narrows.
         */
        Ctx(class_5425 level, int ox, int oz, int baseY, class_2350 forward, class_3341 clip) {
            this.level = level; this.ox = ox; this.oz = oz; this.baseY = baseY;
            this.forward = forward; this.clip = clip;
            this.right = forward.method_10160();
            // Maps three horizontal facings to their rotations; any other facing falls to the
            // default.
            this.rot = switch (forward) {
                case field_11039 -> class_2470.field_11463;
                case field_11043 -> class_2470.field_11464;
                case field_11034 -> class_2470.field_11465;
                default -> class_2470.field_11467;
            };
            if (clip != null) {
                clxMin = clip.method_35415() - ox + CX; clxMax = clip.method_35418() - ox + CX;
                clyMin = clip.method_35416() - baseY; clyMax = clip.method_35419() - baseY;
                clzMin = clip.method_35417() - oz; clzMax = clip.method_35420() - oz;
            } else {
                clxMin = clyMin = clzMin = Integer.MIN_VALUE / 2;
                clxMax = clyMax = clzMax = Integer.MAX_VALUE / 2;
            }
        }

        /**
         * lz steps along forward, lx - CX steps along right, and ly adds to baseY. For example,
         * (CX, 0, 0) is (ox, baseY, oz), and (CX, 2, 10) is ten blocks along forward from the
         * origin and two above baseY.
         */
        class_2338 world(int lx, int ly, int lz) {
            int dx = lx - CX;
            int wx = ox + forward.method_10148() * lz + right.method_10148() * dx;
            int wz = oz + forward.method_10165() * lz + right.method_10165() * dx;
            return new class_2338(wx, baseY + ly, wz);
        }

        boolean allows(class_2338 wp) { return clip == null || clip.method_14662(wp); }
    }

    // ===================================================================== //
    // Entry points
    // ===================================================================== //

    public static void performSummon(class_3218 level, class_1657 player, GrimoireSelection settings) {
        // The origin starts at y = 0 in the player's block column and is then moved along the
        // player's facing, by FRONT or by the distance from the selection.
        class_2350 face = player.method_5735();
        int px = player.method_24515().method_10263(), pz = player.method_24515().method_10260();
        class_2338 front = new class_2338(px, 0, pz).method_10079(face, settings.isEmpty() ? FRONT : settings.distance());
        // Surface height of the shifted column. baseY is set one below it, so the floor layer ly =
        // 0 and the foundation at ly = -1 sit one block lower than the returned height.
        int groundY = level.method_8624(class_2902.class_2903.field_13194, front.method_10263(), front.method_10260());
        // No clip, so the whole fortress is placed in one pass and oriented along the player's
        // facing.
        Ctx c = new Ctx(level, front.method_10263(), front.method_10260(), groundY - 1, face, null);
        buildAll(c);
        // The ward zone is registered only on this path; generateInWorld never calls registerWard.
        registerWard(c);
        player.method_7353(class_2561.method_43469("message.trick_quiver.kanagura.placed",
            front.method_10263(), groundY, front.method_10260()).method_27692(class_124.field_1065), true);
    }

    /** Builds the slice of the fortress that falls inside one chunk box during worldgen. */
    public static void generateInWorld(class_5281 level, class_3341 chunkBox, int ox, int baseY, int oz) {
        // Worldgen uses the fixed facing field_11035 and clips to the chunk box. buildAll runs in
        // full for every chunk, but only cells inside the box are written.
        Ctx c = new Ctx(level, ox, oz, baseY, class_2350.field_11035, chunkBox);
        // A failure is logged with the box's minimum x and z and then swallowed, so only this
        // chunk's slice is lost and the other chunks still build theirs.
        try {
            buildAll(c);
        } catch (Throwable e) {
            GalriViaMod.LOGGER.error("Kanagura worldgen failed at chunk ({}, {}) — skipping its slice",
                chunkBox.method_35415(), chunkBox.method_35417(), e);
        }
    }

    /**
     * Order matters here. The foundation clears the footprint first, each later room() overwrites
     * any wall it shares with an earlier room, connectAll cuts the doorways after all those walls
     * exist, and wireCore reads the lists that the room builders fill.
     */
    private static void buildAll(Ctx c) {
        clearAndFoundation(c);
        buildApproach(c);
        buildHall(c);
        buildFoundry(c);
        buildTransmission(c);
        buildInspectionTower(c);
        buildTreasury(c);
        connectAll(c);
        wireCore(c);
    }

    /** Hand the Warden Core everything it needs via its BlockEntity. */
    private static void wireCore(Ctx c) {
        // This is the cell where buildAssemblyDock places the core.
        class_2338 coreWorld = c.world(CX, WORK_Y, HALL_CZ);
        // Only the run whose clip holds the core's cell configures it. Each list is copied before
        // it is handed over, so the block entity does not share the Ctx's lists.
        if (!c.allows(coreWorld)) return;
        if (c.level.method_8321(coreWorld) instanceof WardenCoreBlockEntity be) {
            be.setPedestals(c.pedestals.toArray(new class_2338[0]));
            be.setDoorBars(new ArrayList<>(c.doorBars));
            be.setTreasuryBars(new ArrayList<>(c.treasuryBars));
            be.setKeyChests(new ArrayList<>(c.keyChests));
        }
    }

    /** Registers the fortress's world bounds as a ward zone keyed by the core position. */
    private static void registerWard(Ctx c) {
        int minX = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        // The four local corners are mapped through world() and reduced to a min and max per axis,
        // because after rotation any corner can end up as the world minimum. The result is one
        // axis-aligned box, whichever way the mapping turns the axes.
        for (int lx : new int[]{0, W}) for (int lz : new int[]{0, D}) {
            class_2338 w = c.world(lx, 0, lz);
            minX = Math.min(minX, w.method_10263()); maxX = Math.max(maxX, w.method_10263());
            minZ = Math.min(minZ, w.method_10260()); maxZ = Math.max(maxZ, w.method_10260());
        }
        // The vertical span runs from the foundation layer, baseY - 1, up to ten blocks above the
        // hall ceiling, baseY + 29.
        int minY = c.baseY - 1;
        int maxY = c.baseY + HALL_CEIL + 10;
        // The zone is keyed by the same cell that buildAssemblyDock fills with the core and that
        // wireCore looks up.
        class_2338 coreKey = c.world(CX, WORK_Y, HALL_CZ);
        ShukishaWardState.get(c.level.method_8410()).addZone(minX, minY, minZ, maxX, maxY, maxZ, coreKey);
    }

    // ===================================================================== //
    // Primitives
    // ===================================================================== //

    private static void set(Ctx c, int lx, int ly, int lz, class_2680 s) {
        // Every placement goes through here. The position is mapped to world space, cells outside
        // the clip are dropped, and the state is rotated by c.rot.
        class_2338 wp = c.world(lx, ly, lz);
        if (!c.allows(wp)) return;
        c.level.method_8652(wp, s.method_26186(c.rot), 2);
    }

    /**
     * Corners may come in any order: min and max normalise them, and then each axis is clamped to
     * the local clip range. For example, x0 = 46, x1 = 34 with clxMin = 40 iterates x 40..46. If
     * clamping leaves a > b, the loops run zero times.
     */
    private static void fill(Ctx c, int x0, int y0, int z0, int x1, int y1, int z1, class_2680 s) {
        int xa = Math.max(Math.min(x0, x1), c.clxMin), xb = Math.min(Math.max(x0, x1), c.clxMax);
        int ya = Math.max(Math.min(y0, y1), c.clyMin), yb = Math.min(Math.max(y0, y1), c.clyMax);
        int za = Math.max(Math.min(z0, z1), c.clzMin), zb = Math.min(Math.max(z0, z1), c.clzMax);
        for (int x = xa; x <= xb; x++) for (int y = ya; y <= yb; y++) for (int z = za; z <= zb; z++)
            set(c, x, y, z, s);
    }

    /**
     * Builds a hollow box: interior air first, then the floor and ceiling slabs, then the four
     * walls. The walls go last, so the rims of the floor and ceiling end up as wall material. The
     * hall's room(22..58, 0..19, 16..56), for example, leaves air in x 23..57, y 1..18 and z
     * 17..55.
     */
    private static void room(Ctx c, int x0, int floorY, int z0, int x1, int ceilY, int z1,
                              class_2680 wall, class_2680 floor, class_2680 ceil) {
        fill(c, x0 + 1, floorY + 1, z0 + 1, x1 - 1, ceilY - 1, z1 - 1, AIR);
        fill(c, x0, floorY, z0, x1, floorY, z1, floor);
        fill(c, x0, ceilY, z0, x1, ceilY, z1, ceil);
        fill(c, x0, floorY, z0, x1, ceilY, z0, wall);
        fill(c, x0, floorY, z1, x1, ceilY, z1, wall);
        fill(c, x0, floorY, z0, x0, ceilY, z1, wall);
        fill(c, x1, floorY, z0, x1, ceilY, z1, wall);
    }

    private static void pillar(Ctx c, int lx, int y0, int y1, int lz, class_2680 s) {
        fill(c, lx, y0, lz, lx, y1, lz, s);
    }

    private static void beamFrame(Ctx c, int x0, int z0, int x1, int z1, int y) {
        fill(c, x0, y, z0, x1, y, z0, BEAM_X); fill(c, x0, y, z1, x1, y, z1, BEAM_X);
        fill(c, x0, y, z0, x0, y, z1, BEAM_Z); fill(c, x1, y, z0, x1, y, z1, BEAM_Z);
    }

    /** A vertical gear face in the x/y plane at lz: hub, brass rings and an outer rim with four teeth. */
    private static void gearWall(Ctx c, int cx, int cy, int lz, int r) {
        // Scans a square of half-width r + 1 and lets gearBand choose each cell by its distance.
        // The four teeth are then set straight out at distance r + 1, which the band never reaches
        // because its outer ring stops at r + 0.45.
        for (int dx = -r - 1; dx <= r + 1; dx++) for (int dy = -r - 1; dy <= r + 1; dy++) {
            double d = Math.sqrt(dx * dx + dy * dy);
            class_2680 s = gearBand(d, r);
            if (s != null) set(c, cx + dx, cy + dy, lz, s);
        }
        set(c, cx, cy + r + 1, lz, GEAR_OUT); set(c, cx, cy - r - 1, lz, GEAR_OUT);
        set(c, cx + r + 1, cy, lz, GEAR_OUT); set(c, cx - r - 1, cy, lz, GEAR_OUT);
    }

    /** The same gear face, but standing flat against a wall that runs along Z at lx. */
    private static void gearWallX(Ctx c, int lx, int cy, int cz, int r) {
        // The same scan in the y/z plane, with lx held fixed.
        for (int dy = -r - 1; dy <= r + 1; dy++) for (int dz = -r - 1; dz <= r + 1; dz++) {
            double d = Math.sqrt(dy * dy + dz * dz);
            class_2680 s = gearBand(d, r);
            if (s != null) set(c, lx, cy + dy, cz + dz, s);
        }
        set(c, lx, cy + r + 1, cz, GEAR_OUT); set(c, lx, cy - r - 1, cz, GEAR_OUT);
        set(c, lx, cy, cz + r + 1, GEAR_OUT); set(c, lx, cy, cz - r - 1, GEAR_OUT);
    }

    /** The same gear face, but lying flat at height ly, centered at (cx, cz). */
    private static void gearFloor(Ctx c, int cx, int ly, int cz, int r) {
        // The flat variant in the x/z plane. Unlike the two upright faces, it adds no teeth.
        for (int dx = -r - 1; dx <= r + 1; dx++) for (int dz = -r - 1; dz <= r + 1; dz++) {
            double d = Math.sqrt(dx * dx + dz * dz);
            class_2680 s = gearBand(d, r);
            if (s != null) set(c, cx + dx, ly, cz + dz, s);
        }
    }

    /**
     * The rings are tested from the centre outward, and the first match wins. With r = 4: d = 0
     * and 1 give the hub, 1.41 and 2 give BRASS_CUT (d <= 2.2), 2.24 to 3.16 give BRASS, 3.61 to
     * 4.24 give GEAR_OUT (3.4..4.45), and 4.47 or more gives null, which leaves the cell
     * unchanged.
     */
    private static class_2680 gearBand(double d, int r) {
        if (d <= 1.2) return GEAR_HUB;
        if (d <= r * 0.55) return BRASS_CUT;
        // With r = 1 the hub test has already taken d = 1, so this ring only catches the diagonals
        // at d = 1.41.
        if (d >= r - 0.6 && d <= r + 0.45) return GEAR_OUT;
        if (d > r * 0.55 && d < r - 0.6) return BRASS;
        return null;
    }

    /**
     * Places a chain at ly and a hanging lantern one block below it, so callers pass the height of
     * the chain.
     */
    private static void hangLantern(Ctx c, int lx, int ly, int lz) {
        set(c, lx, ly, lz, CHAIN);
        set(c, lx, ly - 1, lz, LANT_H);
    }

    /**
     * Fills wool from yTop - h to yTop, then replaces the top cell with a beam, which leaves h
     * wool blocks. For example, h = 3 and yTop = 8 gives wool at 5..7 and a beam at 8.
     */
    private static void banner(Ctx c, int lx, int yTop, int lz, int h) {
        fill(c, lx, yTop - h, lz, lx, yTop, lz, RED_WOOL);
        set(c, lx, yTop, lz, BEAM);
    }

    /** A small brass lamp post standing on the floor. */
    private static void brassLantern(Ctx c, int lx, int lz) {
        set(c, lx, 1, lz, GEAR_HUB);
        set(c, lx, 2, lz, BRASS_CUT);
        set(c, lx, 3, lz, LANT);
        set(c, lx, 4, lz, class_2246.field_27132.method_9564());
    }

    /**
     * Places a chest and gives it a loot table plus a seed drawn from the level's random. It is
     * skipped outside the clip, so the block entity lookup only runs on a chest that was just
     * written.
     */
    private static void lootChest(Ctx c, int lx, int ly, int lz, String table) {
        class_2338 wp = c.world(lx, ly, lz);
        if (!c.allows(wp)) return;
        set(c, lx, ly, lz, CHEST);
        if (c.level.method_8321(wp) instanceof class_2595 be) {
            be.method_54867(lootKey(table), c.level.method_8409().method_43055());
            be.method_5431();
        }
    }

    /** A chest holding a Gear Key plus some materials; registered with the core. */
    private static void gearKeyChest(Ctx c, int lx, int ly, int lz) {
        class_2338 wp = c.world(lx, ly, lz);
        // Recorded whether or not it is placed in this clip, so the core always receives all three.
        c.keyChests.add(wp);
        if (!c.allows(wp)) return;
        set(c, lx, ly, lz, CHEST);
        // Fills slots 0, 2, 4 and 6: one Gear Key, then stacks of 3..8, 2..5 and 1..3, each count
        // being a base plus a bounded random draw.
        if (c.level.method_8321(wp) instanceof class_2595 be) {
            be.method_5447(0, new class_1799(ModItems.GEAR_KEY));
            class_5819 rng = c.level.method_8409();
            be.method_5447(2, new class_1799(class_1802.field_27022, 3 + rng.method_43048(6)));
            be.method_5447(4, new class_1799(class_1802.field_8620, 2 + rng.method_43048(4)));
            be.method_5447(6, new class_1799(class_1802.field_8695, 1 + rng.method_43048(3)));
            be.method_5431();
        }
    }

    /**
     * Builds a loot-table key in the trick_quiver namespace. For example, "kanagura_vault" becomes
     * trick_quiver:chests/kanagura_vault.
     */
    private static class_5321<class_52> lootKey(String t) {
        return class_5321.method_29179(class_7924.field_50079, class_2960.method_60655("trick_quiver", "chests/" + t));
    }

    /**
     * Spawns only when the cell is inside the clip, so during worldgen each archer comes only from
     * the chunk holding its cell.
     */
    private static void spawnArcher(Ctx c, int lx, int ly, int lz, int ability) {
        class_2338 wp = c.world(lx, ly, lz);
        if (!c.allows(wp)) return;
        ClockworkArcherEntity e = ModEntities.CLOCKWORK_ARCHER
            .method_5883(c.level.method_8410());
        if (e == null) return;
        // The archer is centred on the block (+0.5 in x and z), with its yaw derived from
        // c.forward and a pitch of 0.
        e.method_5808(wp.method_10263() + 0.5, wp.method_10264(), wp.method_10260() + 0.5,
            c.forward.method_10153().method_10144(), 0.0F);
        e.setFaction(1);
        e.setAbility(ability);
        e.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
        e.method_5946(class_1304.field_6173, 0.0F);
        // The max-health attribute is set before the current health, and both are set to 20.
        e.method_5996(class_5134.field_23716).method_6192(20.0);
        e.method_6033(20.0F);
        e.method_5971();
        c.level.method_8649(e);
    }

    /** Hangs a lantern under the ceiling in each quarter of the room. */
    private static void lightRoom(Ctx c, int x0, int z0, int x1, int z1, int ceilY) {
        // Takes the midpoints of the four quarters. For the transmission hall (58..76, 24..48), mx
        // = 67 and mz = 36, which gives the points (62, 30), (71, 30), (62, 42) and (71, 42). Each
        // point gets a wood block in the ceiling and a lantern below it.
        int mx = (x0 + x1) / 2, mz = (z0 + z1) / 2;
        int[][] pts = {{(x0 + mx) / 2, (z0 + mz) / 2}, {(mx + x1) / 2, (z0 + mz) / 2},
                       {(x0 + mx) / 2, (mz + z1) / 2}, {(mx + x1) / 2, (mz + z1) / 2}};
        for (int[] p : pts) {
            set(c, p[0], ceilY, p[1], WOOD);
            set(c, p[0], ceilY - 1, p[1], LANT_H);
        }
    }

    /**
     * Dresses the roof above {@code ceilY}: a tile rim, brass corner posts topped with copper,
     * a central gear with a hub, and a row of copper bulbs along the middle.
     */
    private static void industrialRoof(Ctx c, int x0, int z0, int x1, int z1, int ceilY) {
        // The tile rim runs at ceilY + 1 around the whole edge, and the corner loop then
        // overwrites its four corners.
        for (int lx = x0; lx <= x1; lx++) {
            set(c, lx, ceilY + 1, z0, WALL_TILE);
            set(c, lx, ceilY + 1, z1, WALL_TILE);
        }
        for (int lz = z0; lz <= z1; lz++) {
            set(c, x0, ceilY + 1, lz, WALL_TILE);
            set(c, x1, ceilY + 1, lz, WALL_TILE);
        }
        for (int[] p : new int[][]{{x0, z0}, {x1, z0}, {x0, z1}, {x1, z1}}) {
            set(c, p[0], ceilY + 1, p[1], BRASS_CUT);
            set(c, p[0], ceilY + 2, p[1], GEAR_OUT);
        }
        // The centre gear lies in the ceiling layer itself, replacing ceiling cells within about
        // 2.45 blocks, and gets a hub and a cap above it.
        int mx = (x0 + x1) / 2, mz = (z0 + z1) / 2;
        gearFloor(c, mx, ceilY, mz, 2);
        set(c, mx, ceilY + 1, mz, GEAR_HUB);
        set(c, mx, ceilY + 2, mz, GEAR_OUT);
        // Places bulbs every four blocks from x0 + 3 along the middle row. For the hall (22..58)
        // that is x 25, 29, ..., 53, which misses the hub column at 40.
        for (int lx = x0 + 3; lx <= x1 - 3; lx += 4) {
            set(c, lx, ceilY + 1, mz, COPPER_BULB);
        }
    }

    // ===================================================================== //
    // Areas
    // ===================================================================== //

    private static void clearAndFoundation(Ctx c) {
        // Clears from the foundation layer up to ly = 31 across the footprint, which is above the
        // tallest roof dressing (HALL_CEIL + 2 = 21).
        fill(c, 0, -1, 0, W, 31, D, AIR);
        for (int lx = 0; lx <= W; lx++) for (int lz = 0; lz <= D; lz++) {
            // The pattern is fixed rather than random, so every chunk slice computes the same
            // blocks. n == 0 (one residue in eleven) gives FOUND_CR, n of 1 or 2 gives FOUND_M,
            // and the rest give FOUND. For example, (0,0) gives 0, (0,1) gives 2 and (1,0) gives
            // 7.
            int n = (lx * 7 + lz * 13) % 11;
            set(c, lx, -1, lz, FOUND);
            set(c, lx, 0, lz, n == 0 ? FOUND_CR : (n < 3 ? FOUND_M : FOUND));
        }
    }

    /** The approach lane with its two gear gates, lamp posts and two guards. */
    private static void buildApproach(Ctx c) {
        // The lane covers lz 0..16, up to the hall's front wall. Gravel is 13 wide, the path 7
        // wide and the brass strip 3 wide, and each fill overwrites the middle of the one before.
        fill(c, CX - 6, 0, 0, CX + 6, 0, 16, GRAVEL);
        fill(c, CX - 3, 0, 0, CX + 3, 0, 16, PATH); fill(c, CX - 1, 0, 0, CX + 1, 0, 16, PATH_BRASS);
        // Gates stand at lz 4 and 10.
        gearGate(c, 4);
        gearGate(c, 10);
        // Lamp posts stand at lz 6, 10 and 14, one block inside the line of the gate posts.
        for (int lz = 6; lz <= 14; lz += 4) { brassLantern(c, CX - 5, lz); brassLantern(c, CX + 5, lz); }
        // The guards stand beyond the second gate, with ability 0.
        spawnArcher(c, CX - 5, 1, 12, 0);
        spawnArcher(c, CX + 5, 1, 12, 0);
    }

    private static void gearGate(Ctx c, int lz) {
        // Two posts at CX ± 6 rise to ly 5, with a lintel at ly 6. The r = 1 gears centred on the
        // posts at ly 3 replace part of each post, and the banners hang on the lz - 1 side, toward
        // the start of the lane.
        fill(c, CX - 6, 1, lz, CX - 6, 5, lz, BRASS); fill(c, CX + 6, 1, lz, CX + 6, 5, lz, BRASS);
        fill(c, CX - 6, 6, lz, CX + 6, 6, lz, BRASS_CUT);
        set(c, CX, 6, lz, GEAR_HUB);
        gearWall(c, CX - 6, 3, lz, 1); gearWall(c, CX + 6, 3, lz, 1);
        banner(c, CX - 6, 5, lz - 1, 2); banner(c, CX + 6, 5, lz - 1, 2);
    }

    /** The entry façade: a brass doorway flanked by two gears, hanging lanterns and banners. */
    private static void buildFacade(Ctx c) {
        // Drawn on the hall's front wall after room() has built it. The gap between the brass
        // posts is still wall until connectAll cuts the entrance later.
        int z = HZ0;
        gearWall(c, CX - 8, 6, z, 3); gearWall(c, CX + 8, 6, z, 3);
        fill(c, CX - 3, 1, z, CX - 3, 6, z, BRASS); fill(c, CX + 3, 1, z, CX + 3, 6, z, BRASS);
        fill(c, CX - 3, 6, z, CX + 3, 6, z, BRASS_CUT);
        fill(c, CX - 4, 7, z, CX + 4, 7, z, BEAM_X); set(c, CX, 7, z, GEAR_HUB);
        hangLantern(c, CX - 2, 6, z - 1); hangLantern(c, CX + 2, 6, z - 1);
        banner(c, CX - 5, 8, z, 3); banner(c, CX + 5, 8, z, 3);
    }

    /** The great hall holding the console, the pedestals and the caged core. */
    private static void buildHall(Ctx c) {
        // The hall spans x 22..58 and z 16..56, with its ceiling at ly 19.
        int x0 = HX0, x1 = HX1, z0 = HZ0, z1 = HZ1, cy = HALL_CEIL;
        room(c, x0, 0, z0, x1, cy, z1, WALL, FLOOR, WALL_TILE);

        // Brass band around the walls, and four brass pillars.
        for (int[] e : new int[][]{{x0, z0, x1, z0}, {x0, z1, x1, z1}, {x0, z0, x0, z1}, {x1, z0, x1, z1}})
            fill(c, e[0], 3, e[1], e[2], 3, e[3], BRASS_CUT);
        // Pillars stand four in from each corner and run up to just under the ceiling. The
        // lighting loops further down replace some of their cells with glowstone and sea lanterns.
        for (int[] p : new int[][]{{x0 + 4, z0 + 4}, {x1 - 4, z0 + 4}, {x0 + 4, z1 - 4}, {x1 - 4, z1 - 4}}) {
            pillar(c, p[0], 1, cy - 1, p[1], BRASS);
            set(c, p[0], 2, p[1], GEAR_HUB); set(c, p[0], 6, p[1], GEAR_OUT);
            set(c, p[0], cy - 1, p[1], GEAR_HUB); set(c, p[0], 7, p[1], GLOW);
        }
        // Ceiling beams with hanging lanterns.
        for (int lz = z0 + 6; lz <= z1 - 6; lz += 10) {
            // The loop gives lz 22, 32 and 42, since z1 - 6 = 50 stops it. A lantern hangs at x 30
            // and x 50 under each beam.
            fill(c, x0 + 2, cy - 2, lz, x1 - 2, cy - 2, lz, BEAM_X);
            hangLantern(c, x0 + 8, cy - 3, lz);
            hangLantern(c, x1 - 8, cy - 3, lz);
        }
        // Lengthwise beams at lx 30 and 42, at the same height as the crosswise ones, so the two
        // sets cross.
        for (int lx = x0 + 8; lx <= x1 - 8; lx += 12)
            fill(c, lx, cy - 2, z0 + 2, lx, cy - 2, z1 - 2, BEAM_Z);
        // Large gears on the side walls.
        gearWallX(c, x0, cy - 6, z0 + 12, 4); gearWallX(c, x0, cy - 6, z1 - 12, 4);
        // Wall gears are centred six below the ceiling (ly 13) at z 28 and 44. With r = 4 they
        // span ly 8..18 and z 23..33 and 39..49.
        gearWallX(c, x1, cy - 6, z0 + 12, 4); gearWallX(c, x1, cy - 6, z1 - 12, 4);
        // Copper bulbs are set into both side walls every three blocks at ly 6.
        for (int lz = z0 + 4; lz <= z1 - 4; lz += 3) {
            set(c, x0, 6, lz, COPPER_BULB);
            set(c, x1, 6, lz, COPPER_BULB);
        }
        // Chain moulding along the inside of the walls.
        for (int lx = x0 + 2; lx <= x1 - 2; lx++) { set(c, lx, 4, z0 + 1, CHAIN_X); set(c, lx, 4, z1 - 1, CHAIN_X); }
        for (int lz = z0 + 2; lz <= z1 - 2; lz++) { set(c, x0 + 1, 4, lz, CHAIN_Z); set(c, x1 - 1, 4, lz, CHAIN_Z); }
        // Lighting: a sea-lantern grid in the ceiling, lamp strips in the walls and on the pillars.
        for (int lx = x0 + 4; lx <= x1 - 4; lx += 4)
            for (int lz = z0 + 4; lz <= z1 - 4; lz += 4) {
                set(c, lx, cy, lz, SEA); set(c, lx, cy - 1, lz, AIR);
            }
        // Wall strips: glowstone at ly 5 and sea lanterns at ly 10 every three blocks, set into
        // the wall cells themselves. The next line does the same on the front and back walls.
        for (int lz = z0 + 3; lz <= z1 - 3; lz += 3) { set(c, x0, 5, lz, GLOW); set(c, x1, 5, lz, GLOW); set(c, x0, 10, lz, SEA); set(c, x1, 10, lz, SEA); }
        for (int lx = x0 + 3; lx <= x1 - 3; lx += 3) { set(c, lx, 5, z0, GLOW); set(c, lx, 5, z1, GLOW); set(c, lx, 10, z0, SEA); set(c, lx, 10, z1, SEA); }
        // The pillars get light cells at ly 4, 10 and 14, replacing the brass there.
        for (int[] p : new int[][]{{x0 + 4, z0 + 4}, {x1 - 4, z0 + 4}, {x0 + 4, z1 - 4}, {x1 - 4, z1 - 4}}) {
            set(c, p[0], 4, p[1], GLOW);
            set(c, p[0], 10, p[1], GLOW);
            set(c, p[0], 14, p[1], SEA);
        }

        // Ring of sea lanterns in the floor around the core.
        for (int a = 0; a < 360; a += 30) {
            // Twelve points at 30° steps on a radius of 8, rounded. For example, a = 30 gives (CX
            // + 7, HALL_CZ + 4). The dock's r = 5 floor gear, built later, reaches only about
            // 5.45, so this ring stays intact.
            int lx = CX + (int)Math.round(8 * Math.cos(Math.toRadians(a)));
            int lz = HALL_CZ + (int)Math.round(8 * Math.sin(Math.toRadians(a)));
            set(c, lx, 0, lz, SEA);
        }
        // Roof dressing comes first, then four more ceiling-layer gears eight blocks in from each
        // corner.
        industrialRoof(c, x0, z0, x1, z1, cy);
        gearFloor(c, x0 + 8, cy, z0 + 8, 2); gearFloor(c, x1 - 8, cy, z0 + 8, 2);
        gearFloor(c, x0 + 8, cy, z1 - 8, 2); gearFloor(c, x1 - 8, cy, z1 - 8, 2);

        // The facade, console and dock are built after the room, so they overwrite the hall's
        // walls and floor.
        buildFacade(c);
        buildConsole(c);
        buildAssemblyDock(c);
    }

    /** The console wall and the three gear pedestals wired to the core. */
    private static void buildConsole(Ctx c) {
        // The console wall stands one row behind the pedestals, at z = 22, and is three high. It
        // has a BRASS_CUT band at ly 4 and bulbs at ly 2 on the odd offsets from CX.
        fill(c, CX - 6, 1, CONSOLE_Z + 1, CX + 6, 3, CONSOLE_Z + 1, BRASS);
        fill(c, CX - 6, WORK_Y + 2, CONSOLE_Z + 1, CX + 6, WORK_Y + 2, CONSOLE_Z + 1, BRASS_CUT);
        for (int lx = CX - 5; lx <= CX + 5; lx += 2) {
            set(c, lx, 2, CONSOLE_Z + 1, COPPER_BULB);
        }
        gearWall(c, CX, 3, CONSOLE_Z + 1, 2);
        // Every pedestal points at the core's cell, the same cell that buildAssemblyDock fills.
        class_2338 coreWorld = c.world(CX, WORK_Y, HALL_CZ);
        // Three pedestals stand at CX - 4, CX and CX + 4 on row CONSOLE_Z, each with a soul
        // lantern hanging under a BRASS_CUT cap.
        for (int lx : new int[]{CX - 4, CX, CX + 4}) {
            set(c, lx, 0, CONSOLE_Z, BRASS);
            gearFloor(c, lx, 0, CONSOLE_Z, 1);
            set(c, lx, 1, CONSOLE_Z, PEDESTAL);
            class_2338 pedWorld = c.world(lx, 1, CONSOLE_Z);
            // The pedestal is linked only when its cell is inside this clip and holds the expected
            // block entity.
            if (c.allows(pedWorld) && c.level.method_8321(pedWorld) instanceof GearPedestalBlockEntity be)
                be.setCore(coreWorld);
            set(c, lx, 5, CONSOLE_Z, BRASS_CUT);
            set(c, lx, 4, CONSOLE_Z, SOUL_H);
            // The position is recorded outside the clip check, like the key chests, so every
            // chunk's Ctx lists all three pedestals.
            c.pedestals.add(pedWorld);
        }
    }

    /** The core platform at the centre of the hall, caged in by iron bars. */
    private static void buildAssemblyDock(Ctx c) {
        int cx = CX, cz = HALL_CZ;
        // Layered platform: an r = 5 gear in the floor, a 5 by 5 BRASS_CUT deck at ly 1, an r = 2
        // gear over that deck, and the core on top at WORK_Y.
        gearFloor(c, cx, 0, cz, 5);
        fill(c, cx - 2, 1, cz - 2, cx + 2, 1, cz + 2, BRASS_CUT);
        gearFloor(c, cx, 1, cz, 2);
        set(c, cx, WORK_Y, cz, CORE);
        // Cage: bars on the edges, brass posts with copper caps at the corners.
        int r = 3;
        // Walks the 7 by 7 square and keeps only its 24 perimeter columns. Corners rise to WORK_Y
        // + 5 = 7 as brass capped with GEAR_OUT, and edge columns are bars up to ly 6. Every cell
        // of every column goes into doorBars, brass posts included: 4 × 7 + 20 × 6 = 148
        // positions.
        for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) {
            boolean edge = Math.abs(dx) == r || Math.abs(dz) == r;
            if (edge) {
                boolean corner = Math.abs(dx) == r && Math.abs(dz) == r;
                int top = corner ? WORK_Y + 5 : WORK_Y + 4;
                for (int ly = 1; ly <= top; ly++) {
                    set(c, cx + dx, ly, cz + dz, corner ? (ly == top ? GEAR_OUT : BRASS) : BARS);
                    c.doorBars.add(c.world(cx + dx, ly, cz + dz));
                }
            }
        }
        // Gear canopy hung on chains above the cage.
        gearFloor(c, cx, WORK_Y + 8, cz, 3);
        // Chains at ly 8..9 on the four diagonal points at offset 2 hold up the canopy gear at ly
        // 10.
        for (int[] p : new int[][]{{cx - 2, cz - 2}, {cx + 2, cz - 2}, {cx - 2, cz + 2}, {cx + 2, cz + 2}})
            fill(c, p[0], WORK_Y + 6, p[1], p[0], WORK_Y + 7, p[1], CHAIN);
    }

    /** The foundry west of the hall: forges, magma basins, laser gates and a key chest. */
    private static void buildFoundry(Ctx c) {
        // mz = 36, equal to HALL_CZ, so the west doorway opens onto the walkway.
        int x0 = AX0, x1 = AX1, z0 = AZ0, z1 = AZ1, cy = ROOM_CEIL, mz = (z0 + z1) / 2;
        // The room's east wall is x = 22, which is also the hall's west wall; this call rebuilds
        // that stretch in WALL_BRICK.
        room(c, x0, 0, z0, x1, cy, z1, WALL_BRICK, FLOOR, WALL_TILE);

        // Row of forges along the west wall.
        for (int lz = z0 + 2; lz <= z1 - 2; lz += 2) {
            set(c, x0, 1, lz, GLOW);
            set(c, x0 + 1, 1, lz, FORGE);
            set(c, x0 + 1, 2, lz, BRASS_CUT);
            set(c, x0 + 1, 3, lz, COPPER_GRATE);
        }
        // The brass walkway runs along the middle row from x 6 to 21, up to the doorway.
        fill(c, x0 + 2, 0, mz, x1 - 1, 0, mz, PATH_BRASS);
        // Magma basins on both sides of the walkway, crossed by copper grates.
        fill(c, x0 + 2, 0, mz - 4, x1 - 4, 0, mz - 1, MAGMA);
        // The basins cover x 6..18 on rows 32..35 and 37..40, leaving walkway row 36 between them.
        // Grate strips at x 9 and 14 cross both.
        fill(c, x0 + 2, 0, mz + 1, x1 - 4, 0, mz + 4, MAGMA);
        for (int lx = x0 + 5; lx <= x1 - 5; lx += 5)
            fill(c, lx, 0, mz - 4, lx, 0, mz + 4, COPPER_GRATE);
        // Laser gates across the room.
        for (int lx : new int[]{x0 + 5, (x0 + x1) / 2, x1 - 5}) laserGate(c, lx, z0 + 1, z1 - 1, WORK_Y);
        // The tank's base spans x 18..21 and z 44..47, inside the room's south-east corner.
        buildCoolantTank(c, x1 - 3, z1 - 3);
        // The guard stands beside the key chest, with ability 4.
        spawnArcher(c, x0 + 3, 1, mz, 4);
        // The key chest sits at the walkway's west end, with gear markers on both sides and a
        // brass cap above.
        gearKeyChest(c, x0 + 2, 1, mz);
        set(c, x0 + 2, WORK_Y, mz - 1, GEAR_OUT); set(c, x0 + 2, WORK_Y, mz + 1, GEAR_OUT);
        set(c, x0 + 2, WORK_Y + 1, mz, BRASS_CUT);
        // Sea lanterns go into the ceiling first, then two soul lanterns hang at ly 7 near each
        // end, and finally the roof is dressed.
        brightCeiling(c, x0, z0, x1, z1, cy);
        set(c, (x0 + x1) / 2, 7, z0 + 3, SOUL_H);
        set(c, (x0 + x1) / 2, 7, z1 - 3, SOUL_H);
        industrialRoof(c, x0, z0, x1, z1, cy);
    }

    /** A pair of facing laser emitters at za and zb, linked to each other. */
    private static void laserGate(Ctx c, int lx, int za, int zb, int y) {
        // The emitters at the two ends face each other: field_11035 at za and field_11043 at zb.
        // set() rotates their facing along with the rest of the build.
        placeEmitter(c, lx, y, za, class_2350.field_11035);
        placeEmitter(c, lx, y, zb, class_2350.field_11043);
        // Only the za emitter gets a link, pointing at the world position of zb. It is skipped
        // when za lies outside the clip.
        if (c.allows(c.world(lx, y, za)) && c.level.method_8321(c.world(lx, y, za)) instanceof LaserEmitterBlockEntity be)
            be.setLink(c.world(lx, y, zb));
    }

    /**
     * A GEAR_HUB one block below carries each emitter.
     */
    private static void placeEmitter(Ctx c, int lx, int y, int lz, class_2350 face) {
        set(c, lx, y - 1, lz, GEAR_HUB);
        set(c, lx, y, lz, LASER_EMITTER.method_11657(LaserEmitterBlock.FACING, face));
    }

    /** Sea lanterns set into the ceiling every 4 blocks. */
    private static void brightCeiling(Ctx c, int x0, int z0, int x1, int z1, int ceilY) {
        // The grid starts three blocks in from the walls. In the foundry (4..22, 24..48) that
        // gives x 7, 11, 15, 19 and z 27, 31, 35, 39, 43.
        for (int lx = x0 + 3; lx <= x1 - 3; lx += 4)
            for (int lz = z0 + 3; lz <= z1 - 3; lz += 4)
                set(c, lx, ceilY, lz, SEA);
    }

    /** A small brass water tank with a soul lantern on one corner. */
    private static void buildCoolantTank(Ctx c, int lx, int lz) {
        // A 4 by 4 brass base from (lx - 1, lz - 1) to (lx + 2, lz + 2), a two-high rim topped
        // with BRASS_CUT, and a 2 by 2 pool of water at ly 1 inside the rim.
        fill(c, lx - 1, 0, lz - 1, lx + 2, 0, lz + 2, BRASS);
        for (int x = lx - 1; x <= lx + 2; x++) { set(c, x, 1, lz - 1, BRASS); set(c, x, 1, lz + 2, BRASS); }
        for (int z = lz - 1; z <= lz + 2; z++) { set(c, lx - 1, 1, z, BRASS); set(c, lx + 2, 1, z, BRASS); }
        fill(c, lx, 1, lz, lx + 1, 1, lz + 1, WATER);
        for (int x = lx - 1; x <= lx + 2; x++) { set(c, x, 2, lz - 1, BRASS_CUT); set(c, x, 2, lz + 2, BRASS_CUT); }
        for (int z = lz - 1; z <= lz + 2; z++) { set(c, lx - 1, 2, z, BRASS_CUT); set(c, lx + 2, 2, z, BRASS_CUT); }
        set(c, lx - 1, 3, lz - 1, SOUL);
    }

    /** The transmission hall east of the great hall: wall gears, four guards and a key chest. */
    private static void buildTransmission(Ctx c) {
        int x0 = BX0, x1 = BX1, z0 = BZ0, z1 = BZ1, cy = ROOM_CEIL;
        room(c, x0, 0, z0, x1, cy, z1, WALL_BRICK, FLOOR, WALL_TILE);
        // cx = 67 and cz = 36, so the middle row lines up with the hall's east doorway.
        int cx = (x0 + x1) / 2, cz = (z0 + z1) / 2;
        // Two r = 2 gears sit on the east wall at ly 4, z 28 and 44, and an r = 3 gear sits on the
        // back wall at ly 5.
        gearWallX(c, x1, WORK_Y + 2, z0 + 4, 2);
        gearWallX(c, x1, WORK_Y + 2, z1 - 4, 2);
        gearWall(c, cx, WORK_Y + 3, z1, 3);
        // A chain runs the room's width at ly 6 along the middle row.
        for (int lx = x0 + 1; lx <= x1 - 1; lx++) set(c, lx, 6, cz, CHAIN_X);
        for (int lz = z0 + 3; lz <= z1 - 3; lz += 4)
            fill(c, x0 + 2, 0, lz, x1 - 2, 0, lz, PATH_BRASS);
        // Brass pillars at x 62 and 72 on the middle row, ly 1..7. They overwrite the chain at
        // their columns.
        for (int lx : new int[]{x0 + 4, x1 - 4}) {
            pillar(c, lx, 1, 7, cz, BRASS);
            set(c, lx, 4, cz, GEAR_OUT);
        }
        // Four guards with abilities 5, 1, 2 and 4, two near each end wall.
        spawnArcher(c, cx + 4, 1, z0 + 4, 5);
        spawnArcher(c, cx - 4, 1, z0 + 4, 1);
        spawnArcher(c, cx, 1, z1 - 4, 2);
        spawnArcher(c, cx + 5, 1, z1 - 5, 4);
        // The key chest stands against the east wall at (74, 1, 36), marked like the foundry's.
        gearKeyChest(c, x1 - 2, 1, cz);
        set(c, x1 - 2, WORK_Y, cz - 1, GEAR_OUT); set(c, x1 - 2, WORK_Y, cz + 1, GEAR_OUT);
        brightCeiling(c, x0, z0, x1, z1, cy);
        // Glowstone replaces each pillar's cell at ly 6. lightRoom then adds its wood and lantern
        // points, and the roof comes last.
        for (int lx : new int[]{x0 + 4, x1 - 4}) set(c, lx, 6, cz, GLOW);
        lightRoom(c, x0, z0, x1, z1, cy);
        industrialRoof(c, x0, z0, x1, z1, cy);
    }

    /** Inspection tower: six wall targets wired to the archery lock, which frees the barred key chest. */
    private static void buildInspectionTower(Ctx c) {
        // The tower spans x 28..52 and z 56..72, with its ceiling at ly 17.
        int x0 = CX0, x1 = CX1, z0 = CZ0, z1 = CZ1, cy = TOWER_TOP;
        room(c, x0, 0, z0, x1, cy, z1, WALL_BRICK, FLOOR, WALL_TILE);
        // tcx = 40 and tcz = 64.
        int tcx = (x0 + x1) / 2, tcz = (z0 + z1) / 2;
        set(c, CX, 1, z0 + 2, class_2246.field_10121.method_9564().method_11657(class_2741.field_12532, 8));
        // The sign text is filled in only when the sign's cell is in the clip. All four lines are
        // written and then stored back on the block entity.
        if (c.allows(c.world(CX, 1, z0 + 2)) && c.level.method_8321(c.world(CX, 1, z0 + 2)) instanceof class_2625 sign) {
            class_8242 t = sign.method_49853()
                .method_49857(0, class_2561.method_43470("◆ 検品ライン ◆"))
                .method_49857(1, class_2561.method_43470("壁の的をすべて"))
                .method_49857(2, class_2561.method_43470("弓で撃ち抜け"))
                .method_49857(3, class_2561.method_43470("→ 鍵の封印が解ける"));
            sign.method_31662(c.level.method_8410());
            sign.method_49840(t, true);
            sign.method_5431();
        }
        // Targets in the side walls, each framed by copper, glowstone and a lamp.
        List<class_2338> targets = new ArrayList<>();
        // Six targets, three in each side wall, climbing from ly 3 at z 60 to ly 5 at z 64 and ly
        // 7 at z 68.
        int[][] tgt = {{x0, WORK_Y + 1, z0 + 4}, {x1, WORK_Y + 1, z0 + 4}, {x0, WORK_Y + 3, tcz},
                       {x1, WORK_Y + 3, tcz}, {x0, WORK_Y + 5, z1 - 4}, {x1, WORK_Y + 5, z1 - 4}};
        for (int[] t : tgt) {
            // west decides which inner column gets the sea lantern, one block into the room from
            // the target's wall.
            boolean west = t[0] == x0;
            set(c, t[0], t[1], t[2], TARGET);
            set(c, t[0], t[1] + 1, t[2], GEAR_OUT);
            set(c, t[0], t[1] - 1, t[2], RED_DK);
            int inx = west ? x0 + 1 : x1 - 1;
            set(c, inx, t[1] + 1, t[2], SEA);
            set(c, t[0], t[1], t[2] - 1, GLOW);
            set(c, t[0], t[1], t[2] + 1, GLOW);
            // World positions of the targets, in the order of tgt; they are passed to the lock
            // below.
            targets.add(c.world(t[0], t[1], t[2]));
        }
        // Central chain column with stacked gears and a lightning rod on top.
        fill(c, tcx, 2, tcz, tcx, cy - 3, tcz, CHAIN);
        for (int y = 5; y <= cy - 4; y += 4) gearFloor(c, tcx, y, tcz, 2);
        set(c, tcx, cy - 2, tcz, GEAR_HUB);
        set(c, tcx, cy - 1, tcz, LIGHTNING_ROD);
        // Key chest enclosed in bars that the archery lock releases.
        List<class_2338> bars = new ArrayList<>();
        // The chest sits at (40, 1, 70), two blocks in from the back wall.
        int kx = tcx, kz = z1 - 2;
        gearKeyChest(c, kx, 1, kz);
        gearFloor(c, kx, 0, kz, 1);
        // Bars go on the four sides, two high, plus one on top: nine positions, collected as the
        // lock's reward bars.
        for (int[] s : new int[][]{{kx - 1, kz}, {kx + 1, kz}, {kx, kz - 1}, {kx, kz + 1}}) {
            for (int ly = 1; ly <= 2; ly++) {
                set(c, s[0], ly, s[1], BARS);
                bars.add(c.world(s[0], ly, s[1]));
            }
        }
        set(c, kx, 3, kz, BARS); bars.add(c.world(kx, 3, kz));
        set(c, kx, 4, kz, GEAR_OUT);

        set(c, tcx, -1, tcz, ARCHERY_LOCK);
        // The lock sits in the foundation layer (ly = -1) under the chain column. Unlike the
        // core's lists, it receives its targets and bars only when its cell is in the clip.
        if (c.allows(c.world(tcx, -1, tcz)) && c.level.method_8321(c.world(tcx, -1, tcz)) instanceof ArcheryLockBlockEntity lock) {
            lock.setTargets(targets);
            lock.setRewardBars(bars);
        }

        brightCeiling(c, x0, z0, x1, z1, cy);
        // Bulbs on the chain column at ly 4, 8 and 12.
        for (int y = WORK_Y + 2; y <= cy - 2; y += 4) set(c, tcx, y, tcz, COPPER_BULB);
        // Sea lanterns in the four inner corners at ly 6 and 11.
        for (int y = WORK_Y + 4; y <= cy - 3; y += 5) {
            set(c, x0 + 1, y, z0 + 1, SEA); set(c, x1 - 1, y, z0 + 1, SEA);
            set(c, x0 + 1, y, z1 - 1, SEA); set(c, x1 - 1, y, z1 - 1, SEA);
        }

        // One guard, with ability 0, three blocks in from the x1 wall and the z0 wall.
        spawnArcher(c, x1 - 3, 1, z0 + 3, 0);
        industrialRoof(c, x0, z0, x1, z1, cy);
    }

    /** The treasury: a barred door, gold pillars and three vault chests. */
    private static void buildTreasury(Ctx c) {
        // The door wall at z = 72 is also the tower's back wall; this room() rewrites it in WALL.
        int x0 = TX0, x1 = TX1, z0 = TZ0, z1 = TZ1, cy = TREAS_CEIL;
        room(c, x0, 0, z0, x1, cy, z1, WALL, FLOOR, WALL_TILE);
        // The door: iron bars flanked by brass, a gear above (at z0, the inbound face)
        gearWall(c, CX, WORK_Y + 3, z0, 2);
        // The gear above the door reaches down to ly 2, so the doorway (x 38..42, ly 1..4) is
        // cleared after it.
        fill(c, CX - 2, 1, z0, CX + 2, WORK_Y + 2, z0, AIR);
        // Twenty bars fill the opening, and each position goes into treasuryBars whether or not it
        // is in the clip, for the core.
        for (int lx = CX - 2; lx <= CX + 2; lx++) for (int ly = 1; ly <= WORK_Y + 2; ly++) {
            set(c, lx, ly, z0, BARS); c.treasuryBars.add(c.world(lx, ly, z0));
        }
        // Brass posts at x 37 and 43 frame the bars.
        fill(c, CX - 3, 1, z0, CX - 3, WORK_Y + 2, z0, BRASS);
        fill(c, CX + 3, 1, z0, CX + 3, WORK_Y + 2, z0, BRASS);
        // The hoard: gold pillars, a gear dais, lit sea lanterns
        gearFloor(c, CX, 0, (z0 + z1) / 2, 2);
        // Gold pillars stand two in from each corner, ly 1..6, with BRASS_CUT at ly 2.
        for (int[] p : new int[][]{{x0 + 2, z0 + 2}, {x1 - 2, z0 + 2}, {x0 + 2, z1 - 2}, {x1 - 2, z1 - 2}}) {
            pillar(c, p[0], 1, cy - 1, p[1], GOLD);
            set(c, p[0], 2, p[1], BRASS_CUT);
        }
        // Banners hang on the back wall at x 36 and 44: three wool blocks under a beam at ly 6.
        banner(c, CX - 4, 6, z1, 3); banner(c, CX + 4, 6, z1, 3);
        // Sea lanterns at ly 6 along the middle row z = 78, from x 34 to 46 in steps of 3.
        for (int lx = x0 + 3; lx <= x1 - 3; lx += 3) set(c, lx, cy - 1, (z0 + z1) / 2, SEA);

        // Three vault chests stand against the back wall at z = 83, two blocks apart, with gear
        // markers above the outer two.
        lootChest(c, CX - 2, 1, z1 - 1, "kanagura_vault");
        lootChest(c, CX, 1, z1 - 1, "kanagura_vault");
        lootChest(c, CX + 2, 1, z1 - 1, "kanagura_vault");
        set(c, CX - 2, WORK_Y, z1 - 1, GEAR_OUT);
        set(c, CX + 2, WORK_Y, z1 - 1, GEAR_OUT);

        // Ceiling lanterns go in before the roof dressing, which is placed above ceilY.
        brightCeiling(c, x0, z0, x1, z1, cy);
        industrialRoof(c, x0, z0, x1, z1, cy);
    }

    /** Door openings from the hall to the entrance, the two side rooms and the tower. */
    private static void connectAll(Ctx c) {
        // entrance → hall
        fill(c, CX - 2, 1, HZ0, CX + 2, 3, HZ0, AIR);
        set(c, CX, 4, HZ0, GEAR_OUT);
        // hall west → foundry
        fill(c, HX0, 1, HALL_CZ - 1, HX0, 3, HALL_CZ + 1, AIR);
        set(c, HX0, 4, HALL_CZ, GEAR_OUT);
        // hall east → transmission
        fill(c, HX1, 1, HALL_CZ - 1, HX1, 3, HALL_CZ + 1, AIR);
        set(c, HX1, 4, HALL_CZ, GEAR_OUT);
        // hall north → tower
        fill(c, CX - 1, 1, HZ1, CX + 1, 3, HZ1, AIR);
        set(c, CX, 4, HZ1, GEAR_OUT);
    }
}
