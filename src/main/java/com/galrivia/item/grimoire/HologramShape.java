package com.galrivia.item.grimoire;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2382;
import net.minecraft.class_243;
import net.minecraft.class_2680;

/**
 * Approximate, hand-tuned outline for the hologram preview: a list of
 * block-filled boxes inside a bounding size.
 *
 * <p>Y convention: Y=0 is the foundation level.
 */
public record HologramShape(List<Box> boxes, class_2382 size) {

    /**
     * One filled box per entry, from min to max in hologram-local block units. The extent is max
     * minus min, so (2,0,2) to (17,1,17) is the 15×15 floor plate. Boxes may overlap, and nothing
     * here merges or reorders them.
     */
    public record Box(class_243 min, class_243 max, class_2680 state) {}

    /**
     * The size is only stored. Nothing checks that the boxes stay inside it or that each min lies
     * below its max.
     */
    public static Builder builder(class_2382 size) {
        return new Builder(size);
    }

    /**
     * Keeps the boxes in the order block() is called. A shape that was already built does not see
     * later calls.
     */
    public static final class Builder {
        private final List<Box> boxes = new ArrayList<>();
        private final class_2382 size;

        Builder(class_2382 size) { this.size = size; }

        /**
         * The six numbers are the two opposite corners and are stored exactly as given. A max
         * below its min still adds a box. Returns this so calls can be chained.
         */
        public Builder block(double x0, double y0, double z0, double x1, double y1, double z1, class_2680 state) {
            boxes.add(new Box(new class_243(x0, y0, z0), new class_243(x1, y1, z1), state));
            return this;
        }

        /**
         * List.copyOf makes an immutable snapshot, so further block() calls on this builder leave
         * the returned shape unchanged.
         */
        public HologramShape build() { return new HologramShape(List.copyOf(boxes), size); }
    }

    /* ============================== 屋敷村 (Yashi village) ============================== */

    /**
     * Small hut silhouette: floor, walls with interior partitions,
     * door and windows, eaves, a ridge along Z and lantern-topped
     * corner posts.
     */
    public static HologramShape yashiHut() {
        // Walls fill Y 0–4, the eave ring Y 4–5, the apron Y 4–6 and the ridge Y 6–8, which
        // reaches the bounding height of 8. The door and ridge both span X 8–11, centred on the
        // 19-wide box (midpoint 9.5). Pillars, posts, caps and lanterns are added after the walls
        // and caps they overlap, so they come later in the list.
        var plank    = class_2246.field_10161.method_9564();
        var bricks   = class_2246.field_10056.method_9564();
        var trunk    = class_2246.field_10431.method_9564();
        var stripped = class_2246.field_10519.method_9564();
        var door     = class_2246.field_10149.method_9564();
        var slider   = class_2246.field_10285.method_9564();
        var lantern  = class_2246.field_16541.method_9564();

        // Bounding box 19×8×19 — a small hut silhouette. Roof ridge runs along Z.
        return builder(new class_2382(19, 8, 19))
            // ── Floor plate (15×15 footprint) ──
            .block( 2,  0,  2, 17,  1, 17, plank)

            // ── Walls (4 sides, full height) ──
            .block( 0,  0,  0, 19,  4,  1, bricks)    // Z=0 side (door wall)
            .block( 0,  0, 18, 19,  4, 19, bricks)    // Z=18 side
            .block( 0,  0,  0,  1,  4, 19, bricks)    // left (X=0)
            .block(18,  0,  0, 19,  4, 19, bricks)    // right (X=18)

            // ── Interior partition along the Z midline ──
            .block( 0,  0, 10, 19,  4, 11, bricks)

            // ── Interior partitions splitting the rear half ──
            .block( 6,  0, 10,  7,  4, 19, bricks)
            .block(12,  0, 10, 13,  4, 19, bricks)

            // ── Door (center of the Z=0 wall) ──
            .block( 8,  0,  0, 11,  4,  1, door)

            // ── Windows beside the door ──
            .block( 6,  0,  0,  7,  4,  1, slider)
            .block(12,  0,  0, 13,  4,  1, slider)

            // ── Corner pillars (4 blocks high) ──
            .block( 0,  0,  0,  1,  4,  1, stripped)
            .block(18,  0,  0, 19,  4,  1, stripped)
            .block( 0,  0, 18,  1,  4, 19, stripped)
            .block(18,  0, 18, 19,  4, 19, stripped)

            // ── Posts framing the door wall ──
            .block( 4,  0,  0,  5,  4,  1, stripped)
            .block(14,  0,  0, 15,  4,  1, stripped)

            // ── Trim line at Y=4 (wall-roof transition, plank "eaves") ──
            .block( 2,  4,  2, 17,  5, 17, plank)
            .block( 0,  4,  0, 19,  5,  1, bricks)
            .block( 0,  4, 18, 19,  5, 19, bricks)
            .block( 0,  4,  0,  1,  5, 19, bricks)
            .block(18,  4,  0, 19,  5, 19, bricks)

            // ── Solid roof apron (along Z midline) ──
            .block( 8,  4,  0, 11,  6, 19, bricks)

            // ── Roof ridge pole (runs along Z) ──
            .block( 8,  6,  0, 11,  8, 19, trunk)

            // ── Corner caps above the eaves ──
            .block( 0,  4,  0,  1,  8,  1, stripped)
            .block(18,  4,  0, 19,  8,  1, stripped)
            .block( 0,  4, 18,  1,  8, 19, stripped)
            .block(18,  4, 18, 19,  8, 19, stripped)

            // ── Lanterns at the top of the corner caps ──
            .block( 0,  6,  0,  1,  8,  1, lantern)
            .block(18,  6,  0, 19,  8,  1, lantern)
            .block( 0,  6, 18,  1,  8, 19, lantern)
            .block(18,  6, 18, 19,  8, 19, lantern)

            .build();
    }

