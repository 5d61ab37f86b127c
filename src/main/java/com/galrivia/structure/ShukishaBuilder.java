package com.galrivia.structure;

import com.galrivia.GalriViaMod;
import com.galrivia.block.entity.AsuraMandalaBlockEntity;
import com.galrivia.block.entity.GuardianStatueBlockEntity;
import com.galrivia.block.entity.OfudaPedestalBlockEntity;
import com.galrivia.block.entity.SealGateBlockEntity;
import com.galrivia.item.grimoire.GrimoireSelection;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModItems;
import com.galrivia.world.ShukishaWardState;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2760;
import net.minecraft.class_2771;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_52;
import net.minecraft.class_5281;
import net.minecraft.class_5321;
import net.minecraft.class_5425;
import net.minecraft.class_5556;
import net.minecraft.class_6089;
import net.minecraft.class_7924;

/**
 * Programmatically builds the Shukisha shrine compound. One yaw-aware builder
 * stamps the same composition both during world generation, one chunk slice at
 * a time ({@link #generateInWorld}), and on demand in front of the player
 * ({@link #performSummon}).
 *
 * Everything is computed in LOCAL coordinates and rotated into world space
 * through {@link Ctx#world}; stamping translates a local position by
 * {@code forward · z + right · (x - CX)}.
 *
 * The compound, from the entrance (low local z) into the depth (high local z):
 *  - approach: paved path between stone lanterns with two torii gates;
 *  - 楼門 (Romon): the gate in the perimeter wall;
 *  - courtyard: the 手水舎 (chozuya), a pair of 狛犬 鬼 (komainu oni), the
 *    神楽殿 (Kaguraden) dancing hall and the guardian statue;
 *  - sub-shrines (小祠) in the east/west wings and behind the 社務所
 *    (Shamusho), each holding a chest with a Sealing Ofuda;
 *  - the 拝殿 (Haiden) hall of worship and the 本殿 (Honden), closed by a
 *    seal gate, where the Asura Mandala sits.
 */
public final class ShukishaBuilder {
    public static final int W = 62;          // footprint x 0..62, center 31
    public static final int D = 86;          // z 0..86
    /**
     * CX must stay W / 2, since world() measures the sideways offset from it.
     */
    public static final int CX = 31;

    private static final int FRONT_DISTANCE = 3;   // summon stamp offset
    /**
     * The highest block placed is the honden's upright ridge beam at local y 34 (pTop 14 + 20).
     * The ward height is also derived from this value.
     */
    private static final int CLEAR_TOP = 40;       // local y 1..CLEAR_TOP above foundation cleared to air
    /**
     * Flag 2 sends the change to clients without neighbour updates.
     */
    private static final int FLAG = 2;

    private ShukishaBuilder() {}

    // ---- palette ----

    private static final class_2680 FOUNDATION = class_2246.field_10056.method_9564();
    private static final class_2680 FOUNDATION_MOSSY = class_2246.field_10065.method_9564();
    private static final class_2680 FOUNDATION_CRACKED = class_2246.field_10416.method_9564();
    private static final class_2680 PLINTH = class_2246.field_23873.method_9564();
    private static final class_2680 PLINTH_BRICK = class_2246.field_23874.method_9564();
    private static final class_2680 CHISELED = class_2246.field_10552.method_9564();
    private static final class_2680 SUPPORT = class_2246.field_10340.method_9564();
    private static final class_2680 RED = class_2246.field_10058.method_9564();
    private static final class_2680 RED_DARK = class_2246.field_9986.method_9564();
    private static final class_2680 RED_WOOL = class_2246.field_10314.method_9564();
    private static final class_2680 WHITE = class_2246.field_10611.method_9564();
    private static final class_2680 WHITE_WOOL = class_2246.field_10446.method_9564();
    private static final class_2680 BEAM = class_2246.field_10010.method_9564();
    private static final class_2680 BEAM_H_X = class_2246.field_10010.method_9564()
            .method_11657(class_2741.field_12496, class_2350.class_2351.field_11048);
    private static final class_2680 BEAM_H_Z = class_2246.field_10010.method_9564()
            .method_11657(class_2741.field_12496, class_2350.class_2351.field_11051);
    private static final class_2680 PLANK = class_2246.field_10075.method_9564();
    private static final class_2680 FLOOR_WOOD = class_2246.field_10075.method_9564();
    private static final class_2680 ROOF = class_2246.field_28896.method_9564();
    private static final class_2680 RIDGE = class_2246.field_23873.method_9564();
    private static final class_2680 ROOF_SLAB_BOT = class_2246.field_28898.method_9564()
            .method_11657(class_2741.field_12485, class_2771.field_12681);
    private static final class_2680 GRAVEL = class_2246.field_10255.method_9564();
    private static final class_2680 PATH = class_2246.field_10056.method_9564();
    private static final class_2680 PATH_EDGE = class_2246.field_10093.method_9564();
    private static final class_2680 LANTERN_POST = class_2246.field_10625.method_9564();
    private static final class_2680 SOUL_LANTERN_TOP = class_2246.field_22110.method_9564();
    private static final class_2680 SOUL_LANTERN_HANG = class_2246.field_22110.method_9564()
            .method_11657(class_2741.field_16561, true);
    private static final class_2680 LANTERN_HANG = class_2246.field_16541.method_9564()
            .method_11657(class_2741.field_16561, true);
    private static final class_2680 SEAL_BARS = class_2246.field_10576.method_9564();
    private static final class_2680 CHAIN_X = class_2246.field_23985.method_9564()
            .method_11657(class_2741.field_12496, class_2350.class_2351.field_11048);
    private static final class_2680 CHEST = class_2246.field_10034.method_9564();
    private static final class_2680 SEA_LANTERN = class_2246.field_10174.method_9564();
    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    /**
     * Level 3 is the fullest a water cauldron gets.
     */
    private static final class_2680 WATER_BASIN = class_2246.field_27097.method_9564()
            .method_11657(class_5556.field_27206, 3);

    /** Stamp-time context mapping local (x, y, z) into world space. */
    private static final class Ctx {
        final class_5425 level;
        final int ox;       // world position of local x=CX, z=0
        final int oz;
        final int baseY;    // local y=0 world altitude (foundation top)
        final class_2350 forward;
        final class_2350 right;
        final class_2470 rot;
        final class_3341 clip; // null = no clip, else world bounds to stay inside
        // Clip bounds in local coordinates, used by fill to skip blocks early
        // (computed for the worldgen orientation); set still tests each world position.
        final int clxMin;
        final int clxMax;
        final int clyMin;
        final int clyMax;
        final int clzMin;
        final int clzMax;

