/*
 * Builds a fixed village layout block by block in a local frame: x runs across the footprint from
 * 0 to W with the centerline at CX, y counts up from the ground layer at 0, and z runs from the
 * entrance at 0 back to D. Both entry points wrap the target level, origin, facing and optional
 * clip box in a Ctx and pass it to buildAll. buildAll runs the section builders in a fixed order,
 * so later sections overwrite earlier ones, and villagers are spawned last. Every block write goes
 * through set, which maps local to world coordinates, drops positions outside the clip box and
 * turns the state to the facing. The chest and barrel helpers attach loot tables from the
 * trick_quiver namespace after the container block is placed.
 */
package com.galrivia.structure;

import com.galrivia.block.KomainuStatueBlock;
import com.galrivia.item.grimoire.GrimoireSelection;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModVillagers;

import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2621;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2742;
import net.minecraft.class_2756;
import net.minecraft.class_2760;
import net.minecraft.class_2771;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3850;
import net.minecraft.class_3852;
import net.minecraft.class_3854;
import net.minecraft.class_3867;
import net.minecraft.class_52;
import net.minecraft.class_5281;
import net.minecraft.class_5321;
import net.minecraft.class_5425;
import net.minecraft.class_7924;

/**
 * The Yashi Village structure. It is built either in front of the player by the
 * grimoire summon, or during world generation, where every block write is
 * clipped to the chunk box being generated.
 */
public final class YashiVillage {
    private YashiVillage() {}

    /** Footprint width (local x) and depth (local z). */
    public static final int W = 60;
    public static final int D = 64;
    /** Local x of the centerline. */
    public static final int CX = 30;
    /** Default summon distance in front of the player. */
    private static final int FRONT = 4;

    /**
     * Passed unchanged as the last argument of every block write made in set.
     */
    private static final int FLAG = 2;

    // ---------------- palette ----------------
    private static final class_2680 GRASS = class_2246.field_10219.method_9564();
    private static final class_2680 DIRT = class_2246.field_10566.method_9564();
    /**
     * FOUND and PAVING are the same state, as are FOUND_M and PAVING_M; the two names only mark
     * where each is used.
     */
    private static final class_2680 FOUND = class_2246.field_10056.method_9564();
    private static final class_2680 FOUND_M = class_2246.field_10065.method_9564();
    private static final class_2680 STONEWALL = class_2246.field_10625.method_9564();
    private static final class_2680 PAVING = class_2246.field_10056.method_9564();
    private static final class_2680 PAVING_M = class_2246.field_10065.method_9564();
    private static final class_2680 PATH = class_2246.field_10194.method_9564();
    private static final class_2680 GRAVEL = class_2246.field_10255.method_9564();

    private static final class_2680 PLASTER = class_2246.field_10611.method_9564();

    private static final class_2680 POST = class_2246.field_10010.method_9564();
    /**
     * BEAM_X and BEAM_Z differ only in their axis property; rows running along local x use BEAM_X
     * and rows along local z use BEAM_Z, and set's rotation turns both with the facing.
     */
    private static final class_2680 BEAM_X = class_2246.field_10244.method_9564().method_11657(class_2741.field_12496, class_2350.class_2351.field_11048);
    private static final class_2680 BEAM_Z = class_2246.field_10244.method_9564().method_11657(class_2741.field_12496, class_2350.class_2351.field_11051);
    private static final class_2680 WOOD = class_2246.field_9975.method_9564();
    private static final class_2680 ENGAWA = class_2246.field_10558.method_9564();

    private static final class_2680 SHOJI = class_2246.field_10087.method_9564();
    private static final class_2680 SHOJI_PANE = class_2246.field_9991.method_9564();
    private static final class_2680 TATAMI = class_2246.field_28681.method_9564();
    private static final class_2680 TATAMI_RIM = class_2246.field_10374.method_9564();

    private static final class_2680 ROOF = class_2246.field_28896.method_9564();
    private static final class_2680 RIDGE = class_2246.field_23873.method_9564();
    private static final class_2680 ROOF_SLAB = class_2246.field_28898.method_9564().method_11657(class_2741.field_12485, class_2771.field_12681);
    private static final class_2680 RED = class_2246.field_10058.method_9564();
    private static final class_2680 RED_DK = class_2246.field_9986.method_9564();
    private static final class_2680 RED_WOOL = class_2246.field_10314.method_9564();
    private static final class_2680 WHITE_WOOL = class_2246.field_10446.method_9564();
    private static final class_2680 WHITE_CARPET = class_2246.field_10466.method_9564();
    private static final class_2680 FENCE = class_2246.field_10020.method_9564();
    /**
     * Same block as POST, used for the tree trunk and branches.
     */
    private static final class_2680 LOG = class_2246.field_10010.method_9564();
    /**
     * Both leaf states have field_12514 set to true; canopyDisc mixes them.
     */
    private static final class_2680 LEAVES = class_2246.field_10503.method_9564().method_11657(class_2741.field_12514, true);
    private static final class_2680 DARK_LEAVES = class_2246.field_10035.method_9564().method_11657(class_2741.field_12514, true);
    private static final class_2680 HAY = class_2246.field_10359.method_9564();
    private static final class_2680 CHAIN = class_2246.field_23985.method_9564();
    private static final class_2680 LANT = class_2246.field_16541.method_9564();
    /**
     * LANT with field_16561 set to true; it is placed only under a chain, plank, beam or slab
     * (hangLantern, lightRoom, buildTargetRange).
     */
    private static final class_2680 LANT_H = class_2246.field_16541.method_9564().method_11657(class_2741.field_16561, true);
    private static final class_2680 SOUL = class_2246.field_22110.method_9564();
    private static final class_2680 CHEST = class_2246.field_10034.method_9564();
    private static final class_2680 TARGET = class_2246.field_22422.method_9564();
    private static final class_2680 WATER = class_2246.field_10382.method_9564();
    private static final class_2680 LILY = class_2246.field_10588.method_9564();
    private static final class_2680 BELL = class_2246.field_16332.method_9564();
    private static final class_2680 BARS = class_2246.field_10576.method_9564();
    private static final class_2680 COMPOSTER = class_2246.field_17563.method_9564();
    private static final class_2680 BARREL = class_2246.field_16328.method_9564();
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    // -----------------------------------------------------------------
    // local -> world transform
    // -----------------------------------------------------------------
    private static final class Ctx {
        /**
         * Receives every block write, block-entity lookup and entity spawn made for this build.
         */
        final class_5425 level;
        final int ox, oz;     // world xz of local (CX, 0)
        final int baseY;      // world y of local y = 0 (ground layer)
        /**
         * World direction of local +z; world() multiplies it by lz.
         */
        final class_2350 forward;
        /**
         * World direction of local +x, taken from forward through method_10160; world() multiplies
         * it by (lx - CX).
         */
        final class_2350 right;
        final class_3341 clip; // null = unrestricted (summoned placement)
        /**
         * Clip box converted to local coordinates; fill clamps its loops to these bounds so it
         * skips cells that could never pass allows.
         */
        final int clxMin, clxMax, clyMin, clyMax, clzMin, clzMax;

