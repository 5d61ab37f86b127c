/*
 * Drives a scripted boss summon at one block. Once started, the entity walks through the Phase
 * values in order, and each phase method counts sequenceTick up to that phase's duration and then
 * calls advance; the run from MANDALA to SEALED takes 200 ticks. Most phases only spawn particles,
 * sounds, lightning and camera shakes, but SKY, FACE and DESCENT also hold nearby players in
 * place, and SPAWN creates the boss and stores its UUID. SEALED does nothing until onBossKilled
 * releases the ward and then either removes the block, when markDungeon flagged it, or resets it
 * to IDLE. Phase changes are saved and pushed to clients through the block update packet.
 */
package com.galrivia.block.entity;

import com.galrivia.entity.boss.AsuraBossEntity;
import com.galrivia.network.CameraShakePayload;
import com.galrivia.registry.ModBlockEntities;
import com.galrivia.registry.ModEntities;
import com.galrivia.world.ShukishaWardState;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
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

public class AsuraMandalaBlockEntity extends class_2586 {

    /**
     * Order of the summon sequence; advance is only ever given the next constant, and IDLE and
     * SEALED never end by themselves.
     */
    public enum Phase { IDLE, MANDALA, ARMS, SKY, FACE, DESCENT, SPAWN, SEALED }

    /**
     * Duration in ticks of each phase, compared against sequenceTick in that phase's method;
     * ARMS_TICKS / 6 also sets the interval between arm bursts.
     */
    public static final int MANDALA_TICKS = 30;
    public static final int ARMS_TICKS = 48;
    public static final int SKY_TICKS = 38;
    public static final int FACE_TICKS = 38;
    public static final int DESCENT_TICKS = 34;
    public static final int SPAWN_TICKS = 12;
    /**
     * Radius used both for placing lightning and for the width of the barrier dome.
     */
    private static final double ARENA_R = 16.0;

    private static final class_2390 VERMILION =
            new class_2390(new Vector3f(0.86f, 0.10f, 0.12f), 1.4f);

    private Phase phase = Phase.IDLE;
    private int sequenceTick = 0;
    /**
     * UUID of the spawned boss, which canBeginSummon uses to refuse a new summon while that entity
     * is still alive in this level.
     */
    @Nullable private UUID summonedBoss;
    @Nullable private UUID summoner;
    /**
     * Set by markDungeon; decides whether onBossKilled removes the block or rearms it.
     */
    private boolean selfDestruct = false;