    /* ============================== 猟人の隠し蔵 (Bowman's Cache) ============================== */

    /**
     * Bowman's Cache: a walled compound with a gated Z=0 front, corner
     * turrets and a raised central loft.
     */
    public static HologramShape bowmansCache() {
        // The ground slab fills Y 0–1, so every other box starts at Y 1 or higher. The perimeter
        // walls are 2 thick (0–2 and 58–60), and the turrets widen each corner to 3×3. The loft is
        // a set of rings centred on 30, each inset by two on every side: 24–36, then 26–34, then
        // 28–32, then the 29–31 finial. The finial's top at Y 12 meets the bounding height.
        var bricks    = class_2246.field_10056.method_9564();
        var plankOak  = class_2246.field_10161.method_9564();
        var darkLog   = class_2246.field_10010.method_9564();
        var spruceLog = class_2246.field_10037.method_9564();
        var deepslate = class_2246.field_28900.method_9564();
        var chiseled  = class_2246.field_10552.method_9564();
        var blackBrk  = class_2246.field_23874.method_9564();
        var ironBars  = class_2246.field_10576.method_9564();
        var lantern   = class_2246.field_16541.method_9564();
        var stairOak  = class_2246.field_10563.method_9564();

        // Bounding box 60×12×60.
        return builder(new class_2382(60, 12, 60))
            // ── Ground slab ──
            .block( 0,  0,  0, 60,  1, 60, deepslate)

            // ── Perimeter walls ──
            .block( 0,  1,  0, 60,  8,  2, bricks)
            .block( 0,  1, 58, 60,  8, 60, bricks)
            .block( 0,  1,  0,  2,  8, 60, bricks)
            .block(58,  1,  0, 60,  8, 60, bricks)

            // ── Decorative wall bands ──
            .block( 0,  3,  0, 60,  4,  2, chiseled)
            .block( 0,  3, 58, 60,  4, 60, chiseled)
            .block( 0,  3,  0,  2,  4, 60, chiseled)
            .block(58,  3,  0, 60,  4, 60, chiseled)
            .block( 0,  5,  0, 60,  6,  2, chiseled)
            .block( 0,  5, 58, 60,  6, 60, chiseled)
            .block( 0,  5,  0,  2,  6, 60, chiseled)
            .block(58,  5,  0, 60,  6, 60, chiseled)
            .block( 0,  6,  0, 60,  7,  2, blackBrk)
            .block( 0,  6, 58, 60,  7, 60, blackBrk)
            .block( 0,  6,  0,  2,  7, 60, blackBrk)
            .block(58,  6,  0, 60,  7, 60, blackBrk)

            // ── Front gate ──
            .block(29,  1,  0, 32,  5,  2, ironBars)
            .block(27,  5,  0, 34,  6,  2, chiseled)
            .block(26,  1,  0, 27, 10,  2, blackBrk)
            .block(34,  1,  0, 35, 10,  2, blackBrk)
            .block(26, 10,  0, 27, 11,  2, chiseled)
            .block(34, 10,  0, 35, 11,  2, chiseled)
            .block(24,  1,  0, 25,  4,  2, darkLog)
            .block(36,  1,  0, 37,  4,  2, darkLog)
            .block(24,  4,  0, 25,  5,  2, lantern)
            .block(36,  4,  0, 37,  5,  2, lantern)

            // ── Upper floor and wall-top lintels ──
            .block( 1,  7,  1, 59,  8, 59, chiseled)
            .block( 0,  8,  0, 60,  9,  2, bricks)
            .block( 0,  8, 58, 60,  9, 60, bricks)
            .block( 0,  8,  0,  2,  9, 60, bricks)
            .block(58,  8,  0, 60,  9, 60, bricks)

            // ── Corner turrets with stair caps ──
            .block( 0,  1,  0,  3, 10,  3, bricks)
            .block(57,  1,  0, 60, 10,  3, bricks)
            .block( 0,  1, 57,  3, 10, 60, bricks)
            .block(57,  1, 57, 60, 10, 60, bricks)
            .block( 0, 10,  0,  3, 11,  3, stairOak)
            .block(57, 10,  0, 60, 11,  3, stairOak)
            .block( 0, 10, 57,  3, 11, 60, stairOak)
            .block(57, 10, 57, 60, 11, 60, stairOak)

            // ── Log finials on each turret ──
            .block( 1, 11,  1,  2, 12,  2, darkLog)
            .block(58, 11,  1, 59, 12,  2, darkLog)
            .block( 1, 11, 58,  2, 12, 59, darkLog)
            .block(58, 11, 58, 59, 12, 59, darkLog)

            // ── Raised central loft (stepped stair rings) ──
            .block(24,  8, 24, 36,  9, 25, stairOak)
            .block(24,  8, 34, 36,  9, 36, stairOak)
            .block(24,  8, 24, 25,  9, 36, stairOak)
            .block(34,  8, 24, 36,  9, 36, stairOak)
            .block(26,  9, 26, 34, 10, 27, stairOak)
            .block(26,  9, 32, 34, 10, 34, stairOak)
            .block(26,  9, 26, 27, 10, 34, stairOak)
            .block(32,  9, 26, 34, 10, 34, stairOak)
            .block(28, 10, 28, 32, 11, 32, plankOak)    // loft top
            .block(29, 11, 29, 31, 12, 31, darkLog)     // crown-pole finial

            // ── Corner posts ──
            .block( 0,  1,  0,  1,  8,  1, spruceLog)
            .block(59,  1,  0, 60,  8,  1, spruceLog)
            .block( 0,  1, 59,  1,  8, 60, spruceLog)
            .block(59,  1, 59, 60,  8, 60, spruceLog)

            // ── Gate posts and their lanterns ──
            .block(27,  1,  0, 28,  8,  2, darkLog)
            .block(33,  1,  0, 34,  8,  2, darkLog)
            .block(28,  4,  1, 29,  5,  2, lantern)
            .block(32,  4,  1, 33,  5,  2, lantern)

            .build();
    }

