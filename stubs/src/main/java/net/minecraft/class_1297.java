// Stand-in for Minecraft's Entity (class_1297), not the real class.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

/** Plain entity: position, rotation, velocity, flags, tags, data tracker and removal. Tick = base tick (no movement). */
public abstract class class_1297 implements class_5568, class_9015, class_1275 {
    /** Why an entity was removed. */
    public enum class_5529 {
        field_26998, // KILLED
        field_26999; // DISCARDED
    }

    private static int nextId;
    private final class_1299<?> type;
    private class_1937 world;
    private int id = ++nextId;
    private UUID uuid;
    protected final class_5819 field_5974;
    protected final class_2945 field_6011;
    public int field_6012;
    public boolean field_5960;
    public double field_6014, field_6036, field_5969;
    public float field_5982, field_6004;
    public boolean field_6007, field_6037;
    public float field_6017;
    public int field_6008;
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = class_243.field_1353;
    protected boolean onGround;
    private boolean noGravity, glowing, invisible, silent, invulnerable, sneaking, customNameVisible;
    private int fireTicks, frozenTicks;
    private class_2561 customName;
    private final Set<String> commandTags = new HashSet<>();
    private class_5529 removalReason;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.field_5974 = class_5819.method_43047();
        // The two longs are used raw, so the UUID carries no version-4 bits, unlike Minecraft's
        // Entity, which builds a random version-4 UUID from the same random source.
        this.uuid = new UUID(field_5974.method_43055(), field_5974.method_43055());
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.standinBuild();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);
    protected abstract void method_5749(class_2487 nbt);
    protected abstract void method_5652(class_2487 nbt);

    /** Base tick: saves previous position/rotation and counts fire and freeze down. Subclasses move. */
    public void method_5773() {
        field_6014 = x; field_6036 = y; field_5969 = z;
        field_5982 = yaw; field_6004 = pitch;
        // Fire counts down by one tick for every entity here; Minecraft's Entity takes four ticks
        // off for fire-immune entities and skips the burn damage while the entity is in lava,
        // which this stub never checks.
        if (fireTicks > 0) {
            if (!world.field_9236 && !method_5753() && fireTicks % 20 == 0) method_5643(method_48923().method_48813(), 1.0f);
            fireTicks--;
        }
        if (frozenTicks > 0) frozenTicks--;
    }

    /** Moves by {@code v} in steps of at most 0.5; an axis stops at a non-air block (unless noClip). Sets onGround. */
    protected void standinMove(class_243 v) {
        if (field_5960) { method_5814(x + v.field_1352, y + v.field_1351, z + v.field_1350); return; }
        double vx = v.field_1352, vy = v.field_1351, vz = v.field_1350;
        // Collision is tested only at the single block cell holding each trial point, and any
        // non-air block counts as solid, whereas Minecraft's Entity.move sweeps the bounding box
        // against block collision shapes and can step up.
        int n = Math.max(1, (int) Math.ceil(Math.max(Math.abs(vx), Math.max(Math.abs(vy), Math.abs(vz))) / 0.5));
        double sx = vx / n, sy = vy / n, sz = vz / n;
        double nx = x, ny = y, nz = z;
        boolean landed = false;
        for (int i = 0; i < n; i++) {
            if (sy != 0) {
                if (blocked(nx, ny + sy, nz)) {
                    if (sy < 0) { ny = Math.floor(ny + sy) + 1.0; landed = true; }
                    sy = 0; vy = 0;
                } else ny += sy;
            }
            if (sx != 0) { if (blocked(nx + sx, ny, nz)) { sx = 0; vx = 0; } else nx += sx; }
            if (sz != 0) { if (blocked(nx, ny, nz + sz)) { sz = 0; vz = 0; } else nz += sz; }
        }
        onGround = landed;
        if (landed) { float fell = field_6017; field_6017 = 0; standinLanded(fell); }
        else if (v.field_1351 < 0) field_6017 -= (float) v.field_1351;
        method_5814(nx, ny, nz);
        velocity = new class_243(vx, vy, vz);
    }

    /** Called when a fall ends on a block; living entities take fall damage. */
    protected void standinLanded(float fallDistance) {
    }

    /** A non-air block blocks, except the one the entity stands in at the start of the move: it can walk out of it. */
    private boolean blocked(double px, double py, double pz) {
        class_2338 cell = class_2338.method_49637(px, py, pz);
        return !cell.equals(method_24515()) && !world.method_8320(cell).method_26215();
    }

    // ---- identity
    public class_1299<?> method_5864() { return type; }
    public int method_5628() { return id; }
    /** Minecraft's setId: a client copy takes the id of the server entity it stands for. */
    public void standinSetId(int id) { this.id = id; }
    public UUID method_5667() { return uuid; }
    protected void standinSetUuid(UUID uuid) { this.uuid = uuid; }
    public class_1937 method_37908() { return world; }
    public MinecraftServer method_5682() { return world.field_9236 ? null : standin.Host.server(); }
    public class_5819 method_59922() { return field_5974; }
    public class_8109 method_48923() { return world.method_48963(); }

    // ---- position
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        field_6014 = x; field_6036 = y; field_5969 = z;
        method_36456(yaw); method_36457(pitch);
        field_5982 = yaw; field_6004 = pitch;
    }
    public void method_24203(double x, double y, double z) { method_5808(x, y, z, yaw, pitch); }
    public void method_29495(class_243 pos) { method_24203(pos.field_1352, pos.field_1351, pos.field_1350); }
    public void method_5859(double x, double y, double z) { method_5808(x, y, z, yaw, pitch); }
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch) {
        this.world = world;
        method_5808(x, y, z, yaw, pitch);
        return true;
    }
    public float method_17681() { return type.standinWidth(); }
    public float method_17682() { return type.standinHeight(); }
    public class_238 method_5829() {
        double w = method_17681() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
    }
    /**
     * Always 0.85 of the height; Minecraft lets each entity type set its own eye height, which
     * this ignores.
     */
    public float method_5751() { return method_17682() * 0.85f; }
    public double method_23320() { return y + method_5751(); }
    public class_243 method_33571() { return new class_243(x, method_23320(), z); }
    public double method_23323(double heightScale) { return y + method_17682() * heightScale; }
    public class_243 method_5836(float tickDelta) {
        return new class_243(field_6014 + (x - field_6014) * tickDelta,
                field_6036 + (y - field_6036) * tickDelta + method_5751(),
                field_5969 + (z - field_5969) * tickDelta);
    }
    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double method_5707(class_243 v) { return method_5649(v.field_1352, v.field_1351, v.field_1350); }
    public double method_5858(class_1297 e) { return method_5649(e.x, e.y, e.z); }
    public float method_5739(class_1297 e) { return (float) Math.sqrt(method_5858(e)); }
    public boolean method_24828() { return onGround; }

    // ---- rotation
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    public void method_5847(float headYaw) { }
    public void method_5636(float bodyYaw) { }
    public class_243 method_5720() { return rotationVector(pitch, yaw); }
    public class_243 method_5828(float tickDelta) {
        return rotationVector(field_6004 + (pitch - field_6004) * tickDelta, field_5982 + (yaw - field_5982) * tickDelta);
    }
    protected static class_243 rotationVector(float pitch, float yaw) {
        double f = Math.toRadians(pitch), g = Math.toRadians(-yaw);
        return new class_243(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }
    public class_2350 method_5735() {
        int i = (int) Math.floor(yaw / 90.0 + 0.5) & 3;
        return new class_2350[]{class_2350.field_11035, class_2350.field_11039, class_2350.field_11043, class_2350.field_11034}[i];
    }

    // ---- velocity
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { velocity = v; }
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }
    public void method_5762(double x, double y, double z) { velocity = velocity.method_1031(x, y, z); field_6007 = true; }

    // ---- flags
    public boolean method_5740() { return noGravity; }
    public void method_5875(boolean v) { noGravity = v; }
    public boolean method_36361() { return glowing; }
    public void method_5834(boolean v) { glowing = v; }
    public boolean method_5767() { return invisible; }
    public void method_5648(boolean v) { invisible = v; }
    public void method_5803(boolean v) { silent = v; }
    public boolean method_5655() { return invulnerable; }
    public void method_5684(boolean v) { invulnerable = v; }
    public boolean method_5715() { return sneaking; }
    public void standinSetSneaking(boolean v) { sneaking = v; }
    /**
     * Fixed at false here, while Minecraft's Entity reads the sprinting flag.
     */
    public boolean method_5624() { return false; }
    public void method_20803(int ticks) { fireTicks = ticks; }
    public int standinFireTicks() { return fireTicks; }
    public boolean method_5753() { return type.standinFireImmune(); }
    public boolean method_5862() { return fireTicks > 0 && !method_5753(); }
    public void method_32317(int ticks) { frozenTicks = ticks; }
    public boolean method_7325() { return false; }
    public boolean method_5732() { return true; }
    public boolean method_5863() { return false; }
    public boolean method_5810() { return false; }
    public boolean method_30948() { return false; }

    // ---- names, tags, teams
    public void method_5665(class_2561 name) { customName = name; }
    public void method_5880(boolean v) { customNameVisible = v; }
    public class_2561 method_5477() { return customName != null ? customName : type.method_5897(); }
    public class_2561 method_5476() { return method_5477(); }
    public String method_5820() { return uuid.toString(); }
    public Set<String> method_5752() { return commandTags; }
    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); }
    /**
     * Gives null for a client world; Minecraft's Entity looks the team up on the client scoreboard
     * as well.
     */
    public class_268 method_5781() {
        return world instanceof class_3218 sw ? sw.method_14170().method_1164(method_5820()) : null;
    }

    // ---- damage, status, sounds
    /** Plain entities take no damage (as in Minecraft); living entities override. */
    public boolean method_5643(class_1282 source, float amount) { return false; }
    public void method_5711(byte status) { }
    public class_3419 method_5634() { return class_3419.field_15254; }
    /**
     * Plays nothing and ignores silence; Minecraft's Entity plays the sound at its position unless
     * it is silent.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) { }
    protected void method_5712(class_2338 pos, class_2680 state) { }
    public void method_5837(class_3222 player) { }
    public void method_5742(class_3222 player) { }

    /** Drops a stack as an ItemEntity at this entity's position. */
    public class_1542 method_5775(class_1799 stack) {
        if (stack.method_7960() || world.field_9236) return null;
        class_1542 item = new class_1542(world, x, y, z, stack);
        item.standinSetPickupDelay(10);
        world.method_8649(item);
        return item;
    }

    // ---- removal
    public boolean method_5805() { return removalReason == null; }
    public boolean method_31481() { return removalReason != null; }
    public void method_5650(class_5529 reason) { if (removalReason == null) removalReason = reason; }
    public void method_31472() { method_5650(class_5529.field_26999); }

    // ---- NBT
    /** Saves position, motion, rotation, flags, tags, then the custom data. */
    public class_2487 standinWriteNbt(class_2487 nbt) {
        // Flat X, Y, Z, VX, VY, VZ, Yaw and Pitch keys and one newline-joined Tags string, unlike
        // Minecraft's Pos, Motion and Rotation lists and its Tags list of strings, so these
        // compounds do not match real entity saves.
        nbt.method_10549("X", x); nbt.method_10549("Y", y); nbt.method_10549("Z", z);
        nbt.method_10549("VX", velocity.field_1352); nbt.method_10549("VY", velocity.field_1351); nbt.method_10549("VZ", velocity.field_1350);
        nbt.method_10548("Yaw", yaw); nbt.method_10548("Pitch", pitch);
        nbt.method_10548("FallDistance", field_6017);
        nbt.method_10569("Fire", fireTicks); nbt.method_10569("Frozen", frozenTicks);
        nbt.method_10556("NoGravity", noGravity); nbt.method_10556("Glowing", glowing);
        nbt.method_10556("Invulnerable", invulnerable); nbt.method_10556("Silent", silent);
        nbt.method_25927("UUID", uuid);
        nbt.method_10582("Tags", String.join("\n", commandTags));
        method_5652(nbt);
        return nbt;
    }

    public void standinReadNbt(class_2487 nbt) {
        method_5808(nbt.method_10574("X"), nbt.method_10574("Y"), nbt.method_10574("Z"),
                nbt.method_10583("Yaw"), nbt.method_10583("Pitch"));
        velocity = new class_243(nbt.method_10574("VX"), nbt.method_10574("VY"), nbt.method_10574("VZ"));
        field_6017 = nbt.method_10583("FallDistance");
        fireTicks = nbt.method_10550("Fire"); frozenTicks = nbt.method_10550("Frozen");
        noGravity = nbt.method_10577("NoGravity"); glowing = nbt.method_10577("Glowing");
        invulnerable = nbt.method_10577("Invulnerable"); silent = nbt.method_10577("Silent");
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        commandTags.clear();
        for (String t : nbt.method_10558("Tags").split("\n")) if (!t.isEmpty()) commandTags.add(t);
        method_5749(nbt);
    }
}
