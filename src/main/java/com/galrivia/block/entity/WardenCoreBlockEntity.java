/*
 * Drives the gear-pedestal ritual from one block entity. Gear pedestals call onKeySeated, which
 * counts filled pedestals and, once enough are filled, starts a timed sequence (WIND, ASSEMBLE,
 * IGNITE, SPAWN) that the per-tick switch steps through. The pedestal, chest and bar positions
 * must be registered through the setters beforehand. The phase and the per-phase tick counter are
 * the shared state: each phase method increments the counter and calls advance, which resets it,
 * saves and resyncs. After SPAWN the core stays SEALED, polling the spawned boss by UUID and
 * clearing the treasury bars once it has been seen alive and then dead.
 */
package com.galrivia.block.entity;

import com.galrivia.block.GearPedestalBlock;
import com.galrivia.entity.boss.KikoWardenEntity;
import com.galrivia.network.CameraShakePayload;
import com.galrivia.registry.ModBlockEntities;
import com.galrivia.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Core block of the Kiko Warden ritual. It counts how many gear pedestals are filled, runs the
 * summoning sequence once enough are filled (wind, assemble, ignite - which clears the door bars -
 * and finally spawning Kiko, the Warden), and afterwards sits in SEALED state waiting for Kiko to
 * die before clearing the treasury bars.
 *
 * <p>All positions are stored as packed longs. Clients are synchronised through explicit
 * {@link #syncToClients()} calls at every phase change.
 */
public class WardenCoreBlockEntity extends class_2586 {

    /**
     * Only beginAssembly enters WIND, and onKeySeated calls it only from IDLE; each phase method
     * then moves to the next declared phase, and SEALED has no successor in the shown code.
     */
    public enum Phase {
        IDLE, WIND, ASSEMBLE, IGNITE, SPAWN, SEALED
    }

    // Tick durations for each phase of the summoning sequence.
    public static final int WIND_TICKS = 44;
    /**
     * The whole sequence lasts 44 + 64 + 28 + 12 = 148 ticks from WIND to SEALED.
     */
    public static final int ASSEMBLE_TICKS = 64;
    public static final int IGNITE_TICKS = 28;
    public static final int SPAWN_TICKS = 12;

    /**
     * Used only by rootNearby, where it is passed straight to the box inflation.
     */
    private static final double ARENA_R = 26.0;
    /**
     * Shared particle options built once and reused by every brass emitter; colour components are
     * 0.92, 0.70, 0.26 with scale 1.4.
     */
    private static final class_2390 BRASS =
            new class_2390(new Vector3f(0.92f, 0.70f, 0.26f), 1.4f);
    private static final class_2390 EMBER =
            new class_2390(new Vector3f(1.00f, 0.45f, 0.12f), 1.2f);

    // ---- State ---------------------------------------------------------------

    private Phase phase = Phase.IDLE;
    /**
     * Counts ticks within the current phase; each phase method increments it before reading it, so
     * the first tick of a phase sees 1, which is why one-shot effects test for 1.
     */
    private int sequenceTick = 0;
    /**
     * Set only in tickSpawn after the entity is added to the world; tickSealed does nothing while
     * it is null.
     */
    @Nullable private UUID summonedBoss;
    /** The player who started the sequence, if any - just to notify them about the spawn. */
    @Nullable private UUID summoner;

    /**
     * Packed block positions, empty until the matching setter runs; the pedestal count also sets
     * how many gears are needed.
     */
    private long[] pedestals = new long[0];
    private long[] keyChests = new long[0];
    private long[] doorBars = new long[0];
    private long[] treasuryBars = new long[0];

    /** Set once Kiko has been seen alive; lets us tell a real kill apart from "it never spawned". */
    private boolean bossWasAlive = false;
    /**
     * Latches after the treasury bars are cleared so tickSealed clears them at most once,
     * including across saves.
     */
    private boolean treasuryOpened = false;

    /**
     * The block entity type is fixed; only position and state vary.
     */
    public WardenCoreBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.WARDEN_CORE, pos, state);
    }

    // ---- Build registration ---------------------------------------------------

    public void setPedestals(class_2338... positions) {
        // Replaces any earlier registration entirely, keeping the given order.
        this.pedestals = new long[positions.length];
        for (int i = 0; i < positions.length; i++) this.pedestals[i] = positions[i].method_10063();
        method_5431();
    }

    /**
     * Same packing as setPedestals; each call overwrites the previous list.
     */
    public void setKeyChests(List<class_2338> chests) {
        this.keyChests = new long[chests.size()];
        for (int i = 0; i < chests.size(); i++) this.keyChests[i] = chests.get(i).method_10063();
        method_5431();
    }

    /**
     * Unpacks into a new list on every call, so editing the result leaves the stored array
     * unchanged.
     */
    public List<class_2338> getKeyChests() {
        List<class_2338> list = new ArrayList<>(this.keyChests.length);
        for (long l : this.keyChests) list.add(class_2338.method_10092(l));
        return list;
    }

    /**
     * These positions are cleared on the first IGNITE tick by dissolveDoor.
     */
    public void setDoorBars(List<class_2338> bars) {
        this.doorBars = new long[bars.size()];
        for (int i = 0; i < bars.size(); i++) this.doorBars[i] = bars.get(i).method_10063();
        method_5431();
    }

    /**
     * These positions are cleared by tickSealed after the boss dies; an empty list makes
     * tickSealed return immediately.
     */
    public void setTreasuryBars(List<class_2338> bars) {
        this.treasuryBars = new long[bars.size()];
        for (int i = 0; i < bars.size(); i++) this.treasuryBars[i] = bars.get(i).method_10063();
        method_5431();
    }

    // ---- Gameplay entry points -------------------------------------------------

    /** Called by a gear pedestal when a gear is seated. */
    public void onKeySeated(@Nullable class_1657 offerer) {
        // Ignored on the client and once a sequence has started, so extra gears seated mid-ritual
        // or after SEALED change nothing.
        if (!(field_11863 instanceof class_3218 sl)) return;
        if (phase != Phase.IDLE) return;

        int filled = countFilledPedestals(sl);
        // At least three gears are always required: with five registered pedestals need is 5, with
        // two or fewer it is 3.
        int need = Math.max(3, pedestals.length);
        if (offerer != null) {
            // The shown count is clamped to need, so a sixth gear on five pedestals still reads 5
            // of 5.
            offerer.method_7353(
                    class_2561.method_43469("message.trick_quiver.warden_core.seated",
                            Math.min(filled, need), need).method_27692(class_124.field_1065), true);
        }
        if (filled >= need) {
            if (offerer != null) {
                offerer.method_7353(class_2561.method_43471("message.trick_quiver.warden_core.unlocked")
                        .method_27695(class_124.field_1065, class_124.field_1067), true);
            }
            beginAssembly(offerer);
        }
    }

    /**
     * Reads the live block at each stored position; a position that no longer holds a gear
     * pedestal counts as empty.
     */
    private int countFilledPedestals(class_3218 sl) {
        int n = 0;
        for (long l : pedestals) {
            class_2680 bs = sl.method_8320(class_2338.method_10092(l));
            if (bs.method_26204() instanceof GearPedestalBlock && bs.method_11654(GearPedestalBlock.FILLED)) n++;
        }
        return n;
    }

    /**
     * Public and unguarded, so a caller can restart the sequence from any phase; the player's UUID
     * is kept only for notifySummoner.
     */
    public void beginAssembly(@Nullable class_1657 player) {
        phase = Phase.WIND;
        sequenceTick = 0;
        summoner = player != null ? player.method_5667() : null;
        if (field_11863 instanceof class_3218 sl) {
            sl.method_8396(null, method_11016(), class_3417.field_21921, class_3419.field_15251, 1.4f, 0.5f);
        }
        method_5431();
        syncToClients();
    }

    // ---- Tick ------------------------------------------------------------------

    public void tick(class_1937 level, class_2338 pos, class_2680 state) {
        // The switch dispatches one method per phase; client-side ticks return here.
        if (!(level instanceof class_3218 sl)) return; // everything below is server-side
        switch (phase) {
            case IDLE -> tickIdle(sl, pos);
            case WIND -> tickWind(sl, pos);
            case ASSEMBLE -> tickAssemble(sl, pos);
            case IGNITE -> tickIgnite(sl, pos);
            case SPAWN -> tickSpawn(sl, pos);
            case SEALED -> tickSealed(sl, pos);
        }
    }

    /** After the ritual: wait for Kiko to die, then clear the treasury bars. */
    private void tickSealed(class_3218 sl, class_2338 pos) {
        // Nothing to watch after the bars are cleared, when no treasury bars were registered, or
        // before a boss has been spawned.
        if (treasuryOpened || treasuryBars.length == 0 || summonedBoss == null) return;
        // throttle the entity lookup - checking every 16 ticks is plenty
        if ((sl.method_8510() & 15L) != 0L) return;

        // A lookup that returns nothing means the entity is not loaded right now, so the core
        // waits instead of counting it as dead.
        class_1297 boss = sl.method_14190(summonedBoss);
        if (boss == null) return;
        if (boss.method_5805()) {
            bossWasAlive = true;
            return;
        }
        if (!bossWasAlive) return; // Kiko was never seen alive - don't open anything

        // Kiko is down.
        treasuryOpened = true;
        // Positions that are already empty are skipped, so particles only appear where a bar is
        // actually removed.
        for (long l : treasuryBars) {
            class_2338 p = class_2338.method_10092(l);
            if (sl.method_8320(p).method_26215()) continue;
            sl.method_14199(BRASS, p.method_10263() + 0.5, p.method_10264() + 0.5, p.method_10260() + 0.5, 4, 0.2, 0.4, 0.2, 0.0);
            sl.method_8652(p, class_2246.field_10124.method_9564(), 2);
        }
        // Both sounds play once, at the core rather than at the bars.
        sl.method_8396(null, pos, class_3417.field_21919, class_3419.field_15251, 1.4f, 0.7f);
        sl.method_8396(null, pos, class_3417.field_15134, class_3419.field_15251, 1.2f, 0.6f);
        method_5431();
    }

    private void tickIdle(class_3218 sl, class_2338 pos) {
        // One mote every 8 ticks; t advances 8 × 0.12 = 0.96 rad between motes, so about 6.5 motes
        // make one lap of the 0.9-block circle.
        if ((sl.method_8510() & 7L) != 0L) return; // every 8 ticks only
        double t = sl.method_8510() * 0.12;
        double x = pos.method_10263() + 0.5 + Math.cos(t) * 0.9;
        double z = pos.method_10260() + 0.5 + Math.sin(t) * 0.9;
        sl.method_14199(BRASS, x, pos.method_10264() + 0.9, z, 1, 0, 0, 0, 0);
    }

    private void tickWind(class_3218 sl, class_2338 pos) {
        sequenceTick++;
        rootNearby(sl, pos);

        // k runs from 1/44 to 1, growing the ring radius from about 0.67 to 3.8 blocks.
        float k = sequenceTick / (float) WIND_TICKS;
        double cx = pos.method_10263() + 0.5, cy = pos.method_10264() + 1.0, cz = pos.method_10260() + 0.5;
        double r = 0.6 + k * 3.2;
        int seg = 18;
        for (int i = 0; i < seg; i++) {
            // Eighteen points 20 degrees apart, with the whole ring turning 0.22 rad per tick.
            double a = (Math.PI * 2 * i) / seg + sequenceTick * 0.22;
            sl.method_14199(BRASS, cx + Math.cos(a) * r, cy + 0.2, cz + Math.sin(a) * r, 1, 0, 0, 0, 0);
        }
        // Every fifth tick; pitch rises with k from about 0.5 to 1.1.
        if (sequenceTick % 5 == 0) {
            sl.method_8396(null, pos, class_3417.field_15228, class_3419.field_15251, 0.9f, 0.5f + k * 0.6f);
            sl.method_14199(class_2398.field_29644, cx, cy + 0.4, cz, 14, 0.6, 0.3, 0.6, 0.1);
        }
        // At tick 44 the phase moves on and the counter restarts at 0.
        if (sequenceTick >= WIND_TICKS) advance(Phase.ASSEMBLE);
    }

    private void tickAssemble(class_3218 sl, class_2338 pos) {
        sequenceTick++;
        rootNearby(sl, pos);

        // k runs from 1/64 to 1: the orbit radius shrinks from about 4.83 to 0.4 and the height
        // falls from 5.5 to 3.3 blocks above the core, plus a 0.2 wobble.
        float k = sequenceTick / (float) ASSEMBLE_TICKS;
        double cx = pos.method_10263() + 0.5, cz = pos.method_10260() + 0.5;
        // gear motes spiral inward and downward from above
        for (int g = 0; g < 5; g++) {
            double a = (Math.PI * 2 * g) / 5.0 + sequenceTick * 0.05;
            double rr = (1.0 - k) * 4.5 + 0.4;
            double y = pos.method_10264() + 5.5 - k * 2.2 + Math.sin(sequenceTick * 0.3 + g) * 0.2;
            double x = cx + Math.cos(a) * rr;
            double z = cz + Math.sin(a) * rr;
            sl.method_14199(BRASS, x, y, z, 2, 0.06, 0.06, 0.06, 0.0);
            sl.method_14199(class_2398.field_11205, x, y, z, 1, 0.02, 0.02, 0.02, 0.0);
        }
        // Every seventh tick, shaking nearby players with intensity 0.5 + k for 8 ticks.
        if (sequenceTick % 7 == 0) {
            sl.method_8396(null, pos, class_3417.field_14833, class_3419.field_15251, 0.6f, 0.7f + k * 0.5f);
            shakeNearby(sl, pos, 0.5f + k, 8);
        }
        // rising column of ember light
        sl.method_14199(EMBER, cx, pos.method_10264() + 1.0 + k * 3.0, cz, 3, 0.18, 0.25, 0.18, 0.02);

        if (sequenceTick >= ASSEMBLE_TICKS) advance(Phase.IGNITE);
    }

    private void tickIgnite(class_3218 sl, class_2338 pos) {
        sequenceTick++;
        rootNearby(sl, pos);

        // The door bars are removed only on the first IGNITE tick, before the boss exists.
        if (sequenceTick == 1) {
            dissolveDoor(sl);
            sl.method_8396(null, pos, class_3417.field_23117.comp_349(), class_3419.field_15251, 1.6f, 0.6f);
            sl.method_8396(null, pos, class_3417.field_15006, class_3419.field_15251, 2.0f, 0.5f);
        }
        // particles well out of the core block
        int cx = pos.method_10263(), cy = pos.method_10264() + 1, cz = pos.method_10260();
        sl.method_14199(class_2398.field_17430, cx + 0.5, cy, cz + 0.5, 6, 0.4, 0.3, 0.4, 0.03);
        sl.method_14199(EMBER, cx + 0.5, cy + 0.5, cz + 0.5, 8, 0.5, 0.5, 0.5, 0.05);

        // Fires on ticks 6, 12, 18 and 24, four shakes before the phase ends at 28.
        if (sequenceTick % 6 == 0) {
            shakeNearby(sl, pos, 1.0f, 12);
            sl.method_8396(null, pos, class_3417.field_15134, class_3419.field_15251, 1.0f, 0.5f);
        }
        if (sequenceTick >= IGNITE_TICKS) advance(Phase.SPAWN);
    }

    private void tickSpawn(class_3218 sl, class_2338 pos) {
        sequenceTick++;
        // All spawning work happens on the first tick; the remaining 11 ticks only wait before
        // SEALED.
        if (sequenceTick == 1) {
            double cx = pos.method_10263() + 0.5, cy = pos.method_10264() + 1.0, cz = pos.method_10260() + 0.5;
            sl.method_14199(class_2398.field_17909, cx, cy + 2.0, cz, 10, 1.2, 1.6, 1.2, 0.0);
            sl.method_14199(class_2398.field_11221, cx, cy + 1.5, cz, 3, 0.4, 0.4, 0.4, 0.0);
            sl.method_14199(BRASS, cx, cy + 1.5, cz, 160, 1.8, 2.2, 1.8, 0.1);
            sl.method_14199(class_2398.field_29644, cx, cy + 2.0, cz, 200, 1.2, 2.2, 1.2, 0.6);
            sl.method_8396(null, pos, class_3417.field_38075, class_3419.field_15251, 3.0f, 0.5f);
            sl.method_8396(null, pos, class_3417.field_21923, class_3419.field_15251, 2.4f, 0.5f);
            shakeNearby(sl, pos, 3.2f, 45);

            // If creation returns null, summonedBoss stays null and tickSealed keeps returning
            // early.
            KikoWardenEntity boss = ModEntities.KIKO_WARDEN.method_5883(sl);
            if (boss != null) {
                // Placed at the block centre one block up, facing a random yaw between 0 and 360.
                boss.method_5808(cx, pos.method_10264() + 1.0, cz, sl.field_9229.method_43057() * 360f, 0f);
                boss.setArenaCenter(pos);
                boss.method_5943(sl, sl.method_8404(pos), class_3730.field_16461, null);
                sl.method_8649(boss);
                // Recording the UUID lets tickSealed find this entity later, even after a reload.
                this.summonedBoss = boss.method_5667();
                notifySummoner(sl);
            }
        }
        if (sequenceTick >= SPAWN_TICKS) advance(Phase.SEALED);
    }

    /**
     * Same skip-if-empty rule as the treasury bars.
     */
    private void dissolveDoor(class_3218 sl) {
        for (long l : doorBars) {
            class_2338 p = class_2338.method_10092(l);
            if (sl.method_8320(p).method_26215()) continue;
            sl.method_14199(class_2398.field_29644, p.method_10263() + 0.5, p.method_10264() + 0.5, p.method_10260() + 0.5, 6, 0.2, 0.4, 0.2, 0.1);
            sl.method_14199(BRASS, p.method_10263() + 0.5, p.method_10264() + 0.5, p.method_10260() + 0.5, 3, 0.2, 0.4, 0.2, 0.0);
            sl.method_8652(p, class_2246.field_10124.method_9564(), 2);
        }
    }

    private void shakeNearby(class_3218 sl, class_2338 pos, float intensity, int ticks) {
        // Every player within 64 blocks on each axis receives the payload.
        class_238 box = new class_238(pos).method_1014(64);
        for (class_3222 sp : sl.method_18467(class_3222.class, box)) {
            ServerPlayNetworking.send(sp, new CameraShakePayload(intensity, ticks));
        }
    }

    private void rootNearby(class_3218 sl, class_2338 pos) {
        // The box reaches 26 blocks out on each axis, a cube 53 blocks wide, smaller than the
        // 64-block shake box.
        class_238 box = new class_238(pos).method_1014(ARENA_R);
        for (class_3222 sp : sl.method_18467(class_3222.class, box)) {
            // Duration 15 ticks at amplifier 4, reapplied every tick of WIND, ASSEMBLE and IGNITE
            // so it never lapses there; SPAWN stops refreshing it.
            sp.method_6092(new class_1293(class_1294.field_5909, 15, 4, false, false, false));
        }
    }

    private void notifySummoner(class_3218 sl) {
        // No message when a non-player started the sequence or the summoner cannot be found in
        // this world.
        if (summoner == null) return;
        if (sl.method_14190(summoner) instanceof class_1657 p) {
            p.method_7353(class_2561.method_43471("message.trick_quiver.kiko_warden.summoned")
                    .method_27695(class_124.field_1065, class_124.field_1067), false);
        }
    }

    /**
     * Resetting the counter here is what lets each phase method count from 1 again.
     */
    private void advance(Phase next) {
        this.phase = next;
        this.sequenceTick = 0;
        method_5431();
        syncToClients();
    }

    // ---- NBT -------------------------------------------------------------------

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 provider) {
        // Saves all state, including positions, latches and UUIDs, so a sequence resumes mid-phase
        // after reload.
        super.method_11007(tag, provider);
        tag.method_10582("Phase", phase.name());
        tag.method_10569("Tick", sequenceTick);
        tag.method_10564("Pedestals", pedestals);
        tag.method_10564("KeyChests", keyChests);
        tag.method_10564("DoorBars", doorBars);
        tag.method_10564("TreasuryBars", treasuryBars);
        tag.method_10556("BossWasAlive", bossWasAlive);
        tag.method_10556("TreasuryOpened", treasuryOpened);
        if (summonedBoss != null) tag.method_25927("Boss", summonedBoss);
        if (summoner != null) tag.method_25927("Summoner", summoner);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11014(tag, provider);
        try {
            // An unknown or missing phase name falls back to IDLE instead of failing the load.
            this.phase = Phase.valueOf(tag.method_10558("Phase"));
        } catch (Exception e) {
            this.phase = Phase.IDLE;
        }
        // Missing keys give the tag's defaults, such as 0 or an empty array.
        this.sequenceTick = tag.method_10550("Tick");
        this.pedestals = tag.method_10565("Pedestals");
        this.keyChests = tag.method_10565("KeyChests");
        this.doorBars = tag.method_10565("DoorBars");
        this.treasuryBars = tag.method_10565("TreasuryBars");
        this.bossWasAlive = tag.method_10577("BossWasAlive");
        this.treasuryOpened = tag.method_10577("TreasuryOpened");
        // When a key is absent the UUID field keeps its current value instead of being cleared.
        if (tag.method_25928("Boss")) this.summonedBoss = tag.method_25926("Boss");
        if (tag.method_25928("Summoner")) this.summoner = tag.method_25926("Summoner");
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 provider) {
        // The update tag carries the full saved state, so clients see the same phase.
        class_2487 tag = super.method_16887(provider);
        method_11007(tag, provider);
        return tag;
    }

    @Override
    public class_2596<class_2602> method_38235() {
        // Packs this entity's update tag into a packet for clients.
        return class_2622.method_38585(this);
    }

    private void syncToClients() {
        if (field_11863 instanceof class_3218 sl) {
            // Asks the server to resend this block to watching clients; on the client side this
            // does nothing.
            sl.method_14178().method_14128(method_11016());
        }
    }
}