    /**
     * Earlier Bowman's Cache silhouette.
     * Use {@link #bowmansCache()} for the current silhouette.
     */
    public static HologramShape bowmansCacheOld() {
        // Inside the 18×10×28 bounds, cross walls at Z 7, 15 and 22 split the depth. Each cross
        // wall holds a two-wide door at X 8–10 in line with the front entrance. The highest boxes
        // top out at Y 10.
        var bricks    = class_2246.field_10056.method_9564();
        var plankOak  = class_2246.field_10161.method_9564();
        var darkLog   = class_2246.field_10010.method_9564();
        var stripped  = class_2246.field_10519.method_9564();
        var darkOakDoor = class_2246.field_10403.method_9564();
        var ironDoor  = class_2246.field_9973.method_9564();
        var chiseled  = class_2246.field_10552.method_9564();
        var blackstone = class_2246.field_23874.method_9564();
        var lantern   = class_2246.field_16541.method_9564();
        var glowstone = class_2246.field_10171.method_9564();

        return builder(new class_2382(18, 10, 28))
            .block( 0,  0,  0, 18,  4,  1, bricks)     // front wall
            .block( 0,  0,  0,  1,  4, 28, bricks)     // left wall
            .block(17,  0,  0, 18,  4, 28, bricks)     // right wall
            .block( 0,  0, 22,  1,  8, 28, bricks)     // pillar SW
            .block(17,  0, 22, 18,  8, 28, bricks)     // pillar SE
            .block( 0,  0, 27, 18,  8, 28, bricks)     // recessed back
            .block( 0,  0,  7, 18,  4,  8, bricks)     // first cross wall
            .block( 0,  0, 15, 18,  4, 16, bricks)     // second cross wall
            .block( 0,  0, 22, 18,  8, 23, bricks)     // third cross wall
            .block( 6,  0,  8,  7,  4, 14, bricks)     // SW foundation column
            .block(11,  0,  8, 12,  4, 14, bricks)     // SE foundation column
            .block( 0,  0,  0,  1,  4,  1, darkLog)    // log corner
            .block(17,  0,  0, 18,  4,  1, darkLog)
            .block( 0,  0, 27,  1,  8, 28, darkLog)
            .block(17,  0, 27, 18,  8, 28, darkLog)
            .block( 3,  0,  0,  4,  4,  1, darkLog)    // front log pillars
            .block(14,  0,  0, 15,  4,  1, darkLog)
            .block( 8,  0,  0, 10,  4,  1, darkOakDoor)    // mid-front entrance
            .block( 6,  2,  0, 12,  4,  1, chiseled)   // lintel over the entrance
            .block( 8,  0,  7, 10,  4,  8, ironDoor)   // inner doors
            .block( 8,  0, 15, 10,  4, 16, ironDoor)
            .block( 8,  0, 22, 10,  4, 23, ironDoor)
            .block( 2,  4,  2, 17,  5, 21, plankOak)   // upper floor
            .block( 0,  8, 22, 18,  9, 28, chiseled)   // crowning roof
            .block( 0,  5,  0, 18,  6, 22, bricks)     // mid chimney floor
            .block( 5,  6,  1, 13,  8,  3, bricks)     // chimney shaft
            .block( 6,  8, 25, 12, 10, 28, blackstone) // fireplace anchor
            .block( 8,  4, 27, 10,  6, 28, glowstone)  // fire source
            .block( 0,  8, 27,  1, 10, 28, stripped)   // pillar decorations
            .block(17,  8, 27, 18, 10, 28, stripped)
            .block( 0,  9, 27,  1, 10, 28, lantern)    // anchor lanterns
            .block(17,  9, 27, 18, 10, 28, lantern)
            .build();
    }

