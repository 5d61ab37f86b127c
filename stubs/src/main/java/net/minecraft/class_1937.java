// Stand-in for Minecraft's World (class_1937), not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * One world: block states by position (unset = air), block entities, entities, time, random and game rules.
 * Heights run from -64 (inclusive) to 320 (exclusive).
 */
public abstract class class_1937 implements class_1936 {
    /**
     * Every world gets these fixed overworld heights and the overworld key, whereas Minecraft
     * takes the heights from the dimension type and the key from the world itself.
     */
    static final int BOTTOM_Y = -64;
    static final int TOP_Y = 320;
    static final class_5321<class_1937> OVERWORLD = class_5321.method_29179(
            class_5321.method_29180(class_2960.method_60656("dimension")), class_2960.method_60656("overworld"));

    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43047();

    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final class_1928 gameRules = new class_1928();
    private final class_8109 damageSources = new class_8109();
    private final class_269 scoreboard = new class_269();
    private long time;
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();

    private record ScheduledTick(class_2338 pos, class_2248 block, long time) { }

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    // ---- blocks ----

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos.method_10063());
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos.method_10063());
    }

    public boolean method_8477(class_2338 pos) {
        return pos.method_10264() >= BOTTOM_Y && pos.method_10264() < TOP_Y;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    /**
     * Stores the state; a replaced block gets onStateReplaced, then loses its block entity if the block changed;
     * a BlockEntityProvider block gets its block entity created (or its cached state updated).
     */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Flags are ignored, so neighbours are never updated or notified and onStateReplaced
        // always gets moved as false, unlike Minecraft, where flags 1 and 2 notify neighbours and
        // clients.
        if (!method_8477(pos)) return false;
        long key = pos.method_10063();
        class_2338 at = pos.method_10062();
        class_2680 old = method_8320(at);
        if (old == state) return false;
        if (state.method_26215()) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        if (!field_9236) {
            old.method_26204().method_9536(old, this, at, state, false);
        }
        class_2586 be = blockEntities.get(key);
        if (be != null && !state.method_27852(old.method_26204())) {
            blockEntities.remove(key);
            be = null;
        }
        if (state.method_26204() instanceof class_2343 provider) {
            if (be == null) {
                be = provider.method_10123(at, state);
                if (be != null) {
                    be.method_31662(this);
                    blockEntities.put(key, be);
                }
            } else {
                be.setCachedState(state);
            }
        }
        return true;
    }

    @Override
    public boolean method_8650(class_2338 pos, boolean move) {
        // Always sets air and ignores move, while Minecraft leaves the block's fluid in place and
        // passes move on as a flag.
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** Drops the block's loot (its blocks/ loot table, else its item) on the server unless its settings drop nothing, then sets air. */
    @Override
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breakingEntity) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        if (drop && !field_9236 && !state.method_26204().settings.dropsNothing) {
            for (class_1799 stack : standin.Loot.blockDrops(state.method_26204(), new java.util.Random(field_9229.method_43055()))) {
                method_8649(new class_1542(this, pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                        pos.method_10260() + 0.5, stack));
            }
        }
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    @Override
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        // Ignores the heightmap type and counts any non-air block, so an empty column gives -64,
        // whereas Minecraft's heightmap types differ and some of them skip leaves.
        for (int y = TOP_Y - 1; y >= BOTTOM_Y; y--) {
            if (!method_8320(new class_2338(x, y, z)).method_26215()) return y + 1;
        }
        return BOTTOM_Y;
    }

    @Override
    public int method_31607() {
        return BOTTOM_Y;
    }

    /** True if no block with a collision shape overlaps any block cell the box touches. */
    @Override
    public boolean method_8587(class_1297 entity, class_238 box) {
        // Whole cells are tested, not shapes, so a box in the empty top half of a bottom slab's
        // cell still collides, unlike Minecraft, which intersects the actual collision shapes.
        int x0 = (int) Math.floor(box.field_1323), x1 = (int) Math.ceil(box.field_1320) - 1;
        int y0 = (int) Math.floor(box.field_1322), y1 = (int) Math.ceil(box.field_1325) - 1;
        int z0 = (int) Math.floor(box.field_1321), z1 = (int) Math.ceil(box.field_1324) - 1;
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    class_2338 p = new class_2338(x, y, z);
                    class_2680 s = method_8320(p);
                    if (!s.method_26215() && !s.method_26220(this, p).method_1110()) return false;
                }
            }
        }
        return true;
    }

    // ---- entities ----

    @Override
    public boolean method_8649(class_1297 entity) {
        if (entities.contains(entity)) return false;
        entities.add(entity);
        standin.Host.entityAdded(this, entity);
        return true;
    }

    /** Host: the live entities of this world (not removed), in spawn order. */
    public List<class_1297> standinEntities() {
        List<class_1297> live = new ArrayList<>();
        for (class_1297 e : entities) {
            if (!e.method_31481()) live.add(e);
        }
        return Collections.unmodifiableList(live);
    }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> entityClass, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : standinEntities()) {
            if (entityClass.isInstance(e)) {
                T t = entityClass.cast(e);
                if (box.method_994(e.method_5829()) && predicate.test(t)) found.add(t);
            }
        }
        return found;
    }

    @Override
    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : standinEntities()) {
            if (e instanceof class_1657 p) players.add(p);
        }
        return players;
    }

    public class_1297 method_8469(int id) {
        for (class_1297 e : standinEntities()) {
            if (e.method_5628() == id) return e;
        }
        return null;
    }

    /** On the client the entity handles the status itself; the server has no client copies to send it to. */
    public void method_8421(class_1297 entity, byte status) {
        if (field_9236) entity.method_5711(status);
    }

    /**
     * Blocks break for any non-null source type, whereas Minecraft decides by the type, with MOB
     * following doMobGriefing and NONE breaking nothing.
     */
    public class_1927 method_8437(class_1297 entity, double x, double y, double z, float power, class_7867 sourceType) {
        class_1927 explosion = new class_1927(this, entity, x, y, z, power);
        if (!field_9236) explosion.explode(sourceType != null);
        return explosion;
    }

    // ---- world state ----

    public class_1928 method_8450() {
        return gameRules;
    }

    public class_269 method_14170() {
        return scoreboard;
    }

    public long method_8510() {
        return time;
    }

    public class_5321<class_1937> method_27983() {
        return OVERWORLD;
    }

    public class_8109 method_48963() {
        return damageSources;
    }

    @Override
    public boolean method_8608() {
        return field_9236;
    }

    @Override
    public class_5819 method_8409() {
        return field_9229;
    }

    @Override
    public class_5455 method_30349() {
        return class_5455.standinShared();
    }

    @Override
    public class_1266 method_8404(class_2338 pos) {
        // Gives a fresh default difficulty for every position, whereas Minecraft's depends on the
        // world difficulty, the world time and how long the chunk has been inhabited.
        return new class_1266();
    }

    // ---- looks only (sounds are recorded, in order, so a job's sound can be read) ----

    private final List<class_3414> sounds = new ArrayList<>();

    public List<class_3414> standinSounds() {
        return sounds;
    }

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(sound);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
        sounds.add(sound);
    }

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
    }

    @Override
    public void method_20290(int eventId, class_2338 pos, int data) {
    }

    // ---- ticking ----

    /** Host: block at pos gets a scheduled tick after delay ticks (if it is still that block then). */
    public void standinScheduleBlockTick(class_2338 pos, class_2248 block, int delay) {
        if (!standinIsTickScheduled(pos, block)) scheduledTicks.add(new ScheduledTick(pos.method_10062(), block, time + delay));
    }

    /** Host: whether a tick of block at pos is waiting. */
    public boolean standinIsTickScheduled(class_2338 pos, class_2248 block) {
        for (ScheduledTick t : scheduledTicks) if (t.pos.equals(pos) && t.block == block) return true;
        return false;
    }

    /** One game tick: time, then entities (age first, removed ones dropped), then block-entity tickers. */
    public void standinTick() {
        // No random ticks, weather or chunk loading run here, unlike a Minecraft server tick.
        time++;
        for (ScheduledTick t : new ArrayList<>(scheduledTicks)) {
            if (t.time > time) continue;
            scheduledTicks.remove(t);
            class_2680 state = method_8320(t.pos);
            if (state.method_27852(t.block) && this instanceof class_3218 sw) state.standinScheduledTick(sw, t.pos);
        }
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e.method_31481()) continue;
            e.field_6012++;
            e.method_5773();
        }
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e.method_31481()) {
                entities.remove(e);
                standin.Host.entityRemoved(this, e);
            }
        }
        for (class_2586 be : new ArrayList<>(blockEntities.values())) {
            if (blockEntities.get(be.method_11016().method_10063()) != be) continue;
            tickBlockEntity(be);
        }
    }

    private <T extends class_2586> void tickBlockEntity(T be) {
        class_2680 state = be.method_11010();
        if (state.method_26204() instanceof class_2343 provider) {
            @SuppressWarnings("unchecked")
            class_5558<T> ticker = provider.method_31645(this, state, (class_2591<T>) be.method_11017());
            if (ticker != null) ticker.standinTick(this, be.method_11016(), state, be);
        }
    }

    public enum class_7867 {
        field_40891 // TNT: breaks blocks
    }
}