        Ctx(class_5425 level, int ox, int oz, int baseY, class_2350 forward, class_3341 clip) {
            this.level = level;
            this.ox = ox;
            this.oz = oz;
            this.baseY = baseY;
            this.forward = forward;
            this.clip = clip;
            this.right = forward.method_10160();
            // The facing is mapped to a block rotation relative to south, the worldgen facing, so
            // stairs, pillar axes and chains turn with the compound. Only horizontal facings reach
            // this switch.
            this.rot = switch (forward) {
                case field_11035 -> class_2470.field_11467;
                case field_11039 -> class_2470.field_11463;
                case field_11043 -> class_2470.field_11464;
                case field_11034 -> class_2470.field_11465;
                default -> class_2470.field_11467;
            };
            // Only worldgen passes a clip, and always with facing south. There local x is world x
            // - ox + CX and local z is world z - oz, so these bounds are exact.
            if (clip != null) {
                clxMin = clip.method_35415() - ox + CX;
                clxMax = clip.method_35418() - ox + CX;
                clyMin = clip.method_35416() - baseY;
                clyMax = clip.method_35419() - baseY;
                clzMin = clip.method_35417() - oz;
                clzMax = clip.method_35420() - oz;
            } else {
                // effectively unbounded
                clzMin = Integer.MIN_VALUE / 2;
                clyMin = Integer.MIN_VALUE / 2;
                clxMin = Integer.MIN_VALUE / 2;
                clzMax = Integer.MAX_VALUE / 2;
                clyMax = Integer.MAX_VALUE / 2;
                clxMax = Integer.MAX_VALUE / 2;
            }
        }

        /** World position for local (lx, ly, lz). */
        class_2338 world(int lx, int ly, int lz) {
            // Example facing south, where right is east: ox 100, oz 200 and local (33, y, 10) give
            // dx 2, world x 102, z 210. Facing north, the same point lands at x 98, z 190.
            int dx = lx - CX;
            int wx = ox + forward.method_10148() * lz + right.method_10148() * dx;
            int wz = oz + forward.method_10165() * lz + right.method_10165() * dx;
            return new class_2338(wx, baseY + ly, wz);
        }

        boolean allows(class_2338 wp) {
            return clip == null || clip.method_14662(wp);
        }
    }

    // ---- command summon: place the compound forward of the player ----

    public static void performSummon(class_3218 level, class_1657 player, GrimoireSelection settings) {
        class_2350 face = player.method_5735();
        int px = player.method_24515().method_10263();
        int pz = player.method_24515().method_10260();
        // Only x and z of front matter, since the height comes from the heightmap. front becomes
        // local (CX, 0), the middle of the entrance edge, so the footprint spreads 31 blocks to
        // each side and grows away from the player.
        class_2338 front = new class_2338(px, 0, pz).method_10079(face, settings.isEmpty() ? FRONT_DISTANCE : settings.distance());
        // The heightmap gives the first free y above the surface, so groundY - 1 is the surface
        // block that the foundation replaces.
        int groundY = level.method_8624(
                class_2902.class_2903.field_13194, front.method_10263(), front.method_10260());
        int baseY = groundY - 1; // foundation replaces the top surface layer

        Ctx c = new Ctx(level, front.method_10263(), front.method_10260(), baseY, face, null);
        // The ward is registered only for summons, with the same Ctx, so its corners match the
        // stamped hall.
        buildAll(c);
        registerHondenWard(c);

        player.method_7353(class_2561.method_43469(
                "message.trick_quiver.shukisha_summon.placed", front.method_10263(), groundY, front.method_10260())
                .method_27692(class_124.field_1079), true);
    }

    // ---- world generation: stamp the slice of the compound inside one chunk ----

    /**
     * Stamps the part of the footprint that overlaps {@code chunkBox}.
     * {@code ox}/{@code oz} are the world position of local (CX, 0); {@code baseY}
     * is the world altitude of local y=0. Never throws.
     */
    public static void generateInWorld(class_5281 level, class_3341 chunkBox,
                                       int ox, int baseY, int oz) {
        // Worldgen always faces south, so local +z is world +z.
        Ctx c = new Ctx(level, ox, oz, baseY, class_2350.field_11035, chunkBox);
        // Catching Throwable keeps one failing slice from aborting chunk generation. Blocks
        // already set in that slice stay, and the rest of the slice is not stamped.
        try {
            buildAll(c);
        } catch (Throwable t) {
            GalriViaMod.LOGGER.error("Shukisha worldgen failed at chunk ({}, {}) — skipping its slice",
                    chunkBox.method_35415(), chunkBox.method_35417(), t);
        }
    }

    // ---- full assembly ----

    private static void buildAll(Ctx c) {
        // Order matters. The foundation pass clears the whole airspace first, and later passes
        // overwrite earlier ones where they overlap. The shamusho comes before the back
        // sub-shrine, whose passage starts behind the shamusho's rear wall. The guardian statue
        // goes last because its lights fill only the air that remains.
        clearAndFoundation(c);
        buildApproach(c);
        buildPerimeterWall(c);
        buildRomon(c);
        buildCourtyardGround(c);
        buildChozuya(c);
        buildKomainuOni(c);
        buildKaguraden(c);
        buildSubShrineEast(c);
        buildSubShrineWest(c);
        buildShamusho(c);
        buildSubShrineBack(c);
        buildHaiden(c);
        buildHonden(c);
        buildWestAnnexes(c);
        buildGuardianStatue(c);
    }

    // ---- primitives (all local coords, clip-aware) ----

    private static void set(Ctx c, int lx, int ly, int lz, class_2680 state) {
        class_2338 wp = c.world(lx, ly, lz);
        if (!c.allows(wp)) return;
        c.level.method_8652(wp, state.method_26186(c.rot), FLAG);
    }

    private static void lootChest(Ctx c, int lx, int ly, int lz, String lootTable) {
        class_2338 wp = c.world(lx, ly, lz);
        // The clip is checked before set, because otherwise the block entity lookup below would
        // reach whatever already sits at a position outside this slice.
        if (!c.allows(wp)) return;
        set(c, lx, ly, lz, CHEST);
        if (c.level.method_8321(wp) instanceof class_2595 be) {
            // The seed comes from the level's random, so each chest rolls separately. Marking the
            // chest dirty makes the loot table reference get saved.
            be.method_54867(lootKey(lootTable), c.level.method_8409().method_43055());
            be.method_5431();
        }
    }

    /** Chest with one Sealing Ofuda in the first slot plus a loot table. */
    private static void ofudaChest(Ctx c, int lx, int ly, int lz, String lootTable) {
        class_2338 wp = c.world(lx, ly, lz);
        if (!c.allows(wp)) return;
        set(c, lx, ly, lz, CHEST);
        if (c.level.method_8321(wp) instanceof class_2595 be) {
            be.method_5447(0, new class_1799(ModItems.SEALING_OFUDA));
            be.method_54867(lootKey(lootTable), c.level.method_8409().method_43055());
            be.method_5431();
        }
    }