    /* ============================== 鷹の民の館 (Shukisha) ============================== */

    /**
     * Hand-tuned silhouette of the Shukisha compound.
     *
     * Bounding box 62×40×86 — gives the player a useful silhouette
     * for placement clearance.
     */
    public static HologramShape shukisha() {
        // The foundation pad covers the whole 62×86 footprint at Y 0–1, and everything else starts
        // at Y 1. Each roof is one block wider per side than the walls under it. For example,
        // walls at X 52–60 carry a roof at X 51–61.
        var found   = class_2246.field_10056.method_9564();
        var red     = class_2246.field_10058.method_9564();
        var redDark = class_2246.field_9986.method_9564();
        var walls   = class_2246.field_10611.method_9564();
        var roof    = class_2246.field_28896.method_9564();
        var beam    = class_2246.field_10010.method_9564();
        var gravel  = class_2246.field_10255.method_9564();

        // The main hall roof (X 12–50) and the ridge beam (X 30–32) are both centred on X 31, the
        // midline of the 62-wide footprint. The beam tops out at Y 34.
        return builder(new class_2382(62, 40, 86))
            // ── Foundation pad ──
            .block( 0,  0,  0, 62,  1, 86, found)
            .block( 2,  1, 18, 60,  2, 85, gravel)      // gravel ground

            // ── Enclosure fence ──
            .block ( 1,  1, 18, 61,  4, 19, redDark)
            .block ( 1,  1, 84, 61,  4, 85, redDark)
            .block ( 1,  1, 18,  2,  4, 85, redDark)
            .block (60,  1, 18, 61,  4, 85, redDark)

            // ── Entrance gates ──
            .block(27,  1,  2, 28,  8,  3, red)
            .block(34,  1,  2, 35,  8,  3, red)
            .block(26,  8,  2, 36,  9,  3, red)
            .block(28,  1, 16, 29,  6, 17, red)
            .block(33,  1, 16, 34,  6, 17, red)
            .block(27,  6, 16, 35,  7, 17, red)

            // ── Gatehouse ──
            .block(25,  1, 18, 37,  7, 21, walls)
            .block(24,  9, 18, 38, 12, 21, roof)

            // ── Side buildings ──
            .block(52,  1, 24, 60,  5, 34, walls)
            .block(51,  6, 24, 61,  9, 34, roof)

            .block( 2,  1, 24, 10,  5, 34, walls)
            .block( 1,  6, 24, 11,  9, 34, roof)

            .block(51,  1, 48, 60,  5, 58, walls)
            .block(50,  6, 48, 61,  8, 58, roof)

            .block(53,  1, 63, 59,  5, 69, walls)
            .block(52,  6, 63, 60,  9, 69, roof)

            // ── Central pavilion ──
            .block(23,  1, 48, 39,  7, 53, red)
            .block(22,  8, 48, 40, 11, 53, roof)

            // ── Main hall on a raised platform ──
            .block(12,  1, 54, 50,  3, 85, found)
            .block(13,  3, 54, 49, 14, 84, walls)

            // ── Main hall entrance ──
            .block(28,  3, 54, 34,  8, 55, redDark)

            // ── Main hall roof ──
            .block(12, 14, 52, 50, 33, 86, roof)

            // ── Ridge beam ──
            .block(30, 33, 54, 32, 34, 86, beam)

            .build();
    }
}