    public AsuraMandalaBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.ASURA_MANDALA, pos, state);
    }

    /**
     * A summon may start only from IDLE, and only when the remembered boss cannot be found alive;
     * a UUID that no longer resolves counts as free.
     */
    public boolean canBeginSummon() {
        if (phase != Phase.IDLE) return false;
        if (summonedBoss != null && field_11863 instanceof class_3218 sl) {
            class_1297 ent = sl.method_14190(summonedBoss);
            if (ent != null && ent.method_5805()) return false;
        }
        return true;
    }

    /**
     * Starts the sequence without any check, so callers test canBeginSummon first; with a null
     * player, nobody is told when the boss appears.
     */
    public void beginSummon(@Nullable class_1657 player) {
        phase = Phase.MANDALA;
        sequenceTick = 0;
        summoner = player != null ? player.method_5667() : null;
        method_5431();
        syncToClients();
    }

    public void markDungeon() {
        selfDestruct = true;
        method_5431();
    }

    /**
     * Runs only on the server level. The ward is released before anything else, so it is freed
     * whether the block is then removed or reset.
     */
    public void onBossKilled() {
        if (!(field_11863 instanceof class_3218 sl)) return;
        ShukishaWardState.get(sl).releaseByMandala(method_11016());
        sl.method_14199(class_2398.field_11251,
                method_11016().method_10263() + 0.5, method_11016().method_10264() + 0.5,
                method_11016().method_10260() + 0.5, 30, 0.4, 0.4, 0.4, 0.05);
        if (selfDestruct) {
            sl.method_8650(method_11016(), false);
        } else {
            phase = Phase.IDLE;
            sequenceTick = 0;
            summonedBoss = null;
            summoner = null;
            method_5431();
            syncToClients();
        }
    }

    /**
     * Each phase method both advances the clock and decides when to move on; non-server worlds do
     * nothing here.
     */
    public void tick(class_1937 world, class_2338 pos, class_2680 state) {
        if (!(world instanceof class_3218 sl)) return;
        switch (phase) {
            case IDLE -> tickIdle(sl, pos);
            case MANDALA -> tickMandala(sl, pos);
            case ARMS -> tickArms(sl, pos);
            case SKY -> tickSky(sl, pos);
            case FACE -> tickFace(sl, pos);
            case DESCENT -> tickDescent(sl, pos);
            case SPAWN -> tickSpawn(sl, pos);
            case SEALED -> { }
        }
    }

    private void tickIdle(class_3218 sl, class_2338 pos) {
        // Mask 11 tests bits 0, 1 and 3 of the game time, so the puff appears on times such as 0,
        // 4, 16 and 20, two of every 16 ticks.
        if ((sl.method_8510() & 11L) != 0L) return;
        sl.method_14199(class_2390.field_11188,
                pos.method_10263() + 0.5, pos.method_10264() + 0.8, pos.method_10260() + 0.5, 1, 0.0, 0.0, 0.0, 0.0);
    }

    private void tickMandala(class_3218 sl, class_2338 pos) {
        sequenceTick++;
        // t runs from 1/30 to 1, so the 16-point ring grows to radius 3; at tick 15 it sits 1.5
        // blocks out. The sound plays every 6 ticks, its pitch rising from 0.76 at tick 6 to 1.4
        // at tick 30.
        float t = sequenceTick / (float) MANDALA_TICKS;
        double radius = t * 3.0;
        int ringSegments = 16;
        for (int i = 0; i < ringSegments; i++) {
            double angle = Math.PI * 2.0 * i / ringSegments + sequenceTick * 0.05;
            double x = pos.method_10263() + 0.5 + Math.cos(angle) * radius;
            double z = pos.method_10260() + 0.5 + Math.sin(angle) * radius;
            sl.method_14199(class_2398.field_22246, x, pos.method_10264() + 0.7, z, 1, 0, 0, 0, 0);
        }
        if (sequenceTick % 6 == 0) {
            sl.method_8396(null, pos, class_3417.field_43154, class_3419.field_15251,
                    0.8f, 0.6f + t * 0.8f);
        }
        if (sequenceTick >= MANDALA_TICKS) advance(Phase.ARMS);
    }

    private void tickArms(class_3218 sl, class_2338 pos) {
        sequenceTick++;
        // With 48 ticks the interval is 8, so spawnedSoFar steps up on ticks 8, 16, ..., 48. Each
        // arm, idx 0 to 5, fires once, 60 degrees apart at radius 2, with the pitch rising 0.12
        // per arm.
        int spawnInterval = ARMS_TICKS / 6;
        int spawnedSoFar = sequenceTick / spawnInterval;
        int prevSpawned = (sequenceTick - 1) / spawnInterval;
        if (spawnedSoFar > prevSpawned && spawnedSoFar <= 6) {
            int idx = spawnedSoFar - 1;
            double angle = Math.PI * 2.0 * idx / 6.0;
            double radius = 2.0;
            double x = pos.method_10263() + 0.5 + Math.cos(angle) * radius;
            double z = pos.method_10260() + 0.5 + Math.sin(angle) * radius;
            sl.method_14199(class_2398.field_29644, x, pos.method_10264() + 0.7, z, 60, 0.4, 1.5, 0.4, 0.2);
            sl.method_14199(class_2398.field_22246, x, pos.method_10264() + 0.7, z, 30, 0.3, 1.0, 0.3, 0.05);
            sl.method_8396(null, pos, class_3417.field_26979, class_3419.field_15251,
                    1.2f, 0.5f + idx * 0.12f);
        }
        if (sequenceTick % 2 == 0) {
            sl.method_14199(class_2398.field_17909,
                    pos.method_10263() + 0.5, pos.method_10264() + 1.0 + sl.field_9229.method_43058() * 4.0,
                    pos.method_10260() + 0.5,
                    1, 0.0, 0.0, 0.0, 0.0);
        }
        if (sequenceTick >= ARMS_TICKS) {
            // The weather set here is replaced by the call in tickSpawn, so it spans the sky, face
            // and descent phases.
            sl.method_27910(0, 1800, true, true);
            advance(Phase.SKY);
        }
    }

    private void tickSky(class_3218 sl, class_2338 pos) {
        sequenceTick++;
        // Root and darkness are re-applied every tick with 25-tick durations, so they hold through
        // the phase and wear off about 25 ticks after the last phase that applies them.
        rootNearby(sl, pos);
        darkenNearby(sl, pos);

        // The opening sound and a 60-tick shake fire once, at the start of the phase.
        if (sequenceTick == 1) {
            sl.method_8396(null, pos, class_3417.field_14792, class_3419.field_15251, 1.2f, 0.5f);
            shakeNearby(sl, pos, 0.7f, 60);
        }

        // cosmetic lightning at a random point near the arena edge
        if (sequenceTick % 9 == 0) {
            double angle = sl.field_9229.method_43058() * Math.PI * 2.0;
            // Strikes land on ticks 9, 18, 27 and 36, between 11.2 and 16 blocks from the centre.
            double radius = ARENA_R * (0.7 + sl.field_9229.method_43058() * 0.3);
            double x = pos.method_10263() + 0.5 + Math.cos(angle) * radius;
            double z = pos.method_10260() + 0.5 + Math.sin(angle) * radius;
            strikeVisualLightning(sl, x, pos.method_10264(), z);
            shakeNearby(sl, pos, 0.9f, 12);
        }

        sl.method_14199(class_2398.field_22246, pos.method_10263() + 0.5, pos.method_10264() + 0.8,
                pos.method_10260() + 0.5, 4, 1.0, 0.3, 1.0, 0.02);

        if (sequenceTick >= SKY_TICKS) advance(Phase.FACE);
    }

    private void tickFace(class_3218 sl, class_2338 pos) {
        sequenceTick++;
        rootNearby(sl, pos);
        darkenNearby(sl, pos);

        // The three points spiral inward as t grows, with the radius falling from 3.5 to 0 and the
        // height from 7 to 4 above the block. At tick 19, t is 0.5, the radius 1.75 and the height
        // 5.5; this is also when the mid-phase sound and shake fire.
        float t = sequenceTick / (float) FACE_TICKS;
        double cy = pos.method_10264() + 7.0 - t * 3.0;
        for (int face = 0; face < 3; face++) {
            double angle = Math.PI * 2.0 * face / 3.0 + sequenceTick * 0.18;
            double radius = (1.0 - t) * 3.5;
            double x = pos.method_10263() + 0.5 + Math.cos(angle) * radius;
            double z = pos.method_10260() + 0.5 + Math.sin(angle) * radius;
            sl.method_14199(class_2398.field_11237, x, cy, z, 2, 0.05, 0.05, 0.05, 0.01);
            sl.method_14199(class_2398.field_22246, x, cy, z, 2, 0.05, 0.05, 0.05, 0.0);
            sl.method_14199(VERMILION, x, cy, z, 1, 0.05, 0.05, 0.05, 0.0);
        }

        if (sequenceTick == FACE_TICKS / 2) {
            sl.method_8396(null, pos, class_3417.field_14865, class_3419.field_15251, 2.0f, 0.7f);
            shakeNearby(sl, pos, 1.1f, 16);
        }

        if (sequenceTick >= FACE_TICKS) advance(Phase.DESCENT);
    }

    private void tickDescent(class_3218 sl, class_2338 pos) {
        sequenceTick++;
        // Only root is applied here; darkness from FACE keeps running out its last 25 ticks.
        rootNearby(sl, pos);

        float t = sequenceTick / (float) DESCENT_TICKS;

        if (sequenceTick == 1) {
            sl.method_8396(null, pos, class_3417.field_14671, class_3419.field_15251, 2.4f, 0.6f);
            sl.method_8396(null, pos, class_3417.field_38075, class_3419.field_15251, 2.0f, 0.7f);
        }

        // six rotating pillars around the mandala
        for (int i = 0; i < 6; i++) {
            double angle = Math.PI * 2.0 * i / 6.0 + sequenceTick * 0.04;
            double x = pos.method_10263() + 0.5 + Math.cos(angle) * 4.0;
            double z = pos.method_10260() + 0.5 + Math.sin(angle) * 4.0;
            for (int row = 0; row < 6; row++) {
                sl.method_14199(class_2398.field_11240, x, pos.method_10264() + 0.5 + row, z, 2, 0.08, 0.15, 0.08, 0.01);
                if (row % 2 == 0) {
                    sl.method_14199(class_2398.field_22246, x, pos.method_10264() + 0.8 + row, z, 1, 0.06, 0.1, 0.06, 0.0);
                }
            }
        }

        // rising barrier dome band
        drawBarrierBand(sl, pos, t);

        if (sequenceTick % 8 == 0) {
            // Shake strength grows with t: tick 8 gives about 1.51, and tick 32 about 2.42.
            shakeNearby(sl, pos, 1.2f + t * 1.3f, 14);
            sl.method_8396(null, pos, class_3417.field_15152.comp_349(), class_3419.field_15251, 1.0f, 0.5f);
        }

        if (sequenceTick >= DESCENT_TICKS) advance(Phase.SPAWN);
    }

    private void tickSpawn(class_3218 sl, class_2338 pos) {
        sequenceTick++;
        // All spawn work happens on the first tick; the remaining ticks only wait before sealing.
        if (sequenceTick == 1) {
            double cx = pos.method_10263() + 0.5;
            double cy = pos.method_10264() + 1.5;
            double cz = pos.method_10260() + 0.5;
            sl.method_14199(class_2398.field_17909, cx, cy + 2.0, cz, 12, 1.5, 2.0, 1.5, 0.0);
            sl.method_14199(class_2398.field_11221, cx, cy + 1.0, cz, 4, 0.5, 0.5, 0.5, 0.0);
            sl.method_14199(class_2398.field_29644, cx, cy + 2.0, cz, 240, 1.2, 2.5, 1.2, 0.7);
            sl.method_14199(VERMILION, cx, cy + 1.5, cz, 160, 2.0, 2.5, 2.0, 0.1);
            sl.method_8396(null, pos, class_3417.field_38075, class_3419.field_15251, 3.0f, 0.6f);
            sl.method_8396(null, pos, class_3417.field_14865, class_3419.field_15251, 3.0f, 0.6f);
            sl.method_8396(null, pos, class_3417.field_14671, class_3419.field_15251, 2.2f, 0.6f);
            strikeVisualLightning(sl, cx, pos.method_10264(), cz);
            shakeNearby(sl, pos, 3.5f, 45);

            // If creation returns null, no boss is stored and no message is sent, but the sequence
            // still seals.
            AsuraBossEntity boss = ModEntities.ASURA_BOSS.method_5883(sl);
            if (boss != null) {
                boss.method_5808(cx, cy, cz, sl.field_9229.method_43057() * 360f, 0f);
                boss.setArenaCenter(pos);
                boss.setMandalaPos(pos);
                boss.method_5943(sl, sl.method_8404(pos), class_3730.field_16461, null);
                sl.method_8649(boss);
                // Storing the UUID here is what lets canBeginSummon block a second summon while
                // this boss lives.
                summonedBoss = boss.method_5667();
                notifySummoner(sl);
            }
            sl.method_27910(6000, 0, false, false);
        }
        if (sequenceTick >= SPAWN_TICKS) advance(Phase.SEALED);
    }

    private void shakeNearby(class_3218 sl, class_2338 pos, float intensity, int dur) {
        // The shake reaches players within 64 blocks, wider than the root (20) and darkness (28)
        // boxes.
        class_238 box = new class_238(pos).method_1014(64.0);
        for (class_3222 player : sl.method_18467(class_3222.class, box)) {
            ServerPlayNetworking.send(player, new CameraShakePayload(intensity, dur));
        }
    }

    private void rootNearby(class_3218 sl, class_2338 pos) {
        class_238 box = new class_238(pos).method_1014(20.0);
        for (class_3222 player : sl.method_18467(class_3222.class, box)) {
            // Amplifier 6 for 25 ticks. Horizontal velocity is then zeroed and upward speed
            // removed while falling speed is kept, so jumps are cancelled but players can still
            // drop.
            player.method_6092(new class_1293(class_1294.field_5909, 25, 6, false, false, false));
            class_243 velocity = player.method_18798();
            player.method_18800(0, Math.min(velocity.field_1351, 0), 0);
            player.field_6037 = true;
        }
    }

    private void darkenNearby(class_3218 sl, class_2338 pos) {
        class_238 box = new class_238(pos).method_1014(28.0);
        for (class_3222 player : sl.method_18467(class_3222.class, box)) {
            player.method_6092(new class_1293(class_1294.field_38092, 25, 0, false, false, false));
        }
    }

    private void strikeVisualLightning(class_3218 sl, double x, double y, double z) {
        class_1538 bolt = class_1299.field_6112.method_5883(sl);
        // Bolt creation can fail, in which case the strike is skipped silently.
        if (bolt == null) return;
        bolt.method_24203(x, y, z);
        bolt.method_29498(true);
        sl.method_8649(bolt);
    }

    private void drawBarrierBand(class_3218 sl, class_2338 pos, float t) {
        double cx = pos.method_10263() + 0.5;
        double cy = pos.method_10264();
        double cz = pos.method_10260() + 0.5;
        // The dome is 14 blocks tall and 16 blocks in radius at its base, and each ring's radius
        // follows r = 16 * sqrt(1 - (h/14)^2).
        double domeH = ARENA_R * 0.875;
        int bands = 2;
        for (int band = 0; band < bands; band++) {
            // Band 1 trails 1.5 blocks above band 0. At t = 0.5, band 0 sits at h 7 with radius
            // about 13.86 and band 1 at 8.5 with radius about 12.7; at t = 1 both are capped at 14
            // and shrink to radius 0.
            double h = Math.min(domeH, t * domeH + band * 1.5);
            double frac = Math.min(1.0, h / domeH);
            double r = ARENA_R * Math.sqrt(Math.max(0.0, 1.0 - frac * frac));
            int seg = 40;
            for (int i = 0; i < seg; i++) {
                // Rotation uses world time rather than sequenceTick, so the spin speed does not
                // depend on phase progress.
                double angle = Math.PI * 2.0 * i / seg + sl.method_8510() * 0.03;
                double x = cx + Math.cos(angle) * r;
                double z = cz + Math.sin(angle) * r;
                sl.method_14199(VERMILION, x, cy + h, z, 1, 0, 0, 0, 0);
                if (i % 5 == 0) {
                    sl.method_14199(class_2398.field_22246, x, cy + h, z, 1, 0, 0, 0, 0);
                }
            }
        }
    }

    private void notifySummoner(class_3218 sl) {
        if (summoner == null) return;
        // The summoner gets the message only when their UUID resolves to a player in this same
        // level.
        if (sl.method_14190(summoner) instanceof class_1657 player) {
            player.method_7353(class_2561.method_43471("message.trick_quiver.asura_boss.summoned")
                    .method_27695(class_124.field_1061, class_124.field_1067), false);
        }
    }

    /**
     * Every phase change resets the clock, marks the entity changed and resends it to clients, so
     * clients see each new phase as it starts.
     */
    private void advance(Phase next) {
        phase = next;
        sequenceTick = 0;
        method_5431();
        syncToClients();
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11007(tag, provider);
        tag.method_10582("Phase", phase.name());
        tag.method_10569("Tick", sequenceTick);
        tag.method_10556("SelfDestruct", selfDestruct);
        if (summonedBoss != null) tag.method_25927("Boss", summonedBoss);
        if (summoner != null) tag.method_25927("Summoner", summoner);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11014(tag, provider);
        try {
            // A missing or unknown phase name makes valueOf throw, and the phase falls back to
            // IDLE.
            phase = Phase.valueOf(tag.method_10558("Phase"));
        } catch (Exception ignored) {
            phase = Phase.IDLE;
        }
        sequenceTick = tag.method_10550("Tick");
        selfDestruct = tag.method_10577("SelfDestruct");
        // Boss and Summoner are written only when set, so on load an absent key leaves the field
        // as it was.
        if (tag.method_25928("Boss")) summonedBoss = tag.method_25926("Boss");
        if (tag.method_25928("Summoner")) summoner = tag.method_25926("Summoner");
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 provider) {
        class_2487 tag = super.method_16887(provider);
        // The initial chunk data carries the same fields as a save, so clients learn the phase
        // when the chunk loads.
        method_11007(tag, provider);
        return tag;
    }

    @Override
    public class_2596<class_2602> method_38235() {
        // syncToClients marks this position for update, which sends this packet built from the
        // entity.
        return class_2622.method_38585(this);
    }

    private void syncToClients() {
        if (field_11863 instanceof class_3218 sl) {
            sl.method_14178().method_14128(method_11016());
        }
    }
}