    private static class_5321<class_52> lootKey(String name) {
        // Example: "shukisha_fushi" resolves to trick_quiver:chests/shukisha_fushi.
        return class_5321.method_29179(class_7924.field_50079,
                class_2960.method_60655("trick_quiver", "chests/" + name));
    }

    /** Wire a sealing pedestal to its gate and mandala. */
    private static void placeOfudaPedestal(Ctx c, int lx, int ly, int lz, class_2338 gate, class_2338 mandala) {
        set(c, lx, ly - 1, lz, PLINTH_BRICK); // plinth under the pedestal
        // The plinth goes through set and may fall in another slice, so it is placed before this
        // pedestal's own clip check. The pedestal itself is placed directly, without rotation.
        class_2338 wp = c.world(lx, ly, lz);
        if (!c.allows(wp)) return;
        c.level.method_8652(wp, ModBlocks.OFUDA_PEDESTAL.method_9564(), FLAG);
        if (c.level.method_8321(wp) instanceof OfudaPedestalBlockEntity pe) {
            pe.setLinks(gate, mandala);
        }
    }

    /** Inclusive local fill, clipped to the chunk slice. */
    private static void fill(Ctx c, int x0, int y0, int z0, int x1, int y1, int z1, class_2680 state) {
        // Intersect the local box with the local clip bounds first; set then
        // checks each world position exactly.
        int xa = Math.max(Math.min(x0, x1), c.clxMin), xb = Math.min(Math.max(x0, x1), c.clxMax);
        int ya = Math.max(Math.min(y0, y1), c.clyMin), yb = Math.min(Math.max(y0, y1), c.clyMax);
        int za = Math.max(Math.min(z0, z1), c.clzMin), zb = Math.min(Math.max(z0, z1), c.clzMax);
        // If the box lies wholly outside the clip, a lower bound exceeds its upper bound and the
        // loops never run. Corners may be given in either order because of the min/max.
        for (int x = xa; x <= xb; x++)
            for (int y = ya; y <= yb; y++)
                for (int z = za; z <= zb; z++)
                    set(c, x, y, z, state);
    }

    /** Hollow box: the four side planes from (x0,z0) to (x1,z1) over y0..y1. */
    private static void wallRing(Ctx c, int x0, int z0, int x1, int z1, int y0, int y1, class_2680 state) {
        fill(c, x0, y0, z0, x1, y1, z0, state);
        fill(c, x0, y0, z1, x1, y1, z1, state);
        fill(c, x0, y0, z0, x0, y1, z1, state);
        fill(c, x1, y0, z0, x1, y1, z1, state);
    }

    private static void pillar(Ctx c, int lx, int lz, int y0, int y1, class_2680 state) {
        fill(c, lx, y0, lz, lx, y1, lz, state);
    }

    private static class_2680 stair(class_2248 base, class_2350 facing, boolean top) {
        return base.method_9564()
                .method_11657(class_2741.field_12481, facing)
                .method_11657(class_2741.field_12518, top ? class_2760.field_12619 : class_2760.field_12617);
    }

    // ---- roofs (local) ----

    /** Gable along Z (ridge at x=centerX). yEave = first layer. */
    private static void gableRoofZ(Ctx c, int centerX, int z0, int z1, int yEave, int half) {
        // Layer i moves both slopes one block in and one up. Example with half 3 and eave 6:
        // stairs at centerX ± 3 on y 6, ± 2 on y 7, ± 1 on y 8, and at i = 3 both meet on centerX
        // at y 9.
        for (int i = 0; i <= half; i++) {
            int y = yEave + i;
            int leftX = centerX - half + i;
            int rightX = centerX + half - i;
            for (int z = z0; z <= z1; z++) {
                set(c, leftX, y, z, stair(class_2246.field_28897, class_2350.field_11034, false));
                set(c, rightX, y, z, stair(class_2246.field_28897, class_2350.field_11039, false));
            }
        }
        // The ridge replaces the two stairs that meet on the top layer, so it must come after the
        // slope loop.
        for (int z = z0; z <= z1; z++) set(c, centerX, yEave + half, z, RIDGE);
        // gable triangles at both ends
        for (int i = 0; i < half; i++) {
            // The end triangles are one block narrower than the slope layer, so they stay under
            // the stairs. With half 3, layer 0 spans centerX ± 2.
            int y = yEave + i;
            int halfw = half - 1 - i;
            for (int x = centerX - halfw; x <= centerX + halfw; x++) {
                set(c, x, y, z0, PLANK);
                set(c, x, y, z1, PLANK);
            }
        }
    }

    /** Gable along X (ridge at z=centerZ). */
    private static void gableRoofX(Ctx c, int centerZ, int x0, int x1, int yEave, int half) {
        // This is the same shape as gableRoofZ with x and z swapped, rising toward centerZ from
        // both sides.
        for (int i = 0; i <= half; i++) {
            int y = yEave + i;
            int frontZ = centerZ - half + i;
            int backZ = centerZ + half - i;
            for (int x = x0; x <= x1; x++) {
                set(c, x, y, frontZ, stair(class_2246.field_28897, class_2350.field_11035, false));
                set(c, x, y, backZ, stair(class_2246.field_28897, class_2350.field_11043, false));
            }
        }
        for (int x = x0; x <= x1; x++) set(c, x, yEave + half, centerZ, RIDGE);
        for (int i = 0; i < half; i++) {
            int y = yEave + i;
            int halfw = half - 1 - i;
            for (int z = centerZ - halfw; z <= centerZ + halfw; z++) {
                set(c, x0, y, z, PLANK);
                set(c, x1, y, z, PLANK);
            }
        }
    }

    // ---- reusable structures ----

    /** 鳥居 torii: two posts on stone bases, a kasagi cap overhanging past both
     *  posts, nuki lintels with a kingpost, and a shimenawa rope with shide. */
    private static void torii(Ctx c, int centerX, int lz, int half, int height) {
        // The lintel at top overwrites the post tops. The shide at centerX ± 2 falls between the
        // posts only when half is at least 3; the approach uses 4 and 3.
        int top = height;
        // posts planted on stone bases
        pillar(c, centerX - half, lz, 1, top, RED);
        pillar(c, centerX + half, lz, 1, top, RED);
        set(c, centerX - half, 0, lz, PLINTH);
        set(c, centerX + half, 0, lz, PLINTH);
        // kasagi cap: horizontal bar overhanging past both posts
        fill(c, centerX - half - 1, top + 1, lz, centerX + half + 1, top + 1, lz, RED);
        // lintels + kingpost between them
        fill(c, centerX - half, top, lz, centerX + half, top, lz, RED_DARK);
        fill(c, centerX - half, top - 2, lz, centerX + half, top - 2, lz, RED_DARK);
        set(c, centerX, top - 1, lz, PLANK); // kingpost
        // shimenawa rope + white paper (shide) below it
        fill(c, centerX - half + 1, top - 3, lz, centerX + half - 1, top - 3, lz, CHAIN_X);
        set(c, centerX - 2, top - 4, lz, WHITE_WOOL);
        set(c, centerX + 2, top - 4, lz, WHITE_WOOL);
    }

