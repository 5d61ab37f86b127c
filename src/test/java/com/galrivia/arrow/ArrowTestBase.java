package com.galrivia.arrow;

import com.galrivia.GameTest;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import standin.Host;

/**
 * Shared setup of the trick-arrow tests: this package works in the x-band 2000..2999 around y 64.
 * The player stands at X0 on a stone floor (y 63); everything spawned or built is removed after each test.
 */
abstract class ArrowTestBase extends GameTest {
    static final int X0 = 2000;
    private static final int X_MAX = 2060, Y_MIN = 56, Y_MAX = 80, Z_MIN = -12, Z_MAX = 12;

    private Set<class_1297> present;

    @BeforeEach
    void noteEntities() {
        present = new HashSet<>(world().standinEntities());
    }

    /** Discards what the test spawned (and anything in the band), clears the blocks, undoes rule and player changes. */
    @AfterEach
    void clearBand() {
        for (class_1297 e : world().standinEntities()) {
            boolean inBand = e.method_23317() >= X0 && e.method_23317() <= 2999;
            if (!(e instanceof class_1657) && (inBand || !present.contains(e))) e.method_31472();
        }
        for (int x = X0; x <= X_MAX; x++)
            for (int y = Y_MIN; y <= Y_MAX; y++)
                for (int z = Z_MIN; z <= Z_MAX; z++) {
                    class_2338 p = new class_2338(x, y, z);
                    if (!world().method_8320(p).method_26215()) world().method_8501(p, class_2246.field_10124.method_9564());
                }
        world().method_8450().standinSet(class_1928.field_19388, true);
        // A teleport leaves a 60-tick cooldown on the player: let it run out.
        for (int i = 0; i < 60 && player().method_7357().method_7904(com.galrivia.registry.ModItems.TELEPORT_ARROW); i++) Host.tick(1);
        player().method_6016(class_1294.field_5924);
        player().method_6016(class_1294.field_5912);
        player().method_18799(net.minecraft.class_243.field_1353);
    }

    /** Stone floor (top at y 64) under x0..x1, z -r..r, and the player at x 2000.5 facing +x (yaw -90). */
    static void floorAndStand(int x1, int r, float pitch) {
        fill(X0, 63, -r, x1, 63, r, class_2246.field_10340);
        player().method_5808(X0 + 0.5, 64, 0.5, -90f, pitch);
    }

    static void fill(int x0, int y0, int z0, int x1, int y1, int z1, class_2248 block) {
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) world().method_8501(new class_2338(x, y, z), block.method_9564());
    }

    /** Draws the bow in the main hand for drawTicks with the ammo given (offhand or inventory), releases, returns the new arrow. */
    static class_1665 shoot(class_1792 bow, class_1799 ammo, boolean ammoInOffhand, int drawTicks) {
        draw(bow, ammo, ammoInOffhand, drawTicks);
        return release();
    }

    /** Starts drawing the bow with the ammo and holds it for drawTicks. */
    static void draw(class_1792 bow, class_1799 ammo, boolean ammoInOffhand, int drawTicks) {
        hold(new class_1799(bow));
        if (ammoInOffhand) player().method_6122(class_1268.field_5810, ammo);
        else player().method_31548().method_5447(9, ammo);
        Host.useItem(player(), class_1268.field_5808);
        Host.tick(drawTicks);
    }

    /** Lets go of the drawn bow and returns the arrow it fired. */
    static class_1665 release() {
        Set<class_1297> before = new HashSet<>(world().standinEntities());
        Host.releaseUse(player());
        for (class_1297 e : world().standinEntities()) {
            if (!before.contains(e) && e instanceof class_1665 a) return a;
        }
        throw new AssertionError("no arrow was fired");
    }

    /** A full-draw shot from a plain bow with one arrow item in the inventory. */
    static class_1665 shoot(class_1792 arrowItem) {
        return shoot(class_1802.field_8102, new class_1799(arrowItem), false, 20);
    }

    /** Ticks until the arrow is gone or stuck in a block (at most max ticks). */
    static void flyOut(class_1665 arrow, int max) {
        for (int i = 0; i < max && !arrow.method_31481() && !arrow.standinInGround(); i++) Host.tick(1);
    }

    /** A living entity of the type at the position, spawned into the world. */
    static <T extends class_1309> T mob(class_1299<T> type, double x, double y, double z) {
        T m = type.method_5883(world());
        m.method_5808(x, y, z, 0f, 0f);
        world().method_8649(m);
        return m;
    }

    /** How many of the item the player carries. */
    static int count(class_1792 item) {
        int n = 0;
        for (int i = 0; i < player().method_31548().method_5439(); i++) {
            class_1799 s = player().method_31548().method_5438(i);
            if (s.method_7909() == item) n += s.method_7947();
        }
        return n;
    }

    /** A mob in the middle of block cell (x, 64, z), fenced in by a ring of feet-high blocks;
     * spawn mobs after the draw, so they can't wander (and jump the ring) before the arrow arrives. */
    static <T extends class_1308> T penned(class_1299<T> type, int x, int z) {
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++)
                if (dx != 0 || dz != 0) world().method_8501(new class_2338(x + dx, 64, z + dz), class_2246.field_10340.method_9564());
        return mob(type, x + 0.5, 64, z + 0.5);
    }

    /** An armor stand (living, no AI) at the position. */
    static class_1531 stand(double x, double y, double z) {
        return mob(class_1299.field_6131, x, y, z);
    }

    static <T> List<T> live(Class<T> kind) {
        return world().standinEntities().stream().filter(kind::isInstance).map(kind::cast)
                .filter(e -> ((class_1297) e).method_23317() >= X0 && ((class_1297) e).method_23317() <= 2999).toList();
    }
}
