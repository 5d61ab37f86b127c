// Stand-in for Minecraft's ServerWorld (class_3218), not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

/** The server's one world; it also records the structure starts placed into it (for locator maps). */
public class class_3218 extends class_1937 implements class_5281 {
    private final class_26 persistentStateManager = new class_26();
    private final class_3215 chunkManager = new class_3215(this);
    private final List<StructureStart> structureStarts = new ArrayList<>();

    private record StructureStart(class_2960 id, class_2338 pos) { }

    public class_3218(MinecraftServer server) {
        super(false);
    }

    @Override
    public class_3218 method_8410() {
        return this;
    }

    public class_3215 method_14178() {
        return chunkManager;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<class_3222> method_18456() {
        return (List<class_3222>) (List<?>) super.method_18456().stream().filter(p -> p instanceof class_3222).toList();
    }

    public class_1297 method_14190(UUID uuid) {
        for (class_1297 e : standinEntities()) {
            if (e.method_5667().equals(uuid)) return e;
        }
        return null;
    }

    public <T extends class_1297> List<? extends T> method_18198(class_5575<class_1297, T> filter, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : standinEntities()) {
            T t = filter.method_31796(e);
            if (t != null && predicate.test(t)) found.add(t);
        }
        return found;
    }

    /** Particles are looks only; returns how many players were near enough (32 blocks) to be sent them. */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        int sent = 0;
        for (class_3222 p : method_18456()) {
            if (p.method_5649(x, y, z) < 32.0 * 32.0) sent++;
        }
        return sent;
    }

    /** Weather is not modelled. */
    public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
    }

    /**
     * Host: places a structure whose start chunk is chunkPos, as world generation would: asks the structure for
     * its position, collects its pieces, saves each piece and loads it back by its piece type (as a chunk saved
     * between its structure-start and feature steps), generates it once per chunk its box touches, and records the
     * start under id (for locateStructure). Returns the start position, or null if the structure declined.
     */
    public class_2338 standinPlaceStructure(class_2960 id, class_3195 structure, class_1923 chunkPos) {
        class_2794 generator = new class_2794();
        class_3195.class_7149 context = new class_3195.class_7149(generator, new class_7138(), chunkPos, this);
        class_3195.class_7150 position = structure.method_38676(context).orElse(null);
        if (position == null) return null;
        List<class_3443> pieces = new ArrayList<>();
        position.generator.accept(pieces::add);
        class_5138 accessor = new class_5138();
        for (class_3443 created : pieces) {
            class_3443 piece = created.field_16712.standinLoad(new class_6625(), created.standinToNbt(new class_6625()));
            class_3341 box = piece.field_15315;
            for (int cx = box.method_35415() >> 4; cx <= box.method_35418() >> 4; cx++) {
                for (int cz = box.method_35417() >> 4; cz <= box.method_35420() >> 4; cz++) {
                    class_3341 chunkBox = new class_3341(cx * 16, BOTTOM_Y, cz * 16, cx * 16 + 15, TOP_Y - 1, cz * 16 + 15);
                    piece.method_14931(this, accessor, generator, field_9229, chunkBox, new class_1923(cx, cz), position.pos);
                }
            }
        }
        structureStarts.add(new StructureStart(id, position.pos));
        return position.pos;
    }

    /** The nearest recorded structure start in the tag within radius chunks of center, or null. */
    public class_2338 method_8487(class_6862<class_3195> tag, class_2338 center, int radius, boolean skipReferenced) {
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        for (StructureStart start : structureStarts) {
            int dcx = Math.abs((start.pos.method_10263() >> 4) - (center.method_10263() >> 4));
            int dcz = Math.abs((start.pos.method_10260() >> 4) - (center.method_10260() >> 4));
            if (dcx > radius || dcz > radius || !standin.Tags.contains(tag, start.id)) continue;
            double d = start.pos.method_10262(center);
            if (d < bestDist) {
                bestDist = d;
                best = start.pos;
            }
        }
        return best;
    }
}