    /** 灯篭 stone lantern: plinth, post, chiseled body, soul lantern, stair hat. */
    private static void stoneLantern(Ctx c, int lx, int lz) {
        set(c, lx, 1, lz, PLINTH);
        set(c, lx, 2, lz, LANTERN_POST);
        set(c, lx, 3, lz, CHISELED);
        set(c, lx, 4, lz, SOUL_LANTERN_TOP);
        set(c, lx, 5, lz, stair(class_2246.field_28897, class_2350.field_11039, true)); // hat
    }

    // ---- pass 1: clear the site and stamp the foundation ----

    private static void clearAndFoundation(Ctx c) {
        // This covers local x 0..W and z 0..D inclusive, 63 by 87 columns, each from y -4 up to
        // CLEAR_TOP.
        for (int lx = 0; lx <= W; lx++) {
            for (int lz = 0; lz <= D; lz++) {
                // support layers down to y=-4 under the platform
                for (int ly = -4; ly <= -1; ly++) set(c, lx, ly, lz, SUPPORT);
                // weathered foundation course (deterministic mix)
                int n = (lx * 7 + lz * 13) % 11;
                // n depends only on local position, so separately stamped slices and summons
                // produce the same pattern. n is never negative. One value in eleven gives cracked
                // and two give mossy. Example lx 1, lz 3: 7 + 39 = 46, and 46 % 11 = 2, so mossy.
                class_2680 f = n == 0 ? FOUNDATION_CRACKED : (n < 3 ? FOUNDATION_MOSSY : FOUNDATION);
                set(c, lx, 0, lz, f);
                // clear the airspace above the platform
                for (int ly = 1; ly <= CLEAR_TOP; ly++) set(c, lx, ly, lz, AIR);
            }
        }
    }

    // ---- pass 2: approach path, torii gates, lantern lines ----

    private static void buildApproach(Ctx c) {
        // paved central path with edging and gravel strips on both sides
        for (int lz = 2; lz <= 17; lz++) {
            // The path stops at z 17, just before the perimeter wall at z 18.
            fill(c, CX - 2, 1, lz, CX + 2, 1, lz, PATH);
            set(c, CX - 3, 1, lz, PATH_EDGE);
            set(c, CX + 3, 1, lz, PATH_EDGE);
            fill(c, CX - 6, 1, lz, CX - 4, 1, lz, GRAVEL);
            fill(c, CX + 4, 1, lz, CX + 6, 1, lz, GRAVEL);
        }
        torii(c, CX, 3, 4, 7);
        torii(c, CX, 16, 3, 6);
        // stone lanterns flanking the path
        stoneLantern(c, CX - 5, 6);
        stoneLantern(c, CX + 5, 6);
        stoneLantern(c, CX - 5, 11);
        stoneLantern(c, CX + 5, 11);
        set(c, CX - 6, 1, 9, LANTERN_POST);   // lone accents
        set(c, CX + 6, 1, 14, CHISELED);
    }

    // ---- pass 3: perimeter wall + the romon gate ----

    private static void buildPerimeterWall(Ctx c) {
        // z1 and x1 stop one short of D and W, which leaves a one-block foundation margin outside
        // the wall.
        int z0 = 18, z1 = D - 1, x0 = 1, x1 = W - 1;
        // low wall ring around the whole compound
        wallRing(c, x0, z0, x1, z1, 1, 3, RED_DARK);
        // white top course + slab coping
        for (int x = x0; x <= x1; x++) {
            set(c, x, 3, z0, WHITE); set(c, x, 3, z1, WHITE);
            set(c, x, 4, z0, ROOF_SLAB_BOT); set(c, x, 4, z1, ROOF_SLAB_BOT);
        }
        for (int z = z0; z <= z1; z++) {
            set(c, x0, 3, z, WHITE); set(c, x1, 3, z, WHITE);
            set(c, x0, 4, z, ROOF_SLAB_BOT); set(c, x1, 4, z, ROOF_SLAB_BOT);
        }
        // open the main gateway
        fill(c, CX - 2, 1, z0, CX + 2, 4, z0, AIR);
    }

    private static void buildRomon(Ctx c) {
        int zc = 19;
        int half = 6; // wide gate posts on the perimeter wall
        int passage = 2;
        // the romon gate masses into the wall
        fill(c, CX - half, 1, 18, CX + half, 1, 21, PLINTH_BRICK);
        pillar(c, CX - half, 18, 1, 6, RED);
        pillar(c, CX + half, 18, 1, 6, RED);
        pillar(c, CX - half, 21, 1, 6, RED);
        pillar(c, CX + half, 21, 1, 6, RED);
        // white walls either side of the central passage, front and back
        fill(c, CX - half + 1, 1, 18, CX - passage - 1, 5, 18, WHITE);
        fill(c, CX + passage + 1, 1, 18, CX + half - 1, 5, 18, WHITE);
        fill(c, CX - half + 1, 1, 21, CX - passage - 1, 5, 21, WHITE);
        fill(c, CX + passage + 1, 1, 21, CX + half - 1, 5, 21, WHITE);
        // beams + roof (gable along X)
        fill(c, CX - half, 6, 18, CX + half, 6, 21, BEAM_H_X);
        fill(c, CX - half, 6, 18, CX - half, 6, 21, BEAM);
        fill(c, CX + half, 6, 18, CX + half, 6, 21, BEAM);
        fill(c, CX - half, 7, 18, CX + half, 8, 18, RED_DARK);
        fill(c, CX - half, 7, 21, CX + half, 8, 21, RED_DARK);
        // Half 5 with eave y 9 puts the ridge at y 14 over z 19. The slopes run from z 14 to z 24
        // and reach one block past the posts in x.
        gableRoofX(c, zc, CX - half - 1, CX + half + 1, 9, half - 1);
        // hanging lanterns at the gate threshold
        set(c, CX - passage, 5, 19, SOUL_LANTERN_HANG);
        set(c, CX + passage, 5, 20, SOUL_LANTERN_HANG);
        set(c, CX - half + 1, 5, 19, SOUL_LANTERN_HANG);
        set(c, CX + half - 1, 5, 20, SOUL_LANTERN_HANG);
        // shimenawa rope across the front of the passage
        fill(c, CX - passage, 5, 18, CX + passage, 5, 18, CHAIN_X);
    }

    // ---- pass 4: courtyard ground + 手水舎 + 狛犬 + 神楽殿 ----