        Ctx(class_5425 level, int ox, int oz, int baseY, class_2350 forward, class_3341 clip) {
            this.level = level;
            this.ox = ox;
            this.oz = oz;
            this.baseY = baseY;
            this.forward = forward;
            this.clip = clip;
            this.right = forward.method_10160();
            // Three facings get their own rotation; every other facing, including the one
            // generateInWorld passes, takes the default arm.
            this.rot = switch (forward) {
                case field_11039 -> class_2470.field_11463;
                case field_11043 -> class_2470.field_11464;
                case field_11034 -> class_2470.field_11465;
                default -> class_2470.field_11467;
            };
            if (clip != null) {
                // Clip bounds converted to local coordinates; this assumes the
                // unrotated (south-facing) world-gen placement.
                clxMin = clip.method_35415() - ox + CX;
                clxMax = clip.method_35418() - ox + CX;
                clyMin = clip.method_35416() - baseY;
                clyMax = clip.method_35419() - baseY;
                clzMin = clip.method_35417() - oz;
                clzMax = clip.method_35420() - oz;
            } else {
                // Half-range sentinels, so for a summoned build the Math.max/Math.min clamps in
                // fill leave every requested range unchanged.
                clxMin = Integer.MIN_VALUE / 2;
                clxMax = Integer.MAX_VALUE / 2;
                clyMin = Integer.MIN_VALUE / 2;
                clyMax = Integer.MAX_VALUE / 2;
                clzMin = Integer.MIN_VALUE / 2;
                clzMax = Integer.MAX_VALUE / 2;
            }
        }

        /**
         * Rotation applied to every state in set, so direction properties given in local terms
         * come out relative to forward.
         */
        private final class_2470 rot;

        /** local (x across, +y = up, +z = forward) -> world */
        class_2338 world(int lx, int ly, int lz) {
            // Offset from the centerline, so local x = CX maps to world ox and oz with no sideways
            // shift.
            int rx = lx - CX;
            // World position = origin + lz steps along forward + rx steps along right; for example
            // local (CX + 2, 5, 3) lands at ox + 3·forward.x + 2·right.x, oz + 3·forward.z +
            // 2·right.z, y = baseY + 5.
            int wx = ox + forward.method_10148() * lz + right.method_10148() * rx;
            int wz = oz + forward.method_10165() * lz + right.method_10165() * rx;
            return new class_2338(wx, baseY + ly, wz);
        }

        boolean allows(class_2338 wp) {
            // The test uses the world position, so it filters correctly for any facing; with no
            // clip box every position passes.
            return clip == null || clip.method_14662(wp);
        }

        float yawTowardFront() {  // villagers face back toward the entrance
            return forward.method_10153().method_10144();
        }
    }

    // -----------------------------------------------------------------
    // entry points
    // -----------------------------------------------------------------

    public static void performSummon(class_3218 level, class_1657 player, GrimoireSelection settings) {
        // The player's facing becomes forward, so the village extends away from the player, with
        // its entrance row at the computed front position.
        class_2350 face = player.method_5735();
        int px = player.method_24515().method_10263();
        int pz = player.method_24515().method_10260();
        // The front position is moved settings.distance() blocks along the facing, or FRONT (4)
        // when the selection is empty; its y is unused because the ground height is read next.
        class_2338 front = new class_2338(px, 0, pz).method_10079(face,
                settings.isEmpty() ? FRONT : settings.distance());
        // Height from the level's heightmap at the front column; the ground layer is placed one
        // below it, so local y 0 replaces the block just under that height.
        int groundY = level.method_8624(class_2902.class_2903.field_13194, front.method_10263(), front.method_10260());
        // A null clip means nothing is filtered, so the whole village is written in one call.
        Ctx c = new Ctx(level, front.method_10263(), front.method_10260(),
                groundY - 1, face, null);
        buildAll(c);
        // Reports the front x, ground height and front z through a translatable message.
        player.method_7353(
                class_2561.method_43469("message.trick_quiver.yashi_village.placed",
                        front.method_10263(), groundY, front.method_10260())
                        .method_27692(class_124.field_1065), true);
    }

    /**
     * ox and oz are the world position of local (CX, 0), the entrance midpoint, not the footprint
     * corner. Each call replays the whole build, but only writes inside chunkBox take effect, so
     * the caller can invoke it once per box.
     */
    public static void generateInWorld(class_5281 level, class_3341 chunkBox, int ox, int baseY, int oz) {
        Ctx c = new Ctx(level, ox, oz, baseY, class_2350.field_11035, chunkBox);
        buildAll(c);
    }

    /**
     * terrace runs first because it clears the air and lays the ground that every later section
     * builds on or overwrites. populate runs last so the villagers spawn into finished buildings.
     */
    private static void buildAll(Ctx c) {
        terrace(c);
        buildApproachAndTorii(c);
        buildPlaza(c);
        buildWorkshops(c);
        buildHousesAndStorehouse(c);
        buildWatchTower(c);
        buildGarden(c);
        buildPathsAndLanterns(c);
        populate(c);
    }

    // -----------------------------------------------------------------
    // primitives — every call goes through the region clip
    // -----------------------------------------------------------------

    private static void set(Ctx c, int lx, int ly, int lz, class_2680 s) {
        // Every builder ends up here, so clipping and rotation hold for the whole structure.
        class_2338 wp = c.world(lx, ly, lz);
        if (!c.allows(wp)) return;
        // The state is turned by rot, so the direction properties written in local terms (stairs,
        // doors, beds, ladders, statues) follow the summon facing.
        c.level.method_8652(wp, s.method_26186(c.rot), FLAG);
    }

    private static void fill(Ctx c, int x0, int y0, int z0, int x1, int y1, int z1, class_2680 s) {
        // Corners can be given in either order; min/max normalise them before clamping to the clip
        // bounds. If the range lies entirely outside the box, the start ends up above the end and
        // the loops do not run.
        int xa = Math.max(Math.min(x0, x1), c.clxMin);
        int xb = Math.min(Math.max(x0, x1), c.clxMax);
        int ya = Math.max(Math.min(y0, y1), c.clyMin);
        int yb = Math.min(Math.max(y0, y1), c.clyMax);
        int za = Math.max(Math.min(z0, z1), c.clzMin);
        int zb = Math.min(Math.max(z0, z1), c.clzMax);
        // Each cell still passes through set, which checks the exact world position against the
        // clip box.
        for (int x = xa; x <= xb; x++) {
            for (int y = ya; y <= yb; y++) {
                for (int z = za; z <= zb; z++) {
                    set(c, x, y, z, s);
                }
            }
        }
    }

