package com.galrivia.structure;

import com.galrivia.GameTest;
import com.galrivia.world.ShukishaWardState;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2621;
import net.minecraft.class_5250;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Tests of section I: they build in the x band 7000..7999, each structure far from the others;
 * the mobs and villagers a structure spawns are discarded and its ward zone released afterwards.
 */
abstract class StructureTestBase extends GameTest {
    /** Ward zones a test's structure recorded, by their key position, released after the test. */
    final List<class_2338> wards = new ArrayList<>();

    @BeforeEach
    void clearMessages() {
        player().standinMessages().clear();
    }

    @AfterEach
    void discardBand() {
        for (class_1297 e : world().standinEntities()) {
            if (!(e instanceof class_1657) && e.method_23317() >= 7000 && e.method_23317() < 8000) e.method_31472();
        }
        for (class_2338 key : wards) ShukishaWardState.get(world()).releaseByMandala(key);
        player().method_5808(0.5, 64, 0.5, 0, 0);
    }

    /** A stone block with its top at y 64, the ground a structure is built on. */
    static void ground(int x, int z) {
        world().method_8501(new class_2338(x, 63, z), class_2246.field_10340.method_9564());
    }

    /**
     * The world position of a builder's local (lx, ly, lz): z runs forward from the entrance edge
     * at front, x sideways from the centre line cx (towards forward's counter-clockwise side).
     */
    static class_2338 local(class_2338 front, class_2350 forward, int baseY, int cx, int lx, int ly, int lz) {
        class_2350 side = forward.method_10160();
        int dx = lx - cx;
        return new class_2338(front.method_10263() + forward.method_10148() * lz + side.method_10148() * dx,
                baseY + ly, front.method_10260() + forward.method_10165() * lz + side.method_10165() * dx);
    }

    static class_2487 nbt(class_2338 pos) {
        class_2586 be = world().method_8321(pos);
        return be == null ? null : be.standinWrite(world().method_30349());
    }

    static String lootTable(class_2338 pos) {
        return world().method_8321(pos) instanceof class_2621 c && c.standinLootTable() != null
                ? c.standinLootTable().method_29177().toString() : null;
    }

    static long[] longs(class_2338... positions) {
        long[] out = new long[positions.length];
        for (int i = 0; i < positions.length; i++) out[i] = positions[i].method_10063();
        return out;
    }

    static String lastMessageKey(class_1657 player) {
        List<class_2561> msgs = player.standinMessages();
        return msgs.isEmpty() ? null : ((class_5250) msgs.get(msgs.size() - 1)).standinKey();
    }

    static <T extends class_1297> List<T> entitiesNear(Class<T> type, class_2338 center, int radius) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : world().standinEntities()) {
            if (type.isInstance(e) && Math.abs(e.method_23317() - center.method_10263()) <= radius
                    && Math.abs(e.method_23321() - center.method_10260()) <= radius) out.add(type.cast(e));
        }
        return out;
    }
}