    private static void buildCourtyardGround(Ctx c) {
        // gravel courtyard
        fill(c, 2, 1, 22, W - 2, 1, 84, GRAVEL);
        // path to the haiden
        fill(c, CX - 2, 1, 22, CX + 2, 1, 53, PATH);
        set(c, CX, 1, 27, PATH_EDGE);
        // stone lantern pairs flanking the courtyard paths
        stoneLantern(c, 21, 24); stoneLantern(c, 41, 24);
        stoneLantern(c, 21, 40); stoneLantern(c, 41, 40);
        stoneLantern(c, 25, 35); stoneLantern(c, 37, 35);
    }

    private static void buildChozuya(Ctx c) {
        // 手水舎: chozuya pavilion over a water basin
        int bx = 22, bz = 26;
        fill(c, bx - 1, 1, bz - 1, bx + 1, 1, bz + 1, PLINTH_BRICK);
        pillar(c, bx - 1, bz - 1, 2, 4, BEAM);
        pillar(c, bx + 1, bz - 1, 2, 4, BEAM);
        pillar(c, bx - 1, bz + 1, 2, 4, BEAM);
        pillar(c, bx + 1, bz + 1, 2, 4, BEAM);
        // Eave y 5 and half 2 put the ridge at y 7 over z 26, so the chain at y 6 hangs from it.
        gableRoofX(c, bz, bx - 2, bx + 2, 5, 2);
        // basin on a chiseled stand, chain under the ridge
        set(c, bx, 1, bz, CHISELED);
        set(c, bx, 2, bz, WATER_BASIN);
        set(c, bx, 6, bz, class_2246.field_23985.method_9564());
    }

    private static void buildKomainuOni(Ctx c) {
        // a pair of 鬼 komainu guardians at the courtyard edge
        komaStatue(c, CX - 7, 23);
        komaStatue(c, CX + 7, 23);
    }

    private static void komaStatue(Ctx c, int lx, int lz) {
        set(c, lx, 1, lz, PLINTH_BRICK);
        set(c, lx, 2, lz, PLINTH);
        set(c, lx, 3, lz, RED_DARK);          // body
        set(c, lx, 4, lz, stair(class_2246.field_23861, class_2350.field_11043, false)); // raised head
    }

    /** The guardian statue on the Kaguraden floor, linked to the three sub-shrine
     *  chests and the mandala, with light blocks around it. */
    private static void buildGuardianStatue(Ctx c) {
        int bx = CX, bz = 30; // courtyard center (Kaguraden occupies z 28..32)
        class_2338 sp = c.world(bx, 3, bz); // on the Kaguraden floor
        if (c.allows(sp)) {
            c.level.method_8652(sp, ModBlocks.GUARDIAN_STATUE.method_9564(), FLAG);
            if (c.level.method_8321(sp) instanceof GuardianStatueBlockEntity st) {
                // These links point at the three ofuda chests. East (CX + 23, 3, 31) and west (CX
                // - 23, 3, 31) are czL + 3 of those shrines, and back (CX + 25, 3, 69) is z1 - 1
                // of the back shrine. The mandala at (CX, 3, 70) is bz in buildHonden. Moving any
                // chest or the mandala means changing these positions too.
                List<class_2338> shrines = List.of(
                        c.world(CX + 23, 3, 31), c.world(CX - 23, 3, 31), c.world(CX + 25, 3, 69));
                // The last argument is the yaw of the direction opposite to forward, which points
                // back toward the entrance.
                st.setLinks(shrines, c.world(CX, 3, 70), c.forward.method_10153().method_10144());
            }
        }
        // grid of invisible light sources around the statue
        for (int dx = -6; dx <= 6; dx += 3) {
            for (int dz = -6; dz <= 6; dz += 3) {
                if (dx == 0 && dz == 0) continue;
                for (int dy = 1; dy <= 7; dy += 3) lightSource(c, bx + dx, 3 + dy, bz + dz, 15);
            }
        }
    }

    /** Place a light block, only where there is air. */
    private static void lightSource(Ctx c, int lx, int ly, int lz, int level) {
        class_2338 wp = c.world(lx, ly, lz);
        if (!c.allows(wp)) return;
        class_2680 cur = c.level.method_8320(wp);
        // Only air is replaced, so this pass must run after every structure pass. Run earlier, it
        // would take space meant for blocks and then be overwritten.
        if (cur.method_26215()) {
            c.level.method_8652(wp, class_2246.field_31037.method_9564()
                    .method_11657(class_6089.field_31187, level), FLAG);
        }
    }

    private static void buildKaguraden(Ctx c) {
        // 神楽殿: open dancing hall on a raised stage
        int bz = 30, bx = CX;
        fill(c, bx - 3, 1, bz - 2, bx + 3, 1, bz + 2, PLINTH_BRICK); // platform
        fill(c, bx - 2, 2, bz - 1, bx + 2, 2, bz + 1, FLOOR_WOOD);
        pillar(c, bx - 3, bz - 2, 2, 5, BEAM);
        pillar(c, bx + 3, bz - 2, 2, 5, BEAM);
        pillar(c, bx - 3, bz + 2, 2, 5, BEAM);
        pillar(c, bx + 3, bz + 2, 2, 5, BEAM);
        // Eave y 6 and half 3 put the ridge at y 9. The statue stands on the wooden floor at y 3.
        gableRoofZ(c, bx, bz - 2, bz + 2, 6, 3);
        // red wool bands on the two front posts
        pillar(c, bx - 3, bz - 2, 3, 4, RED_WOOL);
        pillar(c, bx + 3, bz - 2, 3, 4, RED_WOOL);
    }

    // ---- pass 5: east/west sub-shrines (小祠) ----

    /** Small one-room shrine: platform, corner posts, floor, walls, gable roof;
     *  entrance on the low-z face. */
    private static void miniShrine(Ctx c, int cxL, int czL, int hw, int hd, class_2680 accent) {
        // platform
        fill(c, cxL - hw, 1, czL - hd, cxL + hw, 1, czL + hd, PLINTH_BRICK);
        // floor
        fill(c, cxL - hw + 1, 2, czL - hd + 1, cxL + hw - 1, 2, czL + hd - 1, FLOOR_WOOD);
        // corner posts
        pillar(c, cxL - hw, czL - hd, 2, 5, RED);
        pillar(c, cxL + hw, czL - hd, 2, 5, RED);
        pillar(c, cxL - hw, czL + hd, 2, 5, RED);
        pillar(c, cxL + hw, czL + hd, 2, 5, RED);
        // back wall (white plaster) + accent side walls
        fill(c, cxL - hw, 2, czL + hd, cxL + hw, 4, czL + hd, WHITE);
        // No front wall is built, so the low-z face stays open as the entrance under the beam at y
        // 5.
        fill(c, cxL - hw, 2, czL - hd, cxL - hw, 4, czL + hd, accent);
        fill(c, cxL + hw, 2, czL - hd, cxL + hw, 4, czL + hd, accent);
        // entrance beam over the front opening
        fill(c, cxL - hw, 5, czL - hd, cxL + hw, 5, czL - hd, BEAM_H_X);
        // roof
        gableRoofZ(c, cxL, czL - hd - 1, czL + hd + 1, 6, hw);
        // The ceiling at y 5 is what the lantern at y 4 hangs from.
        fill(c, cxL - hw + 1, 5, czL - hd + 1, cxL + hw - 1, 5, czL + hd - 1, PLANK);
        // shimenawa across the entrance
        fill(c, cxL - hw + 1, 5, czL - hd, cxL + hw - 1, 5, czL - hd, CHAIN_X);
        // paper charm + hanging lantern inside
        set(c, cxL, 4, czL - hd + 1, WHITE_WOOL);
        set(c, cxL, 4, czL, SOUL_LANTERN_HANG);
    }