    private static void pillar(Ctx c, int lx, int y0, int y1, int lz, class_2680 s) {
        fill(c, lx, y0, lz, lx, y1, lz, s);
    }

    /** Open a w x h doorway to air. */
    private static void doorway(Ctx c, int lx, int ly, int lz, int w, int h) {
        // The opening spans w blocks along local x and h blocks upward, in the single layer at lz.
        fill(c, lx, ly, lz, lx + w - 1, ly + h - 1, lz, AIR);
    }

    /**
     * Returns a stair state facing localFacing in local terms; top picks field_12619 for the half
     * property, otherwise field_12617. The state is turned to world facing only when it is written
     * through set.
     */
    private static class_2680 stair(class_2248 b, class_2350 localFacing, boolean top) {
        return b.method_9564()
                .method_11657(class_2741.field_12481, localFacing)
                .method_11657(class_2741.field_12518, top ? class_2760.field_12619 : class_2760.field_12617);
    }

    /** Chain with a hanging lantern below it at local (lx,ly,lz). */
    private static void hangLantern(Ctx c, int lx, int ly, int lz) {
        set(c, lx, ly, lz, CHAIN);
        set(c, lx, ly - 1, lz, LANT_H);
    }

    /** Chest with the loot table {@code trick_quiver:chests/<table>}. */
    private static void lootChest(Ctx c, int lx, int ly, int lz, String table) {
        // The clip is checked before writing, so the block-entity lookup below only happens where
        // the chest was actually placed.
        class_2338 wp = c.world(lx, ly, lz);
        if (!c.allows(wp)) return;
        set(c, lx, ly, lz, CHEST);
        // The loot table is attached only if the written block yields the expected block entity;
        // otherwise the chest is left without one.
        if (c.level.method_8321(wp) instanceof class_2595 be) {
            be.method_54867(lootKey(table), c.level.method_8409().method_43055());
            be.method_5431();
        }
    }

    /** Barrel twin of {@link #lootChest}. */
    private static void lootBarrel(Ctx c, int lx, int ly, int lz, String table) {
        // Same clip-then-place order as lootChest, so the lookup below never runs for a position
        // outside the box.
        class_2338 wp = c.world(lx, ly, lz);
        if (!c.allows(wp)) return;
        set(c, lx, ly, lz, BARREL);
        if (c.level.method_8321(wp) instanceof class_2621 be) {
            be.method_54867(lootKey(table), c.level.method_8409().method_43055());
            be.method_5431();
        }
    }

    /**
     * Builds a loot-table registry key from the table name; for example "yashi_barrel" gives
     * trick_quiver:chests/yashi_barrel.
     */
    private static class_5321<class_52> lootKey(String t) {
        return class_5321.method_29179(
                class_7924.field_50079,
                class_2960.method_60655("trick_quiver", "chests/" + t));
    }

    /** Four hanging lanterns under the ceiling of a room (x0,z0)-(x1,z1). */
    private static void lightRoom(Ctx c, int x0, int z0, int x1, int z1, int ceilY) {
        // Takes the midpoints of each quarter of the room. For x 5..17 and z 9..21, mx = 11 and mz
        // = 15, so lanterns go at (8,12), (14,12), (8,18) and (14,18).
        int mx = (x0 + x1) / 2;
        int mz = (z0 + z1) / 2;
        int[][] pts = {
                {(x0 + mx) / 2, (z0 + mz) / 2},
                {(mx + x1) / 2, (z0 + mz) / 2},
                {(x0 + mx) / 2, (mz + z1) / 2},
                {(mx + x1) / 2, (mz + z1) / 2}};
        // A plank at the ceiling height carries the lantern hung one block below it; waBuilding
        // passes wallH, where the interior is still air.
        for (int[] p : pts) {
            set(c, p[0], ceilY, p[1], ENGAWA);
            set(c, p[0], ceilY - 1, p[1], LANT_H);
        }
    }

    /** Fence post topped with a lantern. */
    private static void andon(Ctx c, int lx, int ly, int lz) {
        set(c, lx, ly, lz, FENCE);
        set(c, lx, ly + 1, lz, LANT);
    }

    /** Two-block bed at local y 2; the second half sits one step along
     *  {@code localFacing}. {@code white} picks the alternate bed block. */
    private static void placeBed(Ctx c, int lx, int lz, class_2350 localFacing, boolean white) {
        // Both halves get the same facing; they differ only in the field_12483 part value. The
        // second half is one step along the local facing, for example lx + 0 and lz ± 1 for a
        // facing along z.
        class_2680 bed = (white ? class_2246.field_10120 : class_2246.field_10069).method_9564()
                .method_11657(class_2741.field_12481, localFacing);
        set(c, lx, 2, lz, bed.method_11657(class_2741.field_12483, class_2742.field_12557));
        set(c, lx + localFacing.method_10148(), 2, lz + localFacing.method_10165(),
                bed.method_11657(class_2741.field_12483, class_2742.field_12560));
    }

    /** Stone lantern: base + shaft + lamp + cap. */
    private static void stoneLantern(Ctx c, int lx, int lz) {
        set(c, lx, 1, lz, FOUND);
        set(c, lx, 2, lz, STONEWALL);
        set(c, lx, 3, lz, LANT);
        set(c, lx, 4, lz, class_2246.field_10131.method_9564());
    }

    // -----------------------------------------------------------------
    // terrace: cleared air above, grass surface, dirt below
    // -----------------------------------------------------------------

    private static void terrace(Ctx c) {
        // Clears up to y 26 and two blocks beyond the footprint on every side, so old terrain
        // cannot poke into the village.
        fill(c, -2, 1, -2, W + 2, 26, D + 2, AIR);
        // The whole pad is grass first; paving, paths and foundations written later replace it at
        // y 0.
        fill(c, -2, 0, -2, W + 2, 0, D + 2, GRASS);
        // Seven layers of dirt fill the ground under the grass layer.
        fill(c, -2, -7, -2, W + 2, -1, D + 2, DIRT);
        // stone border along the back and both sides
        for (int lx = 0; lx <= W; lx++) {
            set(c, lx, 0, D, FOUND);
            set(c, lx, 1, D, (lx & 1) == 0 ? FOUND : FOUND_M);
        }
        // The back row z = D and the side columns x = 0 and x = W get a low wall whose top
        // alternates by parity: even positions FOUND, odd FOUND_M. The front edge is left open for
        // the approach.
        for (int lz = 0; lz <= D; lz++) {
            set(c, 0, 0, lz, FOUND);
            set(c, 0, 1, lz, (lz & 1) == 0 ? FOUND : FOUND_M);
            set(c, W, 0, lz, FOUND);
            set(c, W, 1, lz, (lz & 1) == 0 ? FOUND : FOUND_M);
        }
    }

    // -----------------------------------------------------------------
    // approach path and torii
    // -----------------------------------------------------------------

