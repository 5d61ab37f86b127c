/*
 * Draws a particle beam between two linked laser emitters and hurts living entities that touch the
 * segment between them. Each tick returns unless the level is a class_3218, linkTo is set and the
 * block at linkTo is still a LaserEmitterBlock. The beam is drawn only when a player is within 48
 * blocks of the box spanning both ends. Entities in that box grown by one block are tested against
 * the segment, and damage lands only on game times divisible by DMG_INTERVAL. The link is saved as
 * a packed long under "Link".
 */
package com.galrivia.block.entity;

import com.galrivia.block.LaserEmitterBlock;
import com.galrivia.registry.ModBlockEntities;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public class LaserEmitterBlockEntity extends class_2586 {
    private static final int PLAYER_RANGE = 48;
    private static final float DMG = 1.5f;
    private static final int DMG_INTERVAL = 3;
    private static final double HIT_RADIUS = 0.55;

    private static final class_2390 RED =
            new class_2390(new Vector3f(1.0f, 0.06f, 0.06f), 1.0f);
    private static final class_2390 CORE =
            new class_2390(new Vector3f(1.0f, 0.72f, 0.62f), 0.7f);

    @Nullable
    private class_2338 linkTo;

    public LaserEmitterBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.LASER_EMITTER, pos, state);
    }

    public void setLink(@Nullable class_2338 target) {
        this.linkTo = target == null ? null : target.method_10062();
        // Marks the entity changed so the new link is saved.
        method_5431();
    }

    @Nullable
    public class_2338 getLink() {
        return this.linkTo;
    }

    public static void tick(class_1937 level, class_2338 pos, class_2680 state, LaserEmitterBlockEntity be) {
        if (!(level instanceof class_3218 sl) || be.linkTo == null) return;
        if (!(sl.method_8320(be.linkTo).method_26204() instanceof LaserEmitterBlock)) return;

        class_243 start = class_243.method_24953(pos);
        class_243 end = class_243.method_24953(be.linkTo);

        boolean playerNear = !sl.method_18467(class_1657.class,
                new class_238(start, end).method_1014(PLAYER_RANGE)).isEmpty();
        if (playerNear) drawBeam(sl, start, end);

        // With DMG_INTERVAL 3, times 0, 3, 6 and so on deal damage, so a touching entity takes 1.5
        // every third tick while its hit particles show every tick.
        boolean dealDmg = sl.method_8510() % DMG_INTERVAL == 0;
        for (class_1309 e : sl.method_18467(class_1309.class,
                new class_238(start, end).method_1014(1.0))) {
            if (e.method_5655()) continue;
            class_243 c = e.method_5829().method_1005();
            // An entity is hit when its box centre lies within 0.55 plus half its width of the
            // segment, so a 0.6-wide entity is hit up to 0.85 blocks away.
            if (distToSegment(c, start, end) <= HIT_RADIUS + e.method_17681() * 0.5) {
                sl.method_14199(RED, c.field_1352, c.field_1351, c.field_1350, 2, 0.12, 0.2, 0.12, 0);
                if (dealDmg) {
                    e.field_6008 = 0;
                    e.method_5643(sl.method_48963().method_48831(), DMG);
                }
            }
        }
    }

    private static void drawBeam(class_3218 sl, class_243 start, class_243 end) {
        double dist = start.method_1022(end);
        // Three points per block, clamped to 4..200: a 10-block beam gets 30 steps and so 31
        // points.
        int steps = Math.min(200, Math.max(4, (int) (dist * 3)));

        for (int i = 0; i <= steps; i++) {
            double f = i / (double) steps;
            double x = start.field_1352 + (end.field_1352 - start.field_1352) * f;
            double y = start.field_1351 + (end.field_1351 - start.field_1351) * f;
            double z = start.field_1350 + (end.field_1350 - start.field_1350) * f;
            sl.method_14199(RED, x, y, z, 1, 0, 0, 0, 0);
            if (i % 3 == 0) sl.method_14199(CORE, x, y, z, 1, 0, 0, 0, 0);
        }
    }

    private static double distToSegment(class_243 p, class_243 a, class_243 b) {
        class_243 ab = b.method_1020(a);
        double lenSq = ab.method_1027();
        // Coincident ends would divide by almost zero, so the distance to the start is used
        // instead.
        if (lenSq < 1e-6) return p.method_1022(a);
        double t = p.method_1020(a).method_1026(ab) / lenSq;
        // Clamping makes points beyond an end measure to that end: a = (0,0,0), b = (10,0,0), p =
        // (12,1,0) gives t = 1.2, clamped to 1, distance about 2.24.
        t = Math.max(0, Math.min(1, t));
        return p.method_1022(a.method_1019(ab.method_1021(t)));
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11007(tag, provider);
        if (linkTo != null) tag.method_10544("Link", linkTo.method_10063());
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11014(tag, provider);
        // A missing key clears the link, which leaves the emitter inactive.
        linkTo = tag.method_10545("Link") ? class_2338.method_10092(tag.method_10537("Link")) : null;
    }
}