    private static void buildSubShrineEast(Ctx c) {
        int cxL = CX + 23, czL = 28;
        // hw and hd of 4 give a 9 by 9 platform. The chest at czL + 3 is the position the guardian
        // statue links to.
        miniShrine(c, cxL, czL, 4, 4, RED_DARK);
        set(c, cxL, 2, czL + 3, CHISELED);
        // chest with a Sealing Ofuda against the back wall
        ofudaChest(c, cxL, 3, czL + 3, "shukisha_onimen");
        // accent block in the back wall
        set(c, cxL, 4, czL + 4, RED_DARK);
        // two plinth blocks near the entrance
        set(c, cxL - 3, 2, czL - 2, PLINTH); set(c, cxL + 3, 2, czL - 2, PLINTH);
    }

    private static void buildSubShrineWest(Ctx c) {
        int cxL = CX - 23, czL = 28;
        miniShrine(c, cxL, czL, 4, 4, PLINTH_BRICK);
        // polished blackstone strip in the platform
        fill(c, cxL - 1, 1, czL - 3, cxL + 1, 1, czL + 2, class_2246.field_23873.method_9564());
        set(c, cxL - 4, 2, czL, CHISELED); set(c, cxL + 4, 2, czL, CHISELED);
        set(c, cxL, 2, czL + 3, CHISELED);
        // chest with a Sealing Ofuda
        ofudaChest(c, cxL, 3, czL + 3, "shukisha_karakuri");
    }

    // ---- pass 6: 社務所 office pavilion ----

    private static void buildShamusho(Ctx c) {
        // The rear wall at z 58 is where the back sub-shrine's passage begins, at z 59.
        int x0 = 51, x1 = 60, z0 = 48, z1 = 58; // beside the haiden
        fill(c, x0, 1, z0, x1, 1, z1, FOUNDATION);
        wallRing(c, x0, z0, x1, z1, 2, 4, WHITE);
        pillar(c, x0, z0, 2, 5, BEAM);
        pillar(c, x1, z0, 2, 5, BEAM);
        pillar(c, x0, z1, 2, 5, BEAM);
        pillar(c, x1, z1, 2, 5, BEAM);
        fill(c, x0, 5, z0, x1, 5, z1, PLANK);
        // The roof's centre z is 53 with half 3, so its lowest stairs at y 5 replace the ceiling
        // planks at z 50 and z 56.
        gableRoofX(c, (z0 + z1) / 2, x0 - 1, x1 + 1, 5, 3);
        // front doorway flanked by lantern posts
        fill(c, x0 + 4, 2, z0, x0 + 5, 3, z0, AIR);
        set(c, x0 + 3, 2, z0 - 1, LANTERN_POST); set(c, x0 + 3, 3, z0 - 1, SOUL_LANTERN_TOP);
        set(c, x0 + 6, 2, z0 - 1, LANTERN_POST); set(c, x0 + 6, 3, z0 - 1, SOUL_LANTERN_TOP);
        // red wool bands on the front wall + lanterns inside
        pillar(c, x0 + 3, z0, 4, 5, RED_WOOL);
        pillar(c, x0 + 6, z0, 4, 5, RED_WOOL);
        set(c, x0 + 4, 4, z0 + 2, SOUL_LANTERN_HANG);
        set(c, x0 + 4, 4, z0 + 5, SOUL_LANTERN_HANG);
        set(c, x0 + 4, 4, z1 - 1, SOUL_LANTERN_HANG);
        // x 55..56 at z 58 lines up with the passage at cxL ± 1 (x 55..57) behind the shamusho.
        fill(c, x0 + 4, 2, z1, x0 + 5, 3, z1, AIR); // rear doorway
        set(c, x0 + 4, 4, z1, WHITE_WOOL); // noren over the rear doorway
    }

    private static void buildSubShrineBack(Ctx c) {
        // 小祠 behind the shamusho, reached by a short covered passage
        int cxL = CX + 25, czL = 66, hw = 4, hd = 4;
        int x0 = cxL - hw, x1 = cxL + hw, z0 = czL - hd, z1 = czL + hd;

        // ---- covered passage from behind the shamusho ----
        fill(c, cxL - 1, 1, 59, cxL + 1, 1, z0, FOUNDATION);
        // The passage runs up to z0 and cuts into the shrine's front. The platform and wall ring
        // below overwrite that row, and the front doorway then reopens it.
        fill(c, cxL - 1, 2, 59, cxL + 1, 4, z0, AIR); // open passage
        fill(c, cxL - 2, 5, 59, cxL + 2, 5, z0, PLINTH); // passage roof slab
        set(c, cxL, 4, 60, SOUL_LANTERN_HANG);
        set(c, cxL, 4, z0 - 1, SOUL_LANTERN_HANG);

        // ---- the shrine proper ----
        fill(c, x0, 1, z0, x1, 1, z1, PLINTH_BRICK);
        fill(c, x0 + 1, 2, z0 + 1, x1 - 1, 2, z1 - 1, FLOOR_WOOD);
        wallRing(c, x0, z0, x1, z1, 2, 6, WHITE);
        // taller corner posts
        pillar(c, x0, z0, 2, 7, RED);
        pillar(c, x1, z0, 2, 7, RED);
        pillar(c, x0, z1, 2, 7, RED);
        pillar(c, x1, z1, 2, 7, RED);
        // ceiling + gable roof
        fill(c, x0, 7, z0, x1, 7, z1, PLANK);
        gableRoofZ(c, cxL, z0 - 1, z1 + 1, 8, hw);
        // front doorway
        fill(c, cxL - 1, 2, z0, cxL + 1, 4, z0, AIR);
        // hanging lanterns in the corners
        set(c, x0 + 1, 6, z0 + 1, SOUL_LANTERN_HANG);
        set(c, x1 - 1, 6, z0 + 1, SOUL_LANTERN_HANG);
        set(c, x0 + 1, 6, z1 - 1, SOUL_LANTERN_HANG);
        set(c, x1 - 1, 6, z1 - 1, SOUL_LANTERN_HANG);
        // central hanging lantern
        set(c, cxL, 6, czL, SOUL_LANTERN_HANG);

        // chest with a Sealing Ofuda on a stand against the back wall,
        // chiseled accents in the wall above
        set(c, cxL - 2, 4, z1, CHISELED);
        set(c, cxL, 4, z1, CHISELED);
        set(c, cxL + 2, 4, z1, CHISELED);
        set(c, cxL, 2, z1 - 1, CHISELED); // stand
        // The chest stands on the chiseled stand at y 2. Its position (CX + 25, 3, 69) is the one
        // the guardian statue links to.
        ofudaChest(c, cxL, 3, z1 - 1, "shukisha_fushi");
        set(c, cxL - 1, 3, z1 - 1, PLINTH);
        set(c, cxL + 1, 3, z1 - 1, PLINTH);
        set(c, cxL, 5, z1 - 1, WHITE_WOOL);
    }