    private static void buildApproachAndTorii(Ctx c) {
        // gravel approach with a paved center strip
        fill(c, CX - 3, 0, 0, CX + 3, 0, 8, GRAVEL);
        // Written after the gravel, so the middle three columns become paving and one gravel
        // column remains on each side.
        fill(c, CX - 1, 0, 0, CX + 1, 0, 8, PAVING);
        // torii: two legs, top beam, lower beam and center plaque
        fill(c, CX - 5, 1, 3, CX - 4, 7, 3, RED);
        // Each leg is two blocks wide (CX±4..CX±5) and rises from y 1 to 7, at z 3, the same row
        // as all the beams.
        fill(c, CX + 4, 1, 3, CX + 5, 7, 3, RED);
        // Top beam two blocks thick at y 8..9, overhanging the legs by two blocks on each side;
        // the single blocks at CX±8 extend its upper layer one more step.
        fill(c, CX - 7, 8, 3, CX + 7, 9, 3, RED_DK);
        // The lower beam at y 7 spans CX-6..CX+6 and runs through the top layer of both legs.
        fill(c, CX - 6, 7, 3, CX + 6, 7, 3, RED);
        // Center plaque hanging one block below the lower beam.
        fill(c, CX - 1, 6, 3, CX + 1, 6, 3, RED_DK);
        set(c, CX - 8, 9, 3, RED_DK);
        set(c, CX + 8, 9, 3, RED_DK);
        // The stone lanterns stand just inside the torii at z 6, outside the 7-wide gravel path.
        stoneLantern(c, CX - 7, 6);
        stoneLantern(c, CX + 7, 6);
        // posts with wool banners beside the path
        for (int lz = 5; lz <= 7; lz++) {
            set(c, CX - 3, 1, lz, POST);
            set(c, CX - 3, 2, lz, RED_WOOL);
            set(c, CX - 3, 3, lz, RED_WOOL);
        }
    }

    // -----------------------------------------------------------------
    // plaza
    // -----------------------------------------------------------------

    private static void buildPlaza(Ctx c) {
        // paved plaza with mossy noise (rows 9..37, x 20..40)
        for (int lx = CX - 10; lx <= CX + 10; lx++)
            for (int lz = 9; lz <= 37; lz++)
                set(c, lx, 0, lz, ((lx * 7 + lz * 3) % 11 == 0) ? PAVING_M : PAVING);
        // The plaza is paved first, so the well, statues, tree and target range sit on it. In the
        // loop above, PAVING_M is chosen where 7·lx + 3·lz is a multiple of 11; for example lx 20,
        // lz 12 gives 176 = 16·11.
        buildWell(c, CX, 13);
        // The two statues mirror each other across the centerline and differ only in the UN flag.
        komainu(c, CX - 6, 17, false);
        komainu(c, CX + 6, 17, true);
        buildSacredTree(c, CX, 24);
        buildTargetRange(c, CX, 34);
    }