    // ---- pass 7: 拝殿 prayer hall ----

    private static void buildHaiden(Ctx c) {
        // x 23..39 is CX ± 8, so a gable with half 8 spans exactly the hall width. The honden,
        // built next, overwrites this hall's row at z 53 and its steps take z 52.
        int x0 = 23, x1 = 39, z0 = 48, z1 = 53;
        fill(c, x0, 1, z0, x1, 1, z1, PLINTH_BRICK);
        fill(c, x0 + 1, 2, z0 + 1, x1 - 1, 2, z1 - 1, FLOOR_WOOD);
        // open hall: corner posts plus a front colonnade
        pillar(c, x0, z0, 1, 6, RED); pillar(c, x1, z0, 1, 6, RED);
        pillar(c, x0, z1, 1, 6, RED); pillar(c, x1, z1, 1, 6, RED);
        pillar(c, 27, z0, 1, 6, RED); pillar(c, 35, z0, 1, 6, RED); // front colonnade
        // beam layer + roof (gable along Z)
        fill(c, x0, 6, z0, x1, 6, z1, BEAM_H_X);
        gableRoofZ(c, CX, z0 - 1, z1 + 1, 7, 8);
        // hanging lanterns
        set(c, x0 + 2, 5, z0, SOUL_LANTERN_HANG);
        set(c, x1 - 2, 5, z0, SOUL_LANTERN_HANG);
        set(c, CX, 5, z0 + 2, SOUL_LANTERN_HANG);
    }

    // ---- pass 8: 本殿 sanctum ----

    private static void buildHonden(Ctx c) {
        int x0 = 13, x1 = 49, z0 = 54, z1 = 85;
        // (54 + 85) / 2 + 1 = 70. registerHondenWard and the guardian statue repeat this row, so
        // they must change with it.
        int bz = (z0 + z1) / 2 + 1; // mandala row
        // raised two-block platform + floor
        fill(c, x0 - 1, 1, z0 - 1, x1 + 1, 2, z1, PLINTH_BRICK);
        fill(c, x0, 3, z0, x1, 3, z1, FLOOR_WOOD);
        // front steps up to the platform
        for (int x = 25; x <= 37; x++) {
            set(c, x, 1, z0 - 2, stair(class_2246.field_23861, class_2350.field_11035, false));
            set(c, x, 2, z0 - 1, stair(class_2246.field_23861, class_2350.field_11035, false));
        }
        // Columns run y 3..14. The beam layer at y 14 caps them, and the main roof eave starts at
        // y 15.
        int pTop = 14; // column height
        // pillar rows along the front and back
        int[] xs = {x0, x0 + 6, x0 + 12, CX, x1 - 12, x1 - 6, x1};
        for (int x : xs) {
            pillar(c, x, z0, 3, pTop, RED);           // front row
            pillar(c, x, z1 - 1, 3, pTop, RED);       // back wall line
        }
        // side columns along both flanks
        pillar(c, x0, (z0 + z1) / 2, 3, pTop, RED);
        pillar(c, x1, (z0 + z1) / 2, 3, pTop, RED);
        // white plaster side and back walls
        fill(c, x0, 4, z0, x0, pTop - 1, z1 - 1, WHITE);
        fill(c, x1, 4, z0, x1, pTop - 1, z1 - 1, WHITE);
        fill(c, x0, 4, z1 - 1, x1, pTop - 1, z1 - 1, WHITE);
        fill(c, x0, pTop, z0, x1, pTop, z1 - 1, BEAM_H_X);   // beam layer
        // front corner beams
        fill(c, x0, 4, z0, x0, pTop, z0, BEAM);
        fill(c, x1, 4, z0, x1, pTop, z0, BEAM);
        // The front wall leaves x 28..34 for the bars, which replace the column at CX from y 4 to
        // 8.
        fill(c, x0 + 1, 4, z0, 27, pTop - 1, z0, RED_DARK);  // front wall either side of the gate
        fill(c, 35, 4, z0, x1 - 1, pTop - 1, z0, RED_DARK);

        // the central bay is closed by iron bars with the seal gate in the middle,
        // opened through the three ofuda pedestals in front of it
        fill(c, 28, 4, z0, 34, 8, z0, SEAL_BARS);
        set(c, CX, 6, z0, ModBlocks.SEAL_GATE.method_9564());
        // Place the three pedestals, each linked to the gate and the mandala.
        class_2338 gateWorld = c.world(CX, 6, z0);
        class_2338 mandalaWorld = c.world(CX, 3, bz);
        // Each pedestal gets the gate and mandala as world positions. A pedestal stamped in one
        // chunk slice therefore links correctly even when the gate lands in another slice.
        placeOfudaPedestal(c, 27, 3, z0 - 1, gateWorld, mandalaWorld);
        placeOfudaPedestal(c, CX, 3, z0 - 1, gateWorld, mandalaWorld);
        placeOfudaPedestal(c, 35, 3, z0 - 1, gateWorld, mandalaWorld);
        // The pedestal positions here repeat the placements above, so the two must stay in step.
        // The gate is wired only in the slice that holds its own position.
        if (c.allows(gateWorld) && c.level.method_8321(gateWorld)
                instanceof SealGateBlockEntity g) {
            g.setMandalaPos(mandalaWorld);
            g.setPedestals(
                    c.world(27, 3, z0 - 1),
                    c.world(CX, 3, z0 - 1),
                    c.world(35, 3, z0 - 1)
            );
        }
        // shimenawa chain with paper shide above the gate
        fill(c, 27, 9, z0, 35, 9, z0, CHAIN_X);
        set(c, 28, 8, z0, WHITE_WOOL); set(c, CX, 9, z0, WHITE_WOOL); set(c, 34, 8, z0, WHITE_WOOL);

        // main gable roof over the whole hall
        gableRoofZ(c, CX, z0 - 2, z1 + 1, pTop + 1, 18);
        // small slab canopy over the pedestals
        fill(c, 26, 9, z0 - 1, 36, 9, z0 - 1, ROOF_SLAB_BOT);
        fill(c, 27, 10, z0 - 1, 35, 10, z0 - 1, ROOF_SLAB_BOT);
        set(c, 26, 8, z0 - 1, BEAM); set(c, 36, 8, z0 - 1, BEAM);
        // beams along the ridge, with upright beams near both ends
        for (int z = z0 + 2; z <= z1 - 2; z += 3) set(c, CX, pTop + 19, z, BEAM_H_X);
        set(c, CX - 1, pTop + 20, z0 + 2, BEAM); set(c, CX + 1, pTop + 20, z0 + 2, BEAM);
        set(c, CX - 1, pTop + 20, z1 - 2, BEAM); set(c, CX + 1, pTop + 20, z1 - 2, BEAM);

        // altar floor around the mandala: dark 7x7 square with a red 5x5 inside
        fill(c, CX - 3, 3, bz - 3, CX + 3, 3, bz + 3, RED_DARK);
        // The red 5 by 5 replaces the middle of the dark 7 by 7, and the mandala then replaces its
        // centre. Together they take the floor at x 28..34, z 67..73.
        fill(c, CX - 2, 3, bz - 2, CX + 2, 3, bz + 2, RED);
        set(c, CX, 3, bz, ModBlocks.ASURA_MANDALA.method_9564());
        // markDungeon runs only in the slice that holds the mandala.
        if (c.allows(mandalaWorld) && c.level.method_8321(mandalaWorld) instanceof AsuraMandalaBlockEntity m) {
            m.markDungeon();
        }

        // reward chest against the back wall
        lootChest(c, CX, 4, z1 - 2, "shukisha_boss_reward");

        // sea lanterns set into the front and back pillars
        for (int x : xs) for (int pz : new int[]{z0, z1 - 1}) {
            set(c, x, pTop - 4, pz, BEAM); set(c, x, pTop - 3, pz, SEA_LANTERN); set(c, x, pTop - 2, pz, BEAM);
        }
        // sea lanterns in the ceiling
        for (int zz = z0 + 3; zz <= z1 - 2; zz += 4)
            for (int xx = x0 + 4; xx <= x1 - 4; xx += 5)
                set(c, xx, pTop, zz, SEA_LANTERN);

        // rows of hanging soul lanterns under the ceiling
        for (int zz = z0 + 4; zz <= z1 - 3; zz += 5) {
            // Rows at z 58, 63, 68, 73, 78 under x 19, CX and 43 hang from the beam layer at y 14.
            for (int xx : new int[]{x0 + 6, CX, x1 - 6}) {
                set(c, xx, pTop - 1, zz, SOUL_LANTERN_HANG);
            }
        }

        // floor lights with plinth borders across the hall
        for (int zz = z0 + 5; zz <= z1 - 4; zz += 6) {
            // Cells fall at z 59, 65, 71, 77 and x 18, 24, 30, 36, 42. Only (30, 71) is within 4
            // of the mandala on both axes, so it is the one skipped, and no plinth border reaches
            // the 7 by 7 altar.
            for (int xx = x0 + 5; xx <= x1 - 5; xx += 6) {
                // keep the altar area free
                if (Math.abs(xx - CX) > 4 || Math.abs(zz - bz) > 4) {
                    set(c, xx, 3, zz, SEA_LANTERN);
                    set(c, xx - 1, 3, zz, PLINTH); set(c, xx + 1, 3, zz, PLINTH);
                    set(c, xx, 3, zz - 1, PLINTH); set(c, xx, 3, zz + 1, PLINTH);
                }
            }
        }

        // flanking lanterns so the forecourt isn't dark
        stoneLantern(c, 21, z0 - 2);
        stoneLantern(c, 41, z0 - 2);
        stoneLantern(c, x0 - 2, z0 - 2);
        stoneLantern(c, x0 - 2, z1 - 6);
    }

    /** Register a ward zone over the honden, anchored to the mandala. */
    private static void registerHondenWard(Ctx c) {
        // These bounds and bz repeat buildHonden's values and must be kept identical to them, or
        // the ward will not line up with the hall.
        int x0 = 13, x1 = 49, z0 = 54, z1 = 85;
        int bz = (z0 + z1) / 2 + 1;
        class_2338 mandala = c.world(CX, 3, bz);
        // the hall platform including the front steps
        class_2338[] corners = {
                c.world(x0 - 1, 0, z0 - 2), c.world(x1 + 1, 0, z0 - 2),
                c.world(x0 - 1, 0, z1 + 1), c.world(x1 + 1, 0, z1 + 1)
        };
        // Corners go through world() and then min/max because the facing can flip or swap the
        // axes. Facing north, local z1 maps to the smallest world z; facing west, local z runs
        // along world x.
        int minX = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (class_2338 p : corners) {
            minX = Math.min(minX, p.method_10263()); maxX = Math.max(maxX, p.method_10263());
            minZ = Math.min(minZ, p.method_10260()); maxZ = Math.max(maxZ, p.method_10260());
        }
        // The zone runs from the foundation top up to CLEAR_TOP + 24 = 64 blocks above it.
        // Horizontally it spans the step row at z0 - 2 to one past the back wall, and one column
        // past each side.
        int minY = c.baseY, maxY = c.baseY + CLEAR_TOP + 24;
        ShukishaWardState.get(c.level.method_8410()).addZone(minX, minY, minZ, maxX, maxY, maxZ, mandala);
    }

    // ---- west annexes ----

    /** Small gabled hall with a side opening, a hanging lantern and a loot chest. */
    private static void simpleHall(Ctx c, int x0, int x1, int z0, int z1, class_2680 wall, String lootTable) {
        // The gable covers only seven rows around the middle z, while the plank ceiling at y 5
        // spans the whole hall.
        fill(c, x0, 1, z0, x1, 1, z1, FOUNDATION);
        wallRing(c, x0, z0, x1, z1, 2, 4, wall);
        pillar(c, x0, z0, 2, 5, BEAM); pillar(c, x1, z0, 2, 5, BEAM);
        pillar(c, x0, z1, 2, 5, BEAM); pillar(c, x1, z1, 2, 5, BEAM);
        fill(c, x0, 5, z0, x1, 5, z1, PLANK);
        gableRoofX(c, (z0 + z1) / 2, x0 - 1, x1 + 1, 5, 3);
        // opening in the x1 side wall
        fill(c, x1, 2, (z0 + z1) / 2, x1, 3, (z0 + z1) / 2, AIR);
        set(c, (x0 + x1) / 2, 4, (z0 + z1) / 2, SOUL_LANTERN_HANG);
        lootChest(c, x0 + 1, 2, z0 + 1, lootTable);
    }

    private static void buildWestAnnexes(Ctx c) {
        // two halls and a small shrine
        simpleHall(c, 3, 11, 40, 50, BEAM, "shukisha_treasure_hall");
        simpleHall(c, 3, 11, 56, 66, WHITE, "shukisha_storehouse");
        miniShrine(c, 7, 75, 3, 3, RED_DARK);
    }
}