    /**
     * A 3×3 stone base at y 1 carries a ring at y 2 around a single water block in the middle.
     */
    private static void buildWell(Ctx c, int cx, int cz) {
        fill(c, cx - 1, 1, cz - 1, cx + 1, 1, cz + 1, FOUND);
        // Corner cells of the ring (|dx| + |dz| = 2) get POST so they continue into the corner
        // posts at y 3..4; edge cells get FOUND.
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++)
                if (dx != 0 || dz != 0)
                    set(c, cx + dx, 2, cz + dz,
                            (Math.abs(dx) + Math.abs(dz) == 2) ? POST : FOUND);
        set(c, cx, 2, cz, WATER);
        // Roof posts stand only on the four corners, leaving the sides open.
        for (int[] p : new int[][] {{-1, -1}, {1, -1}, {-1, 1}, {1, 1}})
            pillar(c, cx + p[0], 3, 4, cz + p[1], POST);
        // Solid 3×3 roof at y 5, ringed by slabs one block farther out at the same height, with a
        // ridge block on top at y 6.
        fill(c, cx - 1, 5, cz - 1, cx + 1, 5, cz + 1, ROOF);
        // Slab ring on the z sides, spanning cx-2..cx+2; the loop below adds the x sides, writing
        // the corners a second time.
        for (int lx = cx - 2; lx <= cx + 2; lx++) {
            set(c, lx, 5, cz - 2, ROOF_SLAB);
            set(c, lx, 5, cz + 2, ROOF_SLAB);
        }
        for (int lz = cz - 2; lz <= cz + 2; lz++) {
            set(c, cx - 2, 5, lz, ROOF_SLAB);
            set(c, cx + 2, 5, lz, ROOF_SLAB);
        }
        set(c, cx, 6, cz, RIDGE);
        set(c, cx, 4, cz, BELL.method_11657(class_2741.field_17104, class_3867.field_17099));
    }

    /**
     * Replaces the plaza paving under the statue with FOUND_M. FACING is given in local terms and
     * is turned by set like every other state.
     */
    private static void komainu(Ctx c, int lx, int lz, boolean un) {
        class_2680 s = ModBlocks.KOMAINU_STATUE.method_9564()
                .method_11657(KomainuStatueBlock.FACING, class_2350.field_11043)
                .method_11657(KomainuStatueBlock.UN, un)
                .method_11657(KomainuStatueBlock.AWAKE, false);
        set(c, lx, 0, lz, FOUND_M);
        set(c, lx, 1, lz, s);
    }

    /**
     * Two-ring platform: 5×5 mossy stone at y 1, then a 3×3 of another block laid over its middle.
     */
    private static void buildSacredTree(Ctx c, int cx, int cz) {
        fill(c, cx - 2, 1, cz - 2, cx + 2, 1, cz + 2, FOUND_M);
        fill(c, cx - 1, 1, cz - 1, cx + 1, 1, cz + 1, class_2246.field_10520.method_9564());
        int base = 2;
        int top = 15;
        // The 2×2 trunk covers cx-1..cx and cz-1..cz, so it is off-centre by half a block from the
        // canopy discs centred on (cx, cz).
        fill(c, cx - 1, base, cz - 1, cx, top, cz, LOG);
        // Hay ring at y 6 around the trunk. The four side rows touch the trunk, and the loop below
        // adds the four diagonal corners, each topped with white carpet.
        int sy = base + 4;
        fill(c, cx - 2, sy, cz - 1, cx - 2, sy, cz, HAY);
        fill(c, cx + 1, sy, cz - 1, cx + 1, sy, cz, HAY);
        fill(c, cx - 1, sy, cz - 2, cx, sy, cz - 2, HAY);
        fill(c, cx - 1, sy, cz + 1, cx, sy, cz + 1, HAY);
        for (int[] p : new int[][] {{cx - 2, cz - 2}, {cx + 1, cz - 2}, {cx - 2, cz + 1}, {cx + 1, cz + 1}}) {
            set(c, p[0], sy, p[1], HAY);
            set(c, p[0], sy + 1, p[1], WHITE_CARPET);
        }
        // The discs are written after the trunk, so at y 13..15 they replace the trunk's top
        // blocks with leaves; the four logs written last replace leaves in turn, two blocks out
        // from the trunk on every side.
        canopyDisc(c, cx, top - 2, cz, 5);
        canopyDisc(c, cx, top - 1, cz, 6);
        canopyDisc(c, cx, top, cz, 6);
        canopyDisc(c, cx, top + 1, cz, 5);
        canopyDisc(c, cx, top + 2, cz, 4);
        canopyDisc(c, cx, top + 3, cz, 2);
        set(c, cx - 3, top, cz, LOG);
        set(c, cx + 2, top, cz, LOG);
        set(c, cx, top, cz - 3, LOG);
        set(c, cx, top, cz + 2, LOG);
    }

    /**
     * Includes cells with dx² + dz² ≤ r² + 1. For r = 2 this keeps (2,1) with 5 ≤ 5 but drops the
     * corner (2,2) with 8, giving 21 cells.
     */
    private static void canopyDisc(Ctx c, int cx, int ly, int cz, int r) {
        for (int dx = -r; dx <= r; dx++)
            for (int dz = -r; dz <= r; dz++)
                if (dx * dx + dz * dz <= r * r + 1) {
                    // Java's remainder keeps its sign, but only 0 is tested, so every cell where
                    // dx + dz is a multiple of 3 (including negative ones such as -3) gets dark
                    // leaves.
                    class_2680 leaf = ((dx + dz) % 3 == 0) ? DARK_LEAVES : LEAVES;
                    set(c, cx + dx, ly, cz + dz, leaf);
                }
    }

    /**
     * Everything lies in the single row cz, except the slab roof, which is three rows deep.
     */
    private static void buildTargetRange(Ctx c, int cx, int cz) {
        fill(c, cx - 4, 1, cz, cx - 4, 4, cz, POST);
        fill(c, cx + 4, 1, cz, cx + 4, 4, cz, POST);
        // The beam at y 4 runs across both post tops and replaces them, so the posts show as wood
        // only from y 1 to 3.
        fill(c, cx - 4, 4, cz, cx + 4, 4, cz, BEAM_X);
        fill(c, cx - 3, 1, cz, cx + 3, 1, cz, HAY);
        set(c, cx - 2, 2, cz, TARGET);
        set(c, cx, 2, cz, TARGET);
        set(c, cx + 2, 2, cz, TARGET);
        // An 11×3 slab roof one block above the beam, wider than the posts on both sides.
        fill(c, cx - 5, 5, cz - 1, cx + 5, 5, cz + 1, ROOF_SLAB);
        set(c, cx - 3, 3, cz, LANT_H);
        set(c, cx + 3, 3, cz, LANT_H);
    }

    // -----------------------------------------------------------------
    // buildings
    // -----------------------------------------------------------------

    /**
     * Plastered building over x0..x1 / z0..z1: corner posts, beam ring at
     * {@code wallH}, shoji windows on the sides and back, a door centred on the
     * z0 side with an engawa porch in front, ceiling lanterns and a hip roof.
     */
    private static void waBuilding(Ctx c, int x0, int z0, int x1, int z1, int wallH) {
        // The foundation at y 0 and the wood floor at y 1 cover the whole footprint, walls
        // included. Callers lay their interiors after this call, so their floors replace this one.
        fill(c, x0, 0, z0, x1, 0, z1, FOUND);
        fill(c, x0, 1, z0, x1, 1, z1, WOOD);    // floor
        // Clears the interior from y 2 up to wallH so that terrain or earlier writes cannot stay
        // inside.
        fill(c, x0 + 1, 2, z0 + 1, x1 - 1, wallH, z1 - 1, AIR);
        for (int[] p : new int[][] {{x0, z0}, {x1, z0}, {x0, z1}, {x1, z1}})
            pillar(c, p[0], 2, wallH, p[1], POST);
        // Walls fill the gaps between the corner posts; each side stops one short of the corners.
        fill(c, x0 + 1, 2, z0, x1 - 1, wallH, z0, PLASTER);
        fill(c, x0 + 1, 2, z1, x1 - 1, wallH, z1, PLASTER);
        fill(c, x0, 2, z0 + 1, x0, wallH, z1 - 1, PLASTER);
        fill(c, x1, 2, z0 + 1, x1, wallH, z1 - 1, PLASTER);
        // The beam ring at wallH replaces the top wall layer and the post tops on all four sides.
        fill(c, x0, wallH, z0, x1, wallH, z0, BEAM_X);
        fill(c, x0, wallH, z1, x1, wallH, z1, BEAM_X);
        fill(c, x0, wallH, z0, x0, wallH, z1, BEAM_Z);
        fill(c, x1, wallH, z0, x1, wallH, z1, BEAM_Z);
        // Shoji sit at y 3 on both sides and the back; the front wall gets only the door.
        int wy = 3;
        for (int lz = z0 + 1; lz <= z1 - 1; lz++) {
            set(c, x0, wy, lz, SHOJI);
            set(c, x1, wy, lz, SHOJI);
        }
        // Back-wall shoji row, stopping one short of each corner post like the side rows.
        for (int lx = x0 + 1; lx <= x1 - 1; lx++)
            set(c, lx, wy, z1, SHOJI);
        // front door
        int dcx = (x0 + x1) / 2;
        // The centre column uses integer division, so for x 5..17 the door is at x 11; even-width
        // spans put it just left of the middle.
        doorway(c, dcx, 2, z0, 1, 2);
        // Door facing is local, so set turns it to face out of the building in world terms; the
        // two halves differ only in the field_12533 value (y 2 and y 3).
        class_2680 door = class_2246.field_10521.method_9564()
                .method_11657(class_2741.field_12481, class_2350.field_11035)
                .method_11657(class_2741.field_12533, class_2756.field_12607);
        set(c, dcx, 2, z0, door);
        set(c, dcx, 3, z0, door.method_11657(class_2741.field_12533, class_2756.field_12609));
        // engawa porch across the front
        fill(c, x0, 1, z0 - 1, x1, 1, z0 - 1, ENGAWA);
        set(c, dcx, 0, z0 - 2, FOUND);
        // Lantern supports go at wallH, inside the beam ring, one layer below the eave at wallH +
        // 1.
        lightRoom(c, x0, z0, x1, z1, wallH);
        // The roof starts one block above the beam ring so it never overwrites the beams.
        hipRoof(c, x0, z0, x1, z1, wallH + 1);
    }

    /** Stepped hip roof over x0..x1, z0..z1 with a slab eave around it. */
    private static void hipRoof(Ctx c, int x0, int z0, int x1, int z1, int eaveY) {
        // The eave is a slab ring one block outside the footprint; the loop below writes the other
        // two sides, writing the corners a second time.
        for (int lx = x0 - 1; lx <= x1 + 1; lx++) {
            set(c, lx, eaveY, z0 - 1, ROOF_SLAB);
            set(c, lx, eaveY, z1 + 1, ROOF_SLAB);
        }
        for (int lz = z0 - 1; lz <= z1 + 1; lz++) {
            set(c, x0 - 1, eaveY, lz, ROOF_SLAB);
            set(c, x1 + 1, eaveY, lz, ROOF_SLAB);
        }
        // Each pass writes the current rectangle's border as stairs facing inward, then shrinks it
        // by one on every side and rises one block.
        int rx0 = x0, rz0 = z0, rx1 = x1, rz1 = z1, y = eaveY;
        // This condition only matters for a rectangle given with its corners reversed; otherwise
        // the break below always ends the loop before the bounds cross.
        while (rx0 <= rx1 && rz0 <= rz1) {
            // When either span is 0 or 1, the rest is filled solid with a slab cap. A 13×13
            // building with eaveY 7 runs rings at y 7..12 and caps at y 13–14; a 12×10 house
            // shrinks until the z span is 1 and fills a 4×2 top at eaveY + 4.
            if (rx1 - rx0 <= 1 || rz1 - rz0 <= 1) {
                fill(c, rx0, y, rz0, rx1, y, rz1, ROOF);
                fill(c, rx0, y + 1, rz0, rx1, y + 1, rz1, ROOF_SLAB);
                break;
            }
            // Stairs on the front and back rows face opposite local directions, and the columns
            // below face the other pair, so each ring slopes toward its middle; corners are then
            // replaced by full roof blocks.
            for (int lx = rx0; lx <= rx1; lx++) {
                set(c, lx, y, rz0, stair(class_2246.field_28897, class_2350.field_11035, false));
                set(c, lx, y, rz1, stair(class_2246.field_28897, class_2350.field_11043, false));
            }
            for (int lz = rz0; lz <= rz1; lz++) {
                set(c, rx0, y, lz, stair(class_2246.field_28897, class_2350.field_11034, false));
                set(c, rx1, y, lz, stair(class_2246.field_28897, class_2350.field_11039, false));
            }
            set(c, rx0, y, rz0, ROOF);
            set(c, rx1, y, rz0, ROOF);
            set(c, rx0, y, rz1, ROOF);
            set(c, rx1, y, rz1, ROOF);
            // The ring stays centred as it shrinks, which gives the stepped hip shape.
            rx0++;
            rz0++;
            rx1--;
            rz1--;
            y++;
        }
    }

    /**
     * Four 13×13 shells at x 5..17 and 43..55, z 9..21 and 25..37, with wallH 6; the path row at z
     * 23 runs through the gap between the front and back pairs.
     */
    private static void buildWorkshops(Ctx c) {
        // front-left workshop
        waBuilding(c, CX - 25, 9, CX - 13, 21, 6);
        set(c, CX - 23, 2, 11, ModBlocks.ARROW_WORKBENCH.method_9564());
        set(c, CX - 21, 2, 11, ModBlocks.BOW_WORKBENCH.method_9564());
        // The tatami floor is laid after the shell, so it replaces the wood floor at y 1 across
        // its rectangle.
        tatamiRoom(c, CX - 19, 13, CX - 15, 19);
        set(c, CX - 17, 2, 19, class_2246.field_16330.method_9564());
        // Both barrels sit at y 2, on the floor against the back wall.
        lootBarrel(c, CX - 24, 2, 19, "yashi_barrel");
        lootBarrel(c, CX - 23, 2, 19, "yashi_barrel");
        // Facing is local; set turns it with the rest of the building.
        placeBed(c, CX - 15, 12, class_2350.field_11043, false);

        // front-right workshop
        waBuilding(c, CX + 13, 9, CX + 25, 21, 6);
        set(c, CX + 15, 2, 11, ModBlocks.ARROW_WORKBENCH.method_9564());
        set(c, CX + 16, 2, 11, class_2246.field_16331.method_9564());
        lootBarrel(c, CX + 23, 2, 19, "yashi_barrel");
        lootBarrel(c, CX + 23, 3, 19, "yashi_barrel");
        tatamiRoom(c, CX + 19, 14, CX + 23, 19);
        placeBed(c, CX + 15, 18, class_2350.field_11043, false);

        // back-left workshop
        waBuilding(c, CX - 25, 25, CX - 13, 37, 6);
        set(c, CX - 23, 2, 35, ModBlocks.ARCHERS_WORKBENCH.method_9564());
        set(c, CX - 21, 2, 35, class_2246.field_16329.method_9564());
        set(c, CX - 23, 2, 27, class_2246.field_16337.method_9564());
        tatamiRoom(c, CX - 19, 27, CX - 15, 31);
        placeBed(c, CX - 15, 36, class_2350.field_11043, false);
        lootBarrel(c, CX - 24, 2, 35, "yashi_barrel");
        lootBarrel(c, CX - 24, 2, 34, "yashi_barrel");

        // back-right workshop
        waBuilding(c, CX + 13, 25, CX + 25, 37, 6);
        set(c, CX + 23, 2, 35, ModBlocks.BOW_WORKBENCH.method_9564());
        set(c, CX + 21, 2, 35, class_2246.field_16331.method_9564());
        // Bars at y 4, inside the side wall of the back-right workshop.
        for (int lz = 27; lz <= 31; lz++)
            set(c, CX + 15, 4, lz, BARS);
        tatamiRoom(c, CX + 19, 27, CX + 23, 31);
        // This bed faces the other local direction along z, so its second half is at z 26, one
        // step toward the front wall.
        placeBed(c, CX + 23, 27, class_2350.field_11035, false);
        lootBarrel(c, CX + 15, 2, 35, "yashi_barrel");
        lootBarrel(c, CX + 16, 2, 35, "yashi_barrel");
    }

    /** Tatami floor with a rim border. */
    private static void tatamiRoom(Ctx c, int x0, int z0, int x1, int z1) {
        // The tatami goes down first and the border overwrites its outer ring, so a room needs at
        // least three blocks per side to show any tatami in the middle.
        fill(c, x0, 1, z0, x1, 1, z1, TATAMI);
        for (int lx = x0; lx <= x1; lx++) {
            set(c, lx, 1, z0, TATAMI_RIM);
            set(c, lx, 1, z1, TATAMI_RIM);
        }
        for (int lz = z0; lz <= z1; lz++) {
            set(c, x0, 1, lz, TATAMI_RIM);
            set(c, x1, 1, lz, TATAMI_RIM);
        }
    }

    // -----------------------------------------------------------------
    // houses and storehouse
    // -----------------------------------------------------------------

    private static void buildHousesAndStorehouse(Ctx c) {
        // Three houses and the storehouse share z 42, with the x 29..30 path passing between the
        // second house and the storehouse.
        buildHouse(c, CX - 26, 42, CX - 15, 51);
        buildHouse(c, CX - 13, 42, CX - 2, 51);
        buildHouse(c, CX + 15, 42, CX + 26, 51);
        buildStorehouse(c, CX + 1, 42, CX + 13, 53);
    }

    /** House over (x0,z0)-(x1,z1): tatami corner with two beds, a lantern,
     *  furnace, barrels and two workstations. */
    private static void buildHouse(Ctx c, int x0, int z0, int x1, int z1) {
        // Lower walls than the workshops (5 instead of 6), so the eave and roof sit one block
        // lower.
        waBuilding(c, x0, z0, x1, z1, 5);
        // tatami bedding area in the back corner (x0+1..x0+4, rows z1-4..z1-1)
        tatamiRoom(c, x0 + 1, z1 - 4, x0 + 4, z1 - 1);
        // For the house at x 4..15, z 42..51, the tatami is x 5..8, z 47..50 and the beds start at
        // z 49, one white and one plain, side by side.
        placeBed(c, x0 + 2, z1 - 2, class_2350.field_11043, true);
        placeBed(c, x0 + 4, z1 - 2, class_2350.field_11043, false);
        // The lantern post stands between the two beds against the back wall.
        andon(c, x0 + 3, 2, z1 - 1);
        set(c, x1 - 1, 2, z1 - 1,
                class_2246.field_16334.method_9564().method_11657(class_2741.field_12481, class_2350.field_11039));
        // Two loot barrels meet diagonally in the back corner next to the block at (x1-1, z1-1).
        lootBarrel(c, x1 - 1, 2, z1 - 2, "yashi_barrel");
        lootBarrel(c, x1 - 2, 2, z1 - 1, "yashi_barrel");
        set(c, x1 - 1, 2, z0 + 1, class_2246.field_9980.method_9564());
        set(c, x0 + 1, 2, z0 + 1, class_2246.field_10495.method_9564());
    }

    /** Storehouse over (x0,z0)-(x1,z1): loot chests, barrel racks along the
     *  back wall and a walled secret chest chamber behind it. */
    private static void buildStorehouse(Ctx c, int x0, int z0, int x1, int z1) {
        // Built like the other buildings first, so the stone floor below can replace the wood
        // interior.
        waBuilding(c, x0, z0, x1, z1, 6);
        // Leaves the wood floor only under the walls, which carry the outer ring.
        fill(c, x0 + 1, 1, z0 + 1, x1 - 1, 1, z1 - 1, FOUND);
        lootChest(c, x0 + 2, 2, z0 + 2, "yashi_storehouse");
        lootChest(c, x0 + 3, 2, z0 + 2, "yashi_storehouse");
        set(c, x0 + 2, 3, z0 + 2, SOUL);
        // Two stacked loot barrels per column across the whole back interior row.
        for (int lx = x0 + 1; lx <= x1 - 1; lx++) {
            lootBarrel(c, lx, 2, z1 - 1, "yashi_barrel");
            lootBarrel(c, lx, 3, z1 - 1, "yashi_barrel");
        }

        // secret chamber behind the back wall, reached through a gap above a plain barrel
        int gx = x0 + 2;
        set(c, gx, 2, z1 - 1, BARREL);
        // Opens a two-high gap in the back wall behind the barrel column at gx, which lies inside
        // the range the racks loop wrote.
        fill(c, gx, 2, z1, gx, 3, z1, AIR);
        // The air box is cleared first, then floor, ceiling, back wall and side walls are written
        // over its edges, leaving a one-wide, two-deep, three-high space at column gx.
        fill(c, gx - 1, 1, z1 + 1, gx + 1, 4, z1 + 3, AIR);
        // The chamber floor sits at y 0, one below the storehouse floor, which is why the chest
        // below is at y 1.
        fill(c, gx - 1, 0, z1 + 1, gx + 1, 0, z1 + 3, FOUND);
        fill(c, gx - 1, 4, z1 + 1, gx + 1, 4, z1 + 3, ROOF);
        fill(c, gx - 1, 1, z1 + 3, gx + 1, 3, z1 + 3, FOUND);
        fill(c, gx - 1, 1, z1 + 1, gx - 1, 3, z1 + 3, FOUND);
        fill(c, gx + 1, 1, z1 + 1, gx + 1, 3, z1 + 3, FOUND);
        set(c, gx, 3, z1 + 2, SOUL);
        // For the storehouse at x 31..43, z 42..53, gx is 33 and the chest sits at (33, 1, 55).
        lootChest(c, gx, 1, z1 + 2, "yashi_secret");
    }

    /** Two-storey watch tower with an inside ladder, a barred lookout on
     *  top and a hip roof. */
    private static void buildWatchTower(Ctx c) {
        // Footprint x 6..12, z 56..62: a 7×7 tower at the back-left corner, with the lookout at y
        // 13.
        int x0 = CX - 24, z0 = 56, x1 = CX - 18, z1 = 62, top = 13;
        fill(c, x0, 0, z0, x1, 0, z1, FOUND);                       // stone plinth
        for (int[] p : new int[][] {{x0, z0}, {x1, z0}, {x0, z1}, {x1, z1}})
            pillar(c, p[0], 1, top, p[1], POST);
        // The loop runs only for y 1 and y 6, giving wall bands at y 1..4 and 6..9; y 5 and y
        // 10..12 stay open between the posts.
        for (int y = 1; y <= 6; y += 5) {                           // two plaster storeys
            fill(c, x0 + 1, y, z0, x1 - 1, y + 3, z0, PLASTER);
            fill(c, x0 + 1, y, z1, x1 - 1, y + 3, z1, PLASTER);
            fill(c, x0, y, z0 + 1, x0, y + 3, z1 - 1, PLASTER);
            fill(c, x1, y, z0 + 1, x1, y + 3, z1 - 1, PLASTER);
        }
        fill(c, x0 + 1, 1, z0 + 1, x1 - 1, 1, z1 - 1, WOOD);        // ground floor
        fill(c, x0 + 1, 6, z0 + 1, x1 - 1, 6, z1 - 1, WOOD);        // second floor
        // Cuts a 3×3 hole in the second floor, leaving a one-block rim.
        fill(c, x0 + 2, 6, z0 + 2, x1 - 2, 6, z1 - 2, AIR);         // second floor opening
        class_2680 ladder = class_2246.field_9983.method_9564().method_11657(class_2741.field_12481, class_2350.field_11035);
        // The ladder column at x0+1, z0+1 is written after both floors, so it replaces the wood at
        // y 1 and y 6 and runs up to y 11.
        for (int y = 1; y <= top - 2; y++) set(c, x0 + 1, y, z0 + 1, ladder);
        doorway(c, (x0 + x1) / 2, 1, z0, 1, 2);
        // The lookout floor is a one-block ring at y 13; its interior is cleared to air.
        fill(c, x0, top, z0, x1, top, z1, WOOD);                    // lookout floor rim
        fill(c, x0 + 1, top, z0 + 1, x1 - 1, top, z1 - 1, AIR);
        for (int lx = x0; lx <= x1; lx++) {                         // lookout railing
            set(c, lx, top + 1, z0, BARS);
            set(c, lx, top + 1, z1, BARS);
        }
        for (int lz = z0; lz <= z1; lz++) {
            set(c, x0, top + 1, lz, BARS);
            set(c, x1, top + 1, lz, BARS);
        }
        set(c, (x0 + x1) / 2, top + 1, (z0 + z1) / 2, LANT);
        set(c, x1 - 1, 2, z1 - 1, LANT);
        set(c, x1 - 1, 7, z1 - 1, LANT);
        // The eave at y 15 leaves y 14 free for the railing bars.
        hipRoof(c, x0, z0, x1, z1, top + 2);
    }

    /** Gravel garden with a pond, stepping stones, bonsai and stone lanterns. */
    private static void buildGarden(Ctx c) {
        // Garden x 22..54, z 55..62, laid after the buildings.
        int x0 = CX - 8, z0 = 55, x1 = CX + 24, z1 = 62;
        fill(c, x0, 0, z0, x1, 0, z1, GRAVEL);
        // The water replaces gravel at y 0 in the pond rectangle x 38..46, z 57..60.
        fill(c, CX + 8, 0, 57, CX + 16, 0, 60, WATER);      // pond
        // Mossy rim one block outside the pond on all four sides, written at y 0 over gravel.
        for (int lx = CX + 7; lx <= CX + 17; lx++) {
            set(c, lx, 0, 56, FOUND_M);
            set(c, lx, 0, 61, FOUND_M);
        }
        for (int lz = 56; lz <= 61; lz++) {
            set(c, CX + 7, 0, lz, FOUND_M);
            set(c, CX + 17, 0, lz, FOUND_M);
        }
        set(c, CX + 10, 1, 58, LILY);
        set(c, CX + 14, 1, 59, LILY);
        set(c, CX + 12, 1, 57, stair(class_2246.field_10392, class_2350.field_11035, false));
        set(c, CX + 12, 2, 58, class_2246.field_10131.method_9564());
        set(c, CX + 12, 1, 60, stair(class_2246.field_10392, class_2350.field_11043, false));
        // The three bonsai and two stone lanterns sit on the gravel outside the pond rim.
        bonsai(c, CX - 4, 58);
        bonsai(c, CX + 22, 58);
        bonsai(c, CX, 61);
        stoneLantern(c, CX - 6, 56);
        stoneLantern(c, CX + 20, 61);
        set(c, CX + 5, 1, 61, class_2246.field_10131.method_9564());
        set(c, CX + 5, 2, 61, class_2246.field_10593.method_9564());
    }

    /**
     * Three blocks tall: stone base, trunk block, then a single dark-leaf block.
     */
    private static void bonsai(Ctx c, int lx, int lz) {
        set(c, lx, 1, lz, FOUND);
        set(c, lx, 2, lz, class_2246.field_10519.method_9564());
        set(c, lx, 3, lz, DARK_LEAVES);
    }

    /**
     * Runs after the plaza and buildings, so its y 0 path blocks replace paving and grass wherever
     * they cross them.
     */
    private static void buildPathsAndLanterns(Ctx c) {
        // path from the plaza back to the garden, cross path at row 23, stone lanterns
        for (int lz = 38; lz <= 54; lz++) {
            set(c, CX, 0, lz, PATH);
            set(c, CX - 1, 0, lz, PATH);
        }
        // The cross path at z 23 spans x 5..55, passing between the workshop pairs and under the
        // sacred tree's y 1 platform.
        for (int lx = 5; lx <= W - 5; lx++)
            set(c, lx, 0, 23, PATH);
        // The path lanterns stand at z 40; further back the houses and storehouse flank the path.
        stoneLantern(c, CX - 4, 40);
        // The two path lanterns are not symmetric about the centerline (x 26 and x 33) because the
        // path itself covers x 29..30.
        stoneLantern(c, CX + 3, 40);
        stoneLantern(c, CX - 8, 11);
        stoneLantern(c, CX + 8, 11);
        stoneLantern(c, CX - 8, 33);
        stoneLantern(c, CX + 8, 33);
    }

    // -----------------------------------------------------------------
    // inhabitants
    // -----------------------------------------------------------------

    private static void spawnVillager(Ctx c, int lx, int ly, int lz, class_3852 prof, boolean baby) {
        // Checked before the entity is created, so a world-gen call only spawns villagers whose
        // block lies in its clip box.
        class_2338 wp = c.world(lx, ly, lz);
        if (!c.allows(wp)) return;
        // If no entity is created, the villager is skipped without error.
        var v = class_1299.field_6077.method_5883(c.level.method_8410());
        if (v == null) return;
        // Centres the villager on its block at y ly; all villagers get the same yaw and zero
        // pitch.
        v.method_5808(wp.method_10263() + 0.5, wp.method_10264(), wp.method_10260() + 0.5, c.yawTowardFront(), 0.0F);
        // Every villager gets the same type, its own profession and level 1.
        v.method_7195(new class_3850(class_3854.field_17073, prof, 1));
        if (baby) v.method_7217(true);
        v.method_5971();
        // The entity is added to the level only after its position, data and age are set.
        c.level.method_8649(v);
    }

    /**
     * Workshop villagers stand at y 2, on the floor inside their buildings; the others stand
     * around the houses and plaza, including two babies.
     */
    private static void populate(Ctx c) {
        // mod professions in the workshops
        spawnVillager(c, CX - 19, 2, 13, ModVillagers.YASHI_BOW, false);
        spawnVillager(c, CX - 22, 2, 15, ModVillagers.YASHI_ARROW, false);
        spawnVillager(c, CX + 19, 2, 13, ModVillagers.YASHI_ARROW, false);
        spawnVillager(c, CX - 19, 2, 31, ModVillagers.YASHI_ATTACH, false);
        spawnVillager(c, CX + 19, 2, 31, ModVillagers.YASHI_BOW, false);

        // vanilla professions around the houses and plaza
        spawnVillager(c, CX - 6, 2, 46, class_3852.field_17056, false);
        spawnVillager(c, CX - 8, 2, 47, class_3852.field_17056, true);
        spawnVillager(c, CX + 20, 2, 46, class_3852.field_17060, false);
        spawnVillager(c, CX - 22, 2, 46, class_3852.field_17051, false);
        spawnVillager(c, CX, 2, 20, class_3852.field_17051, false);
        spawnVillager(c, CX - 4, 2, 30, class_3852.field_17051, true);
        spawnVillager(c, CX + 4, 2, 28, class_3852.field_17062, false);
    }
}
