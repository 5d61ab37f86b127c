/*
 * Runs a three-phase boss on the server and exposes its visible state through tracked data entries
 * that the public getters read. Each tick, method_6007 sets the phase from the
 * method_6032()/method_6063() ratio and decays timers. It then advances the duel, barrier, stun
 * and fire-zone state, and runs the attack handlers only while canAct() holds. The duel and the
 * barrier each make method_5643 return false until they end, through orb callbacks, broken cores,
 * a timer or a 720-tick lock limit. method_5652 and method_5749 persist position, phase, duel
 * progress, minions and barrier data.
 */
package com.galrivia.entity.boss;

import com.galrivia.block.entity.AsuraMandalaBlockEntity;
import com.galrivia.entity.arrow.ChainArrowEntity;
import com.galrivia.entity.arrow.ExplosiveArrowEntity;
import com.galrivia.entity.arrow.FrostArrowEntity;
import com.galrivia.entity.arrow.LightningArrowEntity;
import com.galrivia.entity.arrow.ScatterArrowEntity;
import com.galrivia.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1531;
import net.minecraft.class_1569;
import net.minecraft.class_1588;
import net.minecraft.class_1603;
import net.minecraft.class_1613;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

public class AsuraBossEntity extends class_1588 implements class_1569, class_1603 {

    private static final double MAX_HEALTH = 450.0;
    private static final double FOLLOW_RANGE = 64.0;
    /**
     * computeHitMultiplier returns CORE_BONUS when the impact height, as a fraction of body height
     * above the feet, lies within 0.07 of this value, which is 0.58 to 0.72. ARM_BONUS covers the
     * wider 0.45 to 0.85 band around that window.
     */
    private static final double CORE_Y_OFFSET = 0.65;
    private static final float CORE_BONUS = 1.5F;
    private static final float ARM_BONUS = 1.2F;
    public static final double DESIRED_DIST_MIN = 8.0;
    public static final double DESIRED_DIST_MAX = 15.0;

    /**
     * Each key is created against this class with method_12791 and given its starting value in
     * method_5693. The server-side tick writes the keys with method_12778, and the public getters
     * read them with method_12789.
     */
    private static final class_2940<Integer> DATA_PHASE =
            class_2945.method_12791(AsuraBossEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> DATA_FACE =
            class_2945.method_12791(AsuraBossEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> DATA_ARM_DRAW =
            class_2945.method_12791(AsuraBossEntity.class, class_2943.field_13327);
    /**
     * DATA_DAMAGE_FLASH is set to 10 on each landed hit, and DATA_PHASE_FLASH to 30 on a phase
     * change. decayFlashTimers lowers both by one per tick, so each reads as ticks remaining.
     */
    private static final class_2940<Integer> DATA_DAMAGE_FLASH =
            class_2945.method_12791(AsuraBossEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> DATA_PHASE_FLASH =
            class_2945.method_12791(AsuraBossEntity.class, class_2943.field_13327);
    /**
     * Holds 0 to 15. It is written as 15 when a shell is fired, decayCannon subtracts 2 per tick,
     * and getCannonRecoil divides by 15 to get 0..1.
     */
    private static final class_2940<Integer> DATA_CANNON =
            class_2945.method_12791(AsuraBossEntity.class, class_2943.field_13327);
    private static final class_2940<Float> DATA_AIM =
            class_2945.method_12791(AsuraBossEntity.class, class_2943.field_13320);
    private static final class_2940<Boolean> DATA_AIMING =
            class_2945.method_12791(AsuraBossEntity.class, class_2943.field_13323);
    /**
     * DATA_ANIM holds an Anim ordinal and DATA_ANIM_TIME the ticks left for it. playAnim sets
     * both, and method_6007 resets the ordinal to NONE when the time reaches zero.
     */
    private static final class_2940<Integer> DATA_ANIM =
            class_2945.method_12791(AsuraBossEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> DATA_ANIM_TIME =
            class_2945.method_12791(AsuraBossEntity.class, class_2943.field_13327);
    /**
     * True while downedTicks runs. It is set together with downedTicks in onDuelOrbHitBoss and
     * endBarrier, and cleared when tickStunStates counts down to zero or the lock fallback fires.
     * method_5643 reads this flag, not downedTicks, to apply its 1.6 multiplier.
     */
    private static final class_2940<Boolean> DATA_DOWNED =
            class_2945.method_12791(AsuraBossEntity.class, class_2943.field_13323);

    /**
     * dur is the tick count DATA_ANIM_TIME starts from when playAnim is called. Some durations
     * also drive logic: RAIN_RAPID.dur sets how many ticks the arrow rain lasts, and CAST.dur sets
     * the duel windup. Only the ordinal is stored, and getAnim indexes values() with it, so
     * reordering the constants changes what stored values mean.
     */
    public enum Anim {
        NONE(0), DRAW(16), LOOSE(9), SUMMON(28), RAIN_AIM(30), RAIN_RAPID(26),
        MELEE(14), BLINK_IN(12), ROAR(40), NOVA(50), BALLISTA(32), CAST(45);

        public final int dur;

        Anim(int dur) { this.dur = dur; }
    }

    /**
     * Starts with the phase 1 title and colour. styleBossBar replaces both on every phase change
     * and after loading, and method_6007 sets its progress each tick.
     */
    private final class_3213 bossBar =
            (class_3213) new class_3213(class_2561.method_43471("entity.trick_quiver.asura_boss.p1"),
                    class_1259.class_1260.field_5782, class_1259.class_1261.field_5796)
                    .method_5406(true).method_5411(false);

    /**
     * Both positions are set through their setters and saved as integer triples in method_5652.
     * method_6078 also looks at mandalaPos for an AsuraMandalaBlockEntity to notify.
     */
    @Nullable
    private class_2338 arenaCenter;
    @Nullable
    private class_2338 mandalaPos;

    /**
     * Recomputed every tick by updatePhase. The value 1 to 3 picks cooldowns, volley sizes and
     * projectile values across the handlers, and each switch default stands for whichever phase
     * that switch leaves unnamed.
     */
    private int phase = 1;
    private int fireCooldown = 40;
    private int nextPort = 0;
    private int cannonCooldown = 90;
    private int stepTimer = 0;
    /**
     * UUIDs of summoned skeletons. handleSummon prunes dead or missing entries before comparing
     * the count with summonCap, performSweep skips them, and method_6078 discards the live ones
     * when the boss dies.
     */
    private final List<UUID> minions = new ArrayList<>();
    private int summonCooldown = 120;
    private static final double RAIN_RADIUS = 4.5;
    /**
     * Rain goes from rainCooldown to a 30-tick rainWarmup with a ring telegraph, then to
     * RAIN_RAPID.dur ticks of volleys. rainCenter is fixed when the warmup starts, so the rain
     * lands where the target stood then.
     */
    private int rainCooldown = 200;
    private int rainWarmup = 0;
    private int rainActive = 0;
    @Nullable
    private class_243 rainCenter;
    private int meleeCooldown = 0;
    /**
     * The nova runs as cooldown, then a 22-tick warmup, then 24 active ticks. The ballista runs as
     * cooldown, then a 32-tick warmup, then a single shot; it has no active stage.
     */
    private int novaCooldown = 300;
    private int novaWarmup = 0;
    private int novaActive = 0;
    private int ballistaCooldown = 240;
    private int ballistaWarmup = 0;
    /**
     * Fractions of the method_6032()/method_6063() ratio at which duels start, in descending
     * order. duelIndex counts the thresholds already used, so each one triggers a single duel.
     * With a method_6063() of 450, the duels would start at or below 351, 225 and 99.
     */
    private static final float[] DUEL_HP = {0.78F, 0.50F, 0.22F};
    private int duelIndex = 0;
    private boolean duelActive = false;
    private int duelWindup = 0;
    private int duelTimeout = 0;
    @Nullable
    private UUID duelTargetId;
    @Nullable
    private UUID duelOrbId;
    /**
     * Set to 100 by onDuelOrbHitBoss and to 120 by a cleared barrier. While above zero, canAct()
     * is false, the boss's navigation is stopped each tick, and tickStunStates counts it down.
     */
    private int downedTicks = 0;
    /**
     * The player struck by the duel orb. While shockTicks runs, tickStunStates hits that player
     * every 10 ticks, and canAct() stays false for the boss for the same span.
     */
    @Nullable
    private UUID shockPlayerId;
    private int shockTicks = 0;
    private int blinkCooldown = 0;
    /**
     * damageAccum sums the raw amount passed to method_5643 for every landed hit, before any
     * multiplier. Each hit resets damageWindow to 40, and damageAccum is cleared when damageWindow
     * counts down to zero; that countdown only runs while canAct() holds. tryBlink reads the sum
     * for its burst check.
     */
    private int damageWindow = 0;
    private float damageAccum = 0;
    /**
     * A hit landing while barrageActiveTimer is still running adds a stack, and every landed hit
     * restarts that timer at BARRAGE_GAP ticks. Each stack removes 0.05 of incoming amount, capped
     * at 0.75. At 15 stacks this reaches exactly 0.75, and at 10 stacks a hit is halved.
     */
    private static final int BARRAGE_GAP = 6;
    private static final int BARRAGE_MAX_STACKS = 15;
    private static final float BARRAGE_PER_STACK = 0.05F;
    private static final float BARRAGE_MAX_REDUCTION = 0.75F;
    private int barrageStacks = 0;
    private int barrageActiveTimer = 0;
    /**
     * fireZonePending holds the spots chosen during the warmup. Each entry of fireZones is {x, y,
     * z, ticks left}, and tickFireZones lowers the fourth value by one per tick, starting from 80.
     */
    private int fireZoneCooldown = 180;
    private int fireZoneWarmup = 0;
    @Nullable
    private class_243[] fireZonePending;
    private final List<double[]> fireZones = new ArrayList<>();
    /**
     * While barrierActive, method_5643 returns false and canAct() is false. barrierTimer counts
     * the 600-tick limit, and barrierCenter is the boss position when the barrier started.
     */
    private boolean barrierActive = false;
    private int barrierTimer = 0;
    private int coresInitial = 0;
    @Nullable
    private class_243 barrierCenter;
    /**
     * coreAnchors and coreStands are parallel lists: index i of one describes the same core as
     * index i of the other. That is why handleBarrier removes both at the same index, and why
     * startBarrier fills them together.
     */
    private final List<class_243> coreAnchors = new ArrayList<>();
    private final List<UUID> coreStands = new ArrayList<>();
    /**
     * Ticks of enrage left, starting at 220. While above zero, bowDrawInterval halves, shoot adds
     * 3.0 to method_7438 and sets method_7439(true), and method_6007 calls method_5834(false) when
     * it reaches zero.
     */
    private int enrageTicks = 0;
    /**
     * Counts consecutive ticks in which canAct() is false. It is reset to zero on any tick where
     * the boss can act.
     */
    private int lockedTicks = 0;

    /**
     * One offset per 4-bit field of DATA_ARM_DRAW, so PORTS.length also sets how many nibbles
     * decayPortDraws walks. Each offset is {sideways, up, forward} relative to the body yaw, as
     * firePort applies it.
     */
    private static final double[][] PORTS = {
            {-1.0, 4.2, -2.25}, {1.0, 4.2, -2.25},
            {-1.85, 4.2, 0.0},  {1.85, 4.2, 0.0},
            {-1.0, 4.2, 1.75},  {1.0, 4.2, 1.75},
    };

    /**
     * Both distances are squared before comparing with method_5858: 3.6 becomes 12.96, and 4.0
     * becomes 16.
     */
    private static final double MELEE_RANGE = 3.6;
    private static final double BLINK_TRIGGER_DIST = 4.0;

    public AsuraBossEntity(class_1299<? extends AsuraBossEntity> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 150;
        this.method_5971();
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, MAX_HEALTH)
                .method_26868(class_5134.field_23719, 0.16)
                .method_26868(class_5134.field_23717, FOLLOW_RANGE)
                .method_26868(class_5134.field_23721, 6.0)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_47761, 1.0);
    }

    /**
     * Every DATA_ key declared above must get its start value here. getAnim depends on DATA_ANIM
     * starting at 0, which is the NONE ordinal.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_PHASE, 1);
        builder.method_56912(DATA_FACE, 0);
        // 6ポート × 4bit = 24bit の引き量を保持する
        builder.method_56912(DATA_ARM_DRAW, 0);
        builder.method_56912(DATA_DAMAGE_FLASH, 0);
        builder.method_56912(DATA_PHASE_FLASH, 0);
        builder.method_56912(DATA_CANNON, 0);
        builder.method_56912(DATA_AIM, 0.0F);
        builder.method_56912(DATA_AIMING, false);
        builder.method_56912(DATA_ANIM, 0);
        builder.method_56912(DATA_ANIM_TIME, 0);
        builder.method_56912(DATA_DOWNED, false);
    }

    public boolean isDowned() {
        return field_6011.method_12789(DATA_DOWNED);
    }

    /**
     * The only writers are playAnim and the reset to NONE, so the stored value is always a valid
     * ordinal for values().
     */
    public Anim getAnim() {
        return Anim.values()[field_6011.method_12789(DATA_ANIM)];
    }

    public int getAnimTime() {
        return field_6011.method_12789(DATA_ANIM_TIME);
    }

    /**
     * Calling this again with the same Anim restarts its timer from dur. Calling it with NONE sets
     * the timer to 0, so method_6007's countdown does nothing.
     */
    public void playAnim(Anim anim) {
        field_6011.method_12778(DATA_ANIM, anim.ordinal());
        field_6011.method_12778(DATA_ANIM_TIME, anim.dur);
    }

    /**
     * Faster draws come with higher phases, and enrage halves the result with a floor of 5. For
     * example, phase 3 enraged gives max(5, 10/2) = 5, and phase 1 enraged gives 26/2 = 13.
     */
    int bowDrawInterval() {
        int base = switch (phase) {
            case 2 -> 16;
            case 3 -> 10;
            default -> 26;
        };
        return enrageTicks > 0 ? Math.max(5, base / 2) : base;
    }

    /**
     * Maps the 0..15 DATA_CANNON counter to 0..1, so 15 gives 1.0 and 7 gives about 0.47.
     */
    public float getCannonRecoil() {
        return field_6011.method_12789(DATA_CANNON) / 15.0F;
    }

    public float getAimYaw() {
        return field_6011.method_12789(DATA_AIM);
    }

    public boolean isAiming() {
        return field_6011.method_12789(DATA_AIMING);
    }

    public int getPhaseIndex() {
        return field_6011.method_12789(DATA_PHASE);
    }

    public int getFaceIndex() {
        return field_6011.method_12789(DATA_FACE);
    }

    public int getDamageFlash() {
        return field_6011.method_12789(DATA_DAMAGE_FLASH);
    }

    public int getPhaseFlash() {
        return field_6011.method_12789(DATA_PHASE_FLASH);
    }

    /**
     * ポートごとの引き量（4bit × 6）を 0..1 で返す。
     */
    public float getArmDraw(int port) {
        // Port p occupies bits 4p to 4p+3. For port 2, a packed value of 0xF00 shifts to 0xF and
        // returns 15/15 = 1.0.
        int packed = field_6011.method_12789(DATA_ARM_DRAW);
        return ((packed >> (port * 4)) & 0xF) / 15.0F;
    }

    /**
     * Clears the port's nibble, then ORs in v masked to four bits, so values above 15 wrap. For
     * example, setArmDraw(1, 15) on 0 gives 0xF0.
     */
    private void setArmDraw(int port, int v) {
        int packed = field_6011.method_12789(DATA_ARM_DRAW);
        packed = (packed & ~(0xF << (port * 4))) | ((v & 0xF) << (port * 4));
        field_6011.method_12778(DATA_ARM_DRAW, packed);
    }

    /**
     * Lowers each nonzero nibble by 2, clamped at 0, so a full 15 goes 13, 11, ... 1, 0 over 8
     * ticks. The entry is written back only when some nibble changed.
     */
    private void decayPortDraws() {
        int packed = field_6011.method_12789(DATA_ARM_DRAW);
        int out = 0;
        for (int i = 0; i < PORTS.length; i++) {
            int v = (packed >> (i * 4)) & 0xF;
            if (v > 0) v = Math.max(0, v - 2);
            out |= v << (i * 4);
        }
        if (out != packed) field_6011.method_12778(DATA_ARM_DRAW, out);
    }

    /**
     * Lower numbers are passed as the first argument of method_6277 in each selector.
     * BowMasterAttackGoal gets 15.0F, which equals DESIRED_DIST_MAX.
     */
    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(2, new BowMasterAttackGoal(this, 1.0, 15.0F));
        this.field_6201.method_6277(6, new class_1394(this, 0.7));
        this.field_6201.method_6277(8, new class_1361(this, class_1657.class, 64.0F));
        this.field_6201.method_6277(9, new class_1376(this));

        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public boolean method_6049(class_1293 effect) {
        return false;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    protected void method_6087(class_1297 entity) {
    }

    @Override
    public boolean method_5974(double distance) {
        return false;
    }

    @Override
    public boolean method_5753() {
        return true;
    }

    @Override
    public boolean method_30948() {
        return true;
    }

    public void setArenaCenter(class_2338 pos) {
        this.arenaCenter = pos.method_10062();
    }

    public void setMandalaPos(class_2338 pos) {
        this.mandalaPos = pos.method_10062();
    }

    private class_2338 arenaCentre() {
        if (arenaCenter != null) return arenaCenter;
        if (mandalaPos != null) return mandalaPos;
        return method_24515();
    }

    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        bossBar.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        bossBar.method_14089(player);
    }

    /**
     * Returns false without reaching super on one side of the field_9236 check, during a duel, and
     * during the barrier (which only puts out particles). Otherwise the amount is scaled three
     * ways: by computeHitMultiplier, by 1.6 when DATA_DOWNED is set, and by one minus the barrage
     * reduction.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().field_9236) return false;
        if (duelActive) return false;
        if (barrierActive) {
            if (method_37908() instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_11205,
                        method_23317(), method_23318() + method_17682() * 0.6, method_23321(), 6, 0.6, 0.8, 0.6, 0.1);
            }
            return false;
        }
        // Example: a core hit (1.5) on a downed boss (×1.6) with 4 barrage stacks (reduction 0.2)
        // passes amount × 1.5 × 1.6 × 0.8, which is 1.92 times the amount.
        float multiplier = computeHitMultiplier(source);
        if (isDowned()) {
            multiplier *= 1.6F;
        }
        float reduction = Math.min(BARRAGE_MAX_REDUCTION, barrageStacks * BARRAGE_PER_STACK);
        boolean hit = super.method_5643(source, amount * multiplier * (1.0F - reduction));
        if (hit) {
            field_6011.method_12778(DATA_DAMAGE_FLASH, 10);
            // Uses amount before scaling, so the blink burst threshold counts what was dealt, not
            // what landed after multipliers and reduction.
            damageAccum += amount;
            damageWindow = 40;
            // The first hit of a burst only starts barrageActiveTimer; only later hits landing
            // within BARRAGE_GAP ticks of the previous one add stacks.
            if (barrageActiveTimer > 0) {
                barrageStacks = Math.min(BARRAGE_MAX_STACKS, barrageStacks + 1);
            }
            barrageActiveTimer = BARRAGE_GAP;
            if (barrageStacks >= 6 && method_37908() instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_11205,
                        method_23317(), method_23318() + method_17682() * 0.55, method_23321(), 3, 0.5, 0.6, 0.5, 0.05);
            }
        }
        return hit;
    }

    /**
     * 被弾した高さ（体高に対する比率）で倍率を決める。コア付近は 1.5、腕の帯は 1.2。
     */
    private float computeHitMultiplier(class_1282 source) {
        // Takes the impact height from method_5526's entity Y when present, else from
        // method_5529's entity Y plus 1.5, else from the middle of the body, which yields 1.0.
        class_1297 direct = source.method_5526();
        double impactY;
        if (direct != null) {
            impactY = direct.method_23318();
        } else if (source.method_5529() != null) {
            impactY = source.method_5529().method_23318() + 1.5;
        } else {
            impactY = method_23318() + method_17682() * 0.5;
        }
        // Dividing by at least 0.01 avoids a division by zero for a zero height. Example with a
        // body height of 5.0 standing at Y 64: an arrow at 67.25 gives rel 0.65, a core hit
        // returning 1.5; one at 66.5 gives 0.5, returning 1.2.
        double rel = (impactY - method_23318()) / Math.max(0.01, method_17682());
        // The core window (0.58 to 0.72) lies inside the arm band, so it must be tested first or
        // core hits would return only 1.2.
        if (Math.abs(rel - CORE_Y_OFFSET) < 0.07) return CORE_BONUS;
        if (rel >= 0.45 && rel <= 0.85) return ARM_BONUS;
        return 1.0F;
    }

    @Override
    public void method_6007() {
        super.method_6007();
        // Everything below runs only on the side where field_9236 is false; the getters elsewhere
        // rely on the tracked data written here.
        if (method_37908().field_9236) return;
        class_3218 level = (class_3218) method_37908();

        bossBar.method_5408(method_6032() / method_6063());
        // updatePhase runs before the handlers so a new phase's barrier and cooldowns apply on the
        // same tick the threshold is crossed.
        updatePhase();
        ambientFx(level);
        if (enrageTicks > 0) {
            tickEnrageFx(level);
            if (--enrageTicks == 0) method_5834(false);
        }
        decayFlashTimers();
        decayPortDraws();
        decayCannon();
        if (barrageActiveTimer > 0) {
            barrageActiveTimer--;
        } else if (barrageStacks > 0 && (field_6012 & 3) == 0) {
            barrageStacks--;
        }
        int at = field_6011.method_12789(DATA_ANIM_TIME);
        if (at > 0) {
            field_6011.method_12778(DATA_ANIM_TIME, --at);
            if (at == 0) field_6011.method_12778(DATA_ANIM, Anim.NONE.ordinal());
        }
        // Order matters: maybeStartDuel may set duelActive before handleDuel runs, so the windup
        // begins on the same tick, and the duel then blocks canAct() below.
        maybeStartDuel();
        tickStunStates(level);
        handleDuel(level);
        handleBarrier(level);
        tickFireZones(level);
        // Attacks, the burst window countdown, melee and blink only advance while canAct() holds,
        // so their cooldowns freeze during duels, barriers and stuns. handleBarrier, handleDuel
        // and tickFireZones run regardless.
        if (canAct()) {
            handleSummon(level);
            handleArrowRain(level);
            handleNova(level);
            handleBallista(level);
            handleFireZones(level);
            if (damageWindow > 0) {
                damageWindow--;
                if (damageWindow == 0) damageAccum = 0;
            }
            handleMelee(level);
            tryBlink(level);
        } else if (isHardStunned() || barrierActive) {
            this.method_5942().method_6340();
        }
        // 行動不能が長引いた場合は全状態を強制解除する
        if (canAct()) {
            lockedTicks = 0;
        } else if (++lockedTicks > 720) {
            endDuel();
            if (barrierActive) endBarrier(level, false);
            downedTicks = 0;
            shockTicks = 0;
            field_6011.method_12778(DATA_DOWNED, false);
            lockedTicks = 0;
        }
        // DATA_FACE mirrors phase as 0 to 2.
        field_6011.method_12778(DATA_FACE, phase - 1);
    }

    private void handleCannon(class_3218 level) {
        class_1309 target = this.method_5968();
        if (target == null || !target.method_5805()) return;
        if (--cannonCooldown > 0) return;
        cannonCooldown = switch (phase) {
            case 2 -> 75;
            case 3 -> 55;
            default -> 95;
        };

        float yaw = (float) Math.toRadians(this.field_6283);
        double fx = -Math.sin(yaw);
        double fz = Math.cos(yaw);
        double mx = this.method_23317() + fx * 0.4;
        double my = this.method_23318() + 4.6;
        double mz = this.method_23321() + fz * 0.4;

        // 高い放物線で撃ち上げる
        double dx = target.method_23317() - mx;
        double dz = target.method_23321() - mz;
        double horiz = Math.sqrt(dx * dx + dz * dz);
        class_243 aim = new class_243(dx, horiz * 0.55 + 9.0, dz);

        ExplosiveArrowEntity shell = new ExplosiveArrowEntity(ModEntities.EXPLOSIVE_ARROW, level,
                mx, my, mz, new class_1799(class_1802.field_8107), new class_1799(class_1802.field_8107));
        shell.method_7432(this);
        shell.method_7485(aim.field_1352, aim.field_1351, aim.field_1350, 1.5F, 1.5F);
        shell.method_7438(8.0 + phase * 2.0);
        shell.method_7439(true);
        shell.method_5780("trick_quiver:boss_arrow");
        level.method_8649(shell);

        field_6011.method_12778(DATA_CANNON, 15);
        this.method_5783(class_3417.field_15152.comp_349(), 1.8F, 0.7F);
        double cy = this.method_23318() + 4.8;
        level.method_14199(class_2398.field_11237, mx, cy, mz,
                24, 0.4, 0.4, 0.4, 0.05);
        level.method_14199(class_2398.field_11240, mx, cy, mz,
                18, 0.3, 0.3, 0.3, 0.08);
    }

    private void updateAim() {
        class_1309 target = this.method_5968();
        if (target != null && target.method_5805()) {
            double dx = target.method_23317() - this.method_23317();
            double dz = target.method_23321() - this.method_23321();
            float yaw = (float) (class_3532.method_15349(dz, dx) * (180.0 / Math.PI)) - 90.0F;
            field_6011.method_12778(DATA_AIM, class_3532.method_15393(yaw));
            field_6011.method_12778(DATA_AIMING, true);
        } else {
            field_6011.method_12778(DATA_AIMING, false);
        }
    }

    /**
     * Subtracts 2 a tick with a floor of 0, so a value of 15 reaches 0 after 8 ticks.
     */
    private void decayCannon() {
        int v = field_6011.method_12789(DATA_CANNON);
        if (v > 0) field_6011.method_12778(DATA_CANNON, Math.max(0, v - 2));
    }

    private void heavySteps(class_3218 level) {
        boolean moving = this.method_18798().method_37268() > 0.0009;
        if (!moving) {
            stepTimer = 0;
            return;
        }
        if (--stepTimer > 0) return;
        stepTimer = 13;

        level.method_8396(null, this.method_24515(), class_3417.field_15233,
                class_3419.field_15251, 1.8F, 0.5F);

        for (int corner = 0; corner < 4; corner++) {
            double ang = Math.toRadians(this.field_6283) + corner * (Math.PI / 2) + Math.PI / 4;
            double fxp = this.method_23317() + Math.cos(ang) * 3.2;
            double fzp = this.method_23321() + Math.sin(ang) * 3.2;
            level.method_14199(class_2398.field_11203,
                    fxp, this.method_23318() + 0.1, fzp, 8, 0.3, 0.05, 0.3, 0.02);
        }
    }

    private void handleFiring(class_3218 level) {
        class_1309 target = this.method_5968();
        if (target == null || !target.method_5805()) return;
        if (--fireCooldown > 0) return;

        int leftPort = (nextPort % 3);
        firePort(level, leftPort, target);
        firePort(level, leftPort + 3, target);
        nextPort = (nextPort + 1) % 3;

        fireCooldown = switch (phase) {
            case 2 -> 28;
            case 3 -> 18;
            default -> 40;
        };
        this.method_5783(class_3417.field_15187, 1.4F, 0.7F);
    }

    private void firePort(class_3218 level, int port, class_1309 target) {
        double[] off = PORTS[port];
        float yaw = (float) Math.toRadians(this.field_6283);
        double fx = -Math.sin(yaw), fz = Math.cos(yaw);
        double sx = Math.cos(yaw), sz = Math.sin(yaw);
        double mx = this.method_23317() + sx * off[0] + fx * off[2];
        double my = this.method_23318() + off[1];
        double mz = this.method_23321() + sz * off[0] + fz * off[2];

        class_1667 arrow = new class_1667(method_37908(), this, new class_1799(class_1802.field_8107), null);

        arrow.method_5814(mx, my, mz);
        arrow.method_7432(this);
        class_243 aim = target.method_33571().method_1023(mx, my, mz);
        arrow.method_7485(aim.field_1352, aim.field_1351, aim.field_1350, 1.8F, 3.0F);
        arrow.method_7438(5.0 + phase);
        arrow.method_7439(phase >= 2);

        setArmDraw(port, 15);

        arrow.method_5780("trick_quiver:boss_arrow");
        method_37908().method_8649(arrow);

        level.method_14199(class_2398.field_11205,
                mx, my, mz, 3, 0.05, 0.05, 0.05, 0.02);
    }

    /**
     * Caps the live minion count at 2, 4 or 5 for phases 1, 2 and 3.
     */
    private int summonCap() {
        return switch (phase) {
            case 2 -> 4;
            case 3 -> 5;
            default -> 2;
        };
    }

    /**
     * Minions are pruned on every call, not just when the cooldown expires. The cooldown is reset
     * even when the cap is already full, so a full cap delays the next attempt by a whole
     * cooldown.
     */
    private void handleSummon(class_3218 level) {
        class_1309 target = this.method_5968();
        if (target == null || !target.method_5805()) return;
        pruneMinions(level);
        if (--summonCooldown > 0) return;
        summonCooldown = switch (phase) {
            case 2 -> 160;
            case 3 -> 120;
            default -> 220;
        };

        int cap = summonCap();
        int missing = cap - minions.size();
        if (missing <= 0) {
            return;
        }
        // At most two skeletons per wave. Example: in phase 2 (cap 4) with 3 alive, missing is 1,
        // so one skeleton is summoned.
        int wave = Math.min(2, missing);
        playAnim(Anim.SUMMON);
        this.method_5783(class_3417.field_14671,
                1.3F, 1.25F);

        double cy = this.method_23318() + this.method_17682() * 0.75;
        level.method_14199(class_2398.field_22246, this.method_23317(), cy,
                this.method_23321(), 40, 1.0, 1.0, 1.0, 0.04);

        for (int i = 0; i < wave; i++) {
            // Elite odds are 40 in 100 in phase 3, 15 in 100 in phase 2, and never in phase 1.
            boolean elite = phase >= 3 ? this.field_5974.method_43048(100) < 40
                    : phase == 2 && this.field_5974.method_43048(100) < 15;
            summonSkeleton(level, target, elite);
        }
    }

    /**
     * Entries that don't resolve to a live class_1309 through method_14190 are dropped, including
     * ones that are not currently found, so they stop counting toward summonCap.
     */
    private void pruneMinions(class_3218 level) {
        minions.removeIf(id -> {
            var e = level.method_14190(id);
            return !(e instanceof class_1309 living) || !living.method_5805();
        });
    }

    /**
     * Up to 8 tries at random points 3 to 7 blocks out, each starting 2 blocks above the boss. The
     * method returns after the first skeleton is placed, or right away if method_5883 yields null.
     */
    private void summonSkeleton(class_3218 level, class_1309 target, boolean elite) {
        for (int attempt = 0; attempt < 8; attempt++) {
            double ang = this.field_5974.method_43058() * Math.PI * 2;
            double rad = 3.0 + this.field_5974.method_43058() * 4.0;
            class_2338 p = new class_2338(class_3532.method_15357(this.method_23317() + Math.cos(ang) * rad),
                    class_3532.method_15357(this.method_23318() + 2),
                    class_3532.method_15357(this.method_23321() + Math.sin(ang) * rad));
            // Lowers the candidate at most 12 times while the state below passes method_26215()
            // and the position stays above method_31607() + 1.
            int guard = 0;
            while (p.method_10264() > level.method_31607() + 1
                    && level.method_8320(p.method_10074()).method_26215() && guard++ < 12) {
                p = p.method_10074();
            }
            class_1613 skeleton = class_1299.field_6137.method_5883(level);
            if (skeleton == null) {
                return;
            }
            skeleton.method_5808(p.method_10263() + 0.5, p.method_10264(), p.method_10260() + 0.5,
                    this.field_5974.method_43057() * 360F, 0.0F);
            // A skeleton failing level.method_17892 is discarded and the next random spot is
            // tried.
            if (!level.method_17892(skeleton)) {
                skeleton.method_31472();
                continue;
            }
            // method_5943 runs before eliteUpgrade, so the fixed elite gear and attributes are
            // applied last. The UUID is recorded only after method_8649 adds the skeleton.
            skeleton.method_5943(level, level.method_8404(skeleton.method_24515()),
                    class_3730.field_16471, null);
            if (elite) {
                eliteUpgrade(level, skeleton);
            }
            skeleton.method_5980(target);
            skeleton.method_5971();
            level.method_8649(skeleton);
            minions.add(skeleton.method_5667());

            double sy = skeleton.method_23318() + 0.2;
            level.method_14199(class_2398.field_22246,
                    skeleton.method_23317(), sy, skeleton.method_23321(), 30, 0.3, 0.6, 0.3, 0.05);
            level.method_14199(class_2398.field_11203,
                    skeleton.method_23317(), skeleton.method_23318() + 0.1, skeleton.method_23321(), 20, 0.3, 0.2, 0.3, 0.02);
            level.method_8396(null, skeleton.method_24515(), class_3417.field_15200,
                    class_3419.field_15251, 1.0F, 0.7F);
            return;
        }
    }

    /**
     * 精鋭スケルトン: 防具と強化弓を与え、体力と移動速度を引き上げる。
     */
    private void eliteUpgrade(class_3218 level, class_1613 skeleton) {
        skeleton.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8743));
        skeleton.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8523));
        class_1799 bow = new class_1799(class_1802.field_8102);
        // The enchantment is looked up through the registry manager of this level, then applied to
        // the bow at level 3.
        var power = level.method_30349().method_30530(class_7924.field_41265)
                .method_40290(class_1893.field_9103);
        bow.method_7978(power, 3);
        skeleton.method_5673(class_1304.field_6173, bow);
        for (class_1304 slot : new class_1304[]{class_1304.field_6169, class_1304.field_6174,
                class_1304.field_6173}) {
            skeleton.method_5946(slot, 0.0F);
        }
        // Base and current value are both set to 40, and speed's base value is multiplied by 1.25;
        // a null attribute instance skips that step.
        class_1324 health = skeleton.method_5996(class_5134.field_23716);
        if (health != null) {
            health.method_6192(40.0);
            skeleton.method_6033(40.0F);
        }
        class_1324 speed = skeleton.method_5996(class_5134.field_23719);
        if (speed != null) {
            speed.method_6192(speed.method_6201() * 1.25);
        }
        skeleton.method_5834(true);
        skeleton.method_5665(class_2561.method_43470("精鋭の弓兵"));
        skeleton.method_5880(false);
    }

    private void handleArrowRain(class_3218 level) {
        // Rain only happens from phase 2. Each call does just one stage: volleys if active,
        // telegraph if warming up, otherwise cooldown. It does not check isCasting, while the
        // nova, ballista and fire zones do.
        if (phase < 2) return;
        if (rainActive > 0) {
            if (rainCenter == null) {
                rainActive = 0;
                return;
            }
            rainArrowVolley(level);
            rainActive--;
            return;
        }
        if (rainWarmup > 0) {
            if (rainCenter == null) {
                rainWarmup = 0;
                return;
            }
            telegraphRain(level);
            if (--rainWarmup == 0) {
                // The last warmup tick switches straight to volleys, which last RAIN_RAPID.dur
                // (26) ticks.
                rainActive = Anim.RAIN_RAPID.dur;
                playAnim(Anim.RAIN_RAPID);
                method_5783(class_3417.field_14600, 2.0F, 0.5F);
            }
            return;
        }
        class_1309 target = method_5968();
        if (target == null || !target.method_5805()) return;
        // The cooldown only counts while a live target exists. It then restarts at 170 in phase 3
        // or 240 otherwise, and the center is fixed at the target's position at that moment.
        if (--rainCooldown > 0) return;
        rainCooldown = switch (phase) {
            case 3 -> 170;
            default -> 240;
        };
        rainCenter = target.method_19538();
        rainWarmup = 30;
        playAnim(Anim.RAIN_AIM);
        method_5783(class_3417.field_14600, 1.4F, 0.55F);
    }

    private void telegraphRain(class_3218 level) {
        // Draws 24 points on a ring of RAIN_RADIUS around rainCenter every tick of the warmup.
        for (int a = 0; a < 24; a++) {
            double ang = a / 24.0 * Math.PI * 2;
            double x = rainCenter.field_1352 + Math.cos(ang) * RAIN_RADIUS;
            double z = rainCenter.field_1350 + Math.sin(ang) * RAIN_RADIUS;
            level.method_14199(class_2390.field_11188, x, rainCenter.field_1351 + 0.2, z, 1, 0, 0, 0, 0);
        }
        // rainWarmup is tested before handleArrowRain decrements it, so over a 30-tick warmup the
        // sound plays at 30, 24, 18, 12 and 6, five times.
        if (rainWarmup % 6 == 0) {
            level.method_8396(null, class_2338.method_49638(rainCenter), class_3417.field_15114.comp_349(),
                    class_3419.field_15251, 0.6F, 1.6F);
        }
    }

    private void rainArrowVolley(class_3218 level) {
        double spawnY = rainCeilingY(level);
        // Two arrows per tick in phase 2 and three in phase 3, so a 26-tick rain releases 52 or 78
        // arrows.
        int count = phase >= 3 ? 3 : 2;
        for (int i = 0; i < count; i++) {
            double ang = field_5974.method_43058() * Math.PI * 2;
            // The square root of a uniform value spreads points evenly over the disk's area
            // instead of bunching them at the center.
            double rr = Math.sqrt(field_5974.method_43058()) * RAIN_RADIUS;
            double x = rainCenter.field_1352 + Math.cos(ang) * rr;
            double z = rainCenter.field_1350 + Math.sin(ang) * rr;
            double y = spawnY - field_5974.method_43058() * 1.0;
            class_1667 drop = new class_1667(level, this, new class_1799(class_1802.field_8107), null);
            drop.method_5814(x, y, z);
            drop.method_7432(this);
            drop.method_7485(0.0, -1.0, 0.0, 2.2F, 6.0F);
            drop.method_7438(2.0 + phase);
            drop.method_7439(true);
            drop.method_5780("trick_quiver:boss_arrow");
            level.method_8649(drop);
        }
    }

    /**
     * 雨の中心から上方を走査し、最初に当たるブロックの少し下を矢の出現高さにする。
     * 天井がなければ中心から 18 ブロック上。
     */
    private double rainCeilingY(class_3218 level) {
        // Example with the center at Y 64.0: the scan covers Y 66 to 88. A block at 70 returns
        // max(67, 68.5) = 68.5, while a block at 66 returns max(67, 64.5) = 67, because at least 3
        // blocks of headroom are kept.
        int x = class_3532.method_15357(rainCenter.field_1352), z = class_3532.method_15357(rainCenter.field_1350);
        int start = class_3532.method_15357(rainCenter.field_1351) + 2;
        for (int y = start; y <= start + 22; y++) {
            if (!level.method_8320(new class_2338(x, y, z)).method_26215()) {
                return Math.max(rainCenter.field_1351 + 3.0, y - 1.5);
            }
        }
        return rainCenter.field_1351 + 18.0;
    }

    private void handleMelee(class_3218 level) {
        // The cooldown counts down only on ticks this is called, which means only while canAct()
        // holds.
        if (meleeCooldown > 0) { meleeCooldown--; return; }
        class_1309 target = this.method_5968();
        if (target == null || !target.method_5805()) return;
        // method_5858 is compared as a squared distance here and in tryBlink.
        if (method_5858(target) > MELEE_RANGE * MELEE_RANGE) return;
        // A 20-tick cooldown starts before the sweep, and the boss snaps to face the target so the
        // sweep's forward cone is centered on it.
        meleeCooldown = 20;
        faceTargetInstant(target);
        playAnim(Anim.MELEE);
        performSweep(level);
    }

    private void performSweep(class_3218 level) {
        // forward uses the same (-sin yaw, cos yaw) convention that faceTargetInstant writes, so
        // the cone points where the boss was turned.
        float yaw = (float) Math.toRadians(this.field_6283);
        class_243 forward = new class_243(-Math.sin(yaw), 0, Math.cos(yaw));
        double reach = 4.6;
        // Example: with the 6.0 base from createAttributes unchanged by modifiers, phase 3 gives
        // 7.5, and knockback 1.2 + 0.45 = 1.65.
        float dmg = (float) this.method_45325(class_5134.field_23721) + phase * 0.5F;
        double kb = 1.2 + phase * 0.15;
        class_238 area = this.method_5829().method_1009(reach, 1.6, reach);
        for (class_1309 e : level.method_8390(class_1309.class, area, this::isSweepTarget)) {
            class_243 to = new class_243(e.method_23317() - this.method_23317(), 0, e.method_23321() - this.method_23321());
            double d = to.method_1033();
            if (d > reach) continue;
            // An entity standing at the boss's center counts as straight ahead, avoiding a
            // division by zero distance.
            class_243 dir = d < 1.0E-4 ? forward : to.method_1021(1.0 / d);
            // A dot product of at least 0.25 keeps targets within about 75.5 degrees of forward,
            // an arc of roughly 151 degrees, close to the 150-degree particle arc drawn below.
            if (dir.method_1026(forward) < 0.25) continue;
            e.method_5643(level.method_48963().method_48812(this), dmg);
            e.method_6005(kb, this.method_23317() - e.method_23317(), this.method_23321() - e.method_23321());
            e.field_6037 = true;
        }

        double cy = this.method_23318() + this.method_17682() * 0.55;
        double baseAng = Math.atan2(forward.field_1350, forward.field_1352);
        for (int i = 0; i <= 10; i++) {
            double aa = baseAng + (i / 10.0 - 0.5) * Math.toRadians(150);
            double rx = this.method_23317() + Math.cos(aa) * 2.4;
            double rz = this.method_23321() + Math.sin(aa) * 2.4;
            level.method_14199(class_2398.field_11227,
                    rx, cy, rz, 1, 0.0, 0.0, 0.0, 0.0);
        }
        this.method_5783(class_3417.field_14706, 1.6F, 0.6F);
        this.method_5783(class_3417.field_14999, 1.4F, 0.7F);
    }

    /**
     * Excludes the boss itself, any other AsuraBossEntity and its own minions; the rest must be
     * alive and pass method_6102().
     */
    private boolean isSweepTarget(class_1309 e) {
        if (e == this || e instanceof AsuraBossEntity) return false;
        if (minions.contains(e.method_5667())) return false;
        return e.method_5805() && e.method_6102();
    }

    private void tryBlink(class_3218 level) {
        // Blink is phase 3 only and triggers when the target is within 4 blocks or burst damage
        // reaches 8% of method_6063(), which is 36 for 450.
        if (phase < 3) return;
        if (blinkCooldown > 0) { blinkCooldown--; return; }
        class_1309 target = this.method_5968();
        if (target == null || !target.method_5805()) return;
        boolean tooClose = method_5858(target) < BLINK_TRIGGER_DIST * BLINK_TRIGGER_DIST;
        boolean burst = damageAccum >= method_6063() * 0.08F;
        if (!tooClose && !burst) return;
        // Only a successful blink sets the 60-tick cooldown and clears the burst sum. If every
        // spot fails, the check repeats next tick.
        if (doBlink(level, target)) {
            blinkCooldown = 60;
            damageAccum = 0;
            damageWindow = 0;
        }
    }

    /**
     * Up to 12 random spots 9 to 14 blocks from the target. Each is lowered up to 16 times like
     * summonSkeleton, and is rejected if level.method_8587 fails for this bounding box shifted
     * there.
     */
    private boolean doBlink(class_3218 level, class_1309 target) {
        for (int attempt = 0; attempt < 12; attempt++) {
            double ang = this.field_5974.method_43058() * Math.PI * 2;
            double dist = 9.0 + this.field_5974.method_43058() * 5.0;
            class_2338 p = new class_2338(class_3532.method_15357(target.method_23317() + Math.cos(ang) * dist),
                    class_3532.method_15357(target.method_23318() + 2),
                    class_3532.method_15357(target.method_23321() + Math.sin(ang) * dist));
            int guard = 0;
            while (p.method_10264() > level.method_31607() + 1
                    && level.method_8320(p.method_10074()).method_26215() && guard++ < 16) {
                p = p.method_10074();
            }
            double px = p.method_10263() + 0.5, py = p.method_10264(), pz = p.method_10260() + 0.5;
            class_238 box = this.method_5829().method_989(px - this.method_23317(),
                    py - this.method_23318(), pz - this.method_23321());
            if (!level.method_8587(this, box)) continue;

            // The effects run at the old position, then method_5859 moves the boss and clears its
            // motion, then the effects repeat at the new spot, followed by one NORMAL arrow.
            blinkFx(level, this.method_23317(), this.method_23318(), this.method_23321());
            this.method_5783(class_3417.field_14879, 1.4F, 0.7F);
            this.method_5859(px, py, pz);
            this.method_18799(class_243.field_1353);
            faceTargetInstant(target);
            playAnim(Anim.BLINK_IN);
            blinkFx(level, px, py, pz);

            class_243 muzzle = bowMuzzle();
            class_243 aim = target.method_33571().method_1020(muzzle);
            double horiz = Math.sqrt(aim.field_1352 * aim.field_1352 + aim.field_1350 * aim.field_1350);
            // Lifts the aim by 6% of horizontal distance, so a target 20 blocks away is aimed 1.2
            // blocks higher. method_7105 uses the same correction.
            aim = new class_243(aim.field_1352, aim.field_1351 + horiz * 0.06, aim.field_1350);
            shoot(level, muzzle, aim, ArrowKind.NORMAL);
            this.method_5783(class_3417.field_14600, 1.4F, 0.9F);
            return true;
        }
        return false;
    }

    /**
     * Yaw in degrees is atan2(-dx, dz). A target straight at +z gives 0 and one at +x gives -90,
     * matching the (-sin yaw, cos yaw) forward used elsewhere.
     */
    private void faceTargetInstant(class_1309 target) {
        double dx = target.method_23317() - this.method_23317();
        double dz = target.method_23321() - this.method_23321();
        float want = (float) (class_3532.method_15349(-dx, dz) * (180.0 / Math.PI));
        this.field_6220 = want;
        this.field_6283 = want;
        this.field_6259 = want;
        this.field_6241 = want;
        this.method_36456(want);
        this.field_5982 = want;
    }

    private void blinkFx(class_3218 level, double x, double y, double z) {
        double cy = y + this.method_17682() * 0.5;
        level.method_14199(class_2398.field_11214,
                x, cy, z, 60, 0.6, 1.2, 0.6, 0.4);
        level.method_14199(class_2398.field_23190,
                x, cy, z, 30, 0.4, 0.8, 0.4, 0.1);
        level.method_14199(class_2398.field_11249,
                x, cy, z, 15, 0.5, 1.0, 0.5, 0.0);
    }

    private enum ArrowKind { NORMAL, FROST, LIGHTNING, EXPLOSIVE, SCATTER, CHAIN }

    /**
     * Advances once per special arrow. floorMod keeps the pool index in range even after the
     * counter overflows to a negative value.
     */
    private int specialIdx = 0;
    private static final int CORE_COUNT = 5;
    private static final double CORE_RING_R = 10.0;
    /**
     * CORE_HIT_R and CORE_MELEE_R are half-widths of the cubes searched around each core anchor.
     * BARRIER_R is the dome radius used for both drawing and pushing players out.
     */
    private static final double CORE_HIT_R = 1.7;
    private static final double CORE_MELEE_R = 3.6;
    private static final double BARRIER_R = 6.5;

    /**
     * フェーズごとの弓撃ち: P1 は単発、P2 は 5 本、P3 は 7 本の扇状射撃。
     * 一部の矢は特殊矢に置き換わる。
     */
    @Override
    public void method_7105(class_1309 target, float velocity) {
        // Also called every 35 ticks by handleBarrier, so the boss keeps shooting during the
        // barrier.
        if (!(method_37908() instanceof class_3218 level)) return;
        if (!target.method_5805()) return;
        class_243 muzzle = bowMuzzle();
        class_243 base = target.method_33571().method_1020(muzzle);
        double horiz = Math.sqrt(base.field_1352 * base.field_1352 + base.field_1350 * base.field_1350);
        base = new class_243(base.field_1352, base.field_1351 + horiz * 0.06, base.field_1350);

        // Phase 1 fires one arrow, FROST one time in three. Phase 2 fans 5 arrows 8 degrees apart
        // (-16 to +16), where the center and both outer arrows each have a 1-in-2 chance to be
        // special.
        switch (phase) {
            case 1 -> shoot(level, muzzle, base,
                    field_5974.method_43048(3) == 0 ? ArrowKind.FROST : ArrowKind.NORMAL);
            case 2 -> {
                for (int i = -2; i <= 2; i++) {
                    boolean special = (i == 0 || Math.abs(i) == 2) && field_5974.method_43048(2) == 0;
                    shoot(level, muzzle, rotateY(base, i * 8),
                            special ? nextSpecial() : ArrowKind.NORMAL);
                }
            }
            default -> {
                // Phase 3 fans 7 arrows from -24 to +24 degrees. Only i = -2, 0 and 2 satisfy i %
                // 2 == 0, so at most three specials can appear.
                for (int i = -3; i <= 3; i++) {
                    boolean special = i % 2 == 0 && field_5974.method_43048(2) == 0;
                    shoot(level, muzzle, rotateY(base, i * 8),
                            special ? nextSpecial() : ArrowKind.NORMAL);
                }
            }
        }

        this.method_5783(class_3417.field_14600, 1.4F, 0.7F + field_5974.method_43057() * 0.2F);
        level.method_14199(class_2398.field_11205, muzzle.field_1352, muzzle.field_1351,
                muzzle.field_1350, 6, 0.1, 0.1, 0.1, 0.05);
    }

    /**
     * The muzzle sits 1.2 forward and 0.7 to the side along (cos yaw, sin yaw), at 72% of body
     * height.
     */
    private class_243 bowMuzzle() {
        float yaw = (float) Math.toRadians(this.field_6283);
        double fx = -Math.sin(yaw), fz = Math.cos(yaw);
        double sx = Math.cos(yaw), sz = Math.sin(yaw);
        double fwd = 1.2;
        double lat = 0.7;
        double h = this.method_17682() * 0.72;
        return new class_243(this.method_23317() + fx * fwd + sx * lat, this.method_23318() + h,
                this.method_23321() + fz * fwd + sz * lat);
    }

    /**
     * Specials come in a fixed rotation: LIGHTNING, FROST, EXPLOSIVE, SCATTER, CHAIN, then back to
     * LIGHTNING.
     */
    private ArrowKind nextSpecial() {
        ArrowKind[] pool = {ArrowKind.LIGHTNING, ArrowKind.FROST, ArrowKind.EXPLOSIVE,
                ArrowKind.SCATTER, ArrowKind.CHAIN};
        return pool[Math.floorMod(specialIdx++, pool.length)];
    }

    /**
     * Rotates in the x-z plane and leaves y unchanged. For example, rotateY((0, 0, 1), 90) gives
     * (-1, 0, 0).
     */
    private static class_243 rotateY(class_243 v, double deg) {
        double r = Math.toRadians(deg);
        double c = Math.cos(r), s = Math.sin(r);
        return new class_243(v.field_1352 * c - v.field_1350 * s, v.field_1351, v.field_1352 * s + v.field_1350 * c);
    }

    /**
     * A single stack object is passed as both constructor arguments. The plain class_1667 branch
     * takes the shooter in its constructor, so its position is set separately with method_5814.
     */
    private void shoot(class_3218 level, class_243 muzzle, class_243 dir, ArrowKind kind) {
        class_1799 stk = new class_1799(class_1802.field_8107);
        class_1665 arrow = switch (kind) {
            case FROST -> new FrostArrowEntity(ModEntities.FROST_ARROW, level,
                    muzzle.field_1352, muzzle.field_1351, muzzle.field_1350, stk, stk);
            case LIGHTNING -> new LightningArrowEntity(ModEntities.LIGHTNING_ARROW, level,
                    muzzle.field_1352, muzzle.field_1351, muzzle.field_1350, stk, stk);
            case EXPLOSIVE -> new ExplosiveArrowEntity(ModEntities.EXPLOSIVE_ARROW, level,
                    muzzle.field_1352, muzzle.field_1351, muzzle.field_1350, stk, stk);
            case SCATTER -> new ScatterArrowEntity(ModEntities.SCATTER_ARROW, level,
                    muzzle.field_1352, muzzle.field_1351, muzzle.field_1350, stk, stk);
            case CHAIN -> new ChainArrowEntity(ModEntities.CHAIN_ARROW, level,
                    muzzle.field_1352, muzzle.field_1351, muzzle.field_1350, stk, stk);
            default -> {
                class_1667 plain = new class_1667(level, this, stk, null);
                plain.method_5814(muzzle.field_1352, muzzle.field_1351, muzzle.field_1350);
                yield plain;
            }
        };
        arrow.method_7432(this);
        arrow.method_7485(dir.field_1352, dir.field_1351, dir.field_1350, 2.8F, 1.1F);
        // Example: phase 3 while enraged gives 4 + 3 + 3 = 10. method_7439(true) applies from
        // phase 2 or during enrage.
        arrow.method_7438(4.0 + phase + (enrageTicks > 0 ? 3.0 : 0));
        if (phase >= 2 || enrageTicks > 0) arrow.method_7439(true);
        arrow.method_5780("trick_quiver:boss_arrow");
        level.method_8649(arrow);
    }

    /**
     * The four conditions that gate the attack handlers in method_6007 and the lock counter.
     */
    public boolean canAct() {
        return !duelActive && !barrierActive && downedTicks == 0 && shockTicks == 0;
    }

    /**
     * Counts downed and shock only; method_6007 checks barrierActive separately when deciding to
     * stop navigation.
     */
    public boolean isHardStunned() {
        return downedTicks > 0 || shockTicks > 0;
    }

    /**
     * Nova, ballista and fire zones check this before starting so that no two of those casts
     * overlap with each other or with the rain.
     */
    private boolean isCasting() {
        return rainWarmup > 0 || rainActive > 0 || novaWarmup > 0 || novaActive > 0
                || ballistaWarmup > 0;
    }

    private void tickStunStates(class_3218 level) {
        // shockTicks is decremented before the modulo check, so a 100-tick shock hits at 90, 80,
        // ... 10, 0, which is ten hits of 2.0. If the player is missing or dead, the shock ends at
        // once.
        if (shockTicks > 0) {
            shockTicks--;
            if (shockPlayerId != null
                    && level.method_14190(shockPlayerId) instanceof class_1657 p && p.method_5805()) {
                level.method_14199(class_2398.field_29644,
                        p.method_23317(), p.method_23318() + 1.0, p.method_23321(), 6, 0.3, 0.6, 0.3, 0.1);
                if (shockTicks % 10 == 0) {
                    p.method_5643(level.method_48963().method_48809(), 2.0F);
                    level.method_8396(null, p.method_24515(),
                            class_3417.field_14896.comp_349(), class_3419.field_15251, 0.5F, 1.6F);
                }
            } else {
                shockTicks = 0;
            }
            if (shockTicks == 0) shockPlayerId = null;
        }
        if (downedTicks > 0) {
            // Reaching zero clears DATA_DOWNED and plays a sound; until then, particles are shown
            // every 6 ticks.
            if (--downedTicks == 0) {
                field_6011.method_12778(DATA_DOWNED, false);
                method_5783(class_3417.field_14671,
                        1.4F, 0.7F);
            } else {
                if (field_6012 % 6 == 0) {
                    level.method_14199(class_2398.field_11205,
                            method_23317(), method_23318() + method_17682() * 0.7, method_23321(), 6, 0.6, 0.6, 0.6, 0.1);
                }
            }
        }
    }

    private void handleDuel(class_3218 level) {
        if (!duelActive) return;
        if (duelTargetId != null
                && level.method_14190(duelTargetId) instanceof class_1309 target) {
            method_5988().method_6226(target, 30F, 30F);
        }
        // The 460-tick timeout includes the 45-tick windup, leaving 415 ticks for the launched orb
        // to resolve the duel through one of the callbacks.
        if (--duelTimeout <= 0) {
            endDuel();
            return;
        }
        if (duelWindup > 0) {
            double ax = method_23317(), ay = orbApexY(), az = method_23321();
            for (int i = 0; i < 5; i++) {
                double ang = field_5974.method_43058() * Math.PI * 2;
                double rad = 1.4 + field_5974.method_43058() * 1.4;
                double sx = ax + Math.cos(ang) * rad;
                double sy = ay + (field_5974.method_43058() - 0.5) * 1.6;
                double sz = az + Math.sin(ang) * rad;
                level.method_14199(class_2398.field_11240,
                        sx, sy, sz, 0, (ax - sx) * 0.16, (ay - sy) * 0.16, (az - sz) * 0.16, 1.0);
            }
            // grow rises from 0 toward 1 over the windup. At duelWindup 15 it is 1 - 15/45 =
            // 0.667, giving 1 + 2 = 3 particles.
            double grow = 1.0 - duelWindup / (double) Anim.CAST.dur;
            level.method_14199(class_2398.field_11239,
                    ax, ay, az, 1 + (int) (grow * 3), 0.15, 0.15, 0.15, 0.0);
            if (duelWindup % 6 == 0) {
                method_5783(class_3417.field_15071,
                        1.0F, 1.2F + (float) grow * 0.5F);
            }
            // The orb is launched only if the duel target is still a live class_1657 at the end of
            // the windup; otherwise the duel ends with no orb.
            if (--duelWindup == 0) {
                class_1657 duelTarget = duelTargetId != null
                        && level.method_14190(duelTargetId) instanceof class_1657 p && p.method_5805()
                        ? p : null;
                if (duelTarget != null) {
                    playAnim(Anim.LOOSE);
                    method_5783(class_3417.field_14934,
                            1.6F, 0.8F);
                    level.method_14199(class_2398.field_11236,
                            ax, ay, az, 1, 0, 0, 0, 0);
                    duelOrbId = DeflectOrbEntity.launch(level, this, duelTarget).method_5667();
                } else {
                    endDuel();
                }
            }
        }
    }

    /**
     * One point 1.2 blocks above the top of the body; the windup particles converge here.
     */
    public double orbApexY() {
        return method_23318() + method_17682() + 1.2;
    }

    /**
     * Turns the boss toward the duel target, if it still resolves, and plays MELEE. Duel state and
     * timers are left unchanged.
     */
    public void onDuelParry() {
        if (duelTargetId != null && method_37908() instanceof class_3218 level
                && level.method_14190(duelTargetId) instanceof class_1309 t) {
            faceTargetInstant(t);
        }
        playAnim(Anim.MELEE);
        method_5783(class_3417.field_14706, 1.5F, 0.7F);
    }

    private void maybeStartDuel() {
        // A duel can't start during another duel, a stun or the barrier. Thresholds then start one
        // duel per tick at most, so if two were crossed at once the second begins on the first
        // tick after the first ends.
        if (duelActive || isHardStunned() || barrierActive) return;
        float frac = method_6032() / method_6063();
        if (duelIndex < DUEL_HP.length && frac <= DUEL_HP[duelIndex]) {
            // duelIndex advances before startDuel, so a threshold is used up even when startDuel
            // finds no player.
            duelIndex++;
            startDuel();
        }
    }

    private void startDuel() {
        if (duelActive) return;
        // Prefers the current target when it is a live class_1657, and otherwise uses method_18460
        // within 48 blocks.
        class_1657 p = (method_5968() instanceof class_1657 tp && tp.method_5805()) ? tp
                : method_37908().method_18460(this, 48.0);
        if (p == null) return;
        duelTargetId = p.method_5667();
        duelActive = true;
        duelWindup = Anim.CAST.dur;
        duelTimeout = 460;
        method_5942().method_6340();
        playAnim(Anim.CAST);
        method_5783(class_3417.field_14671,
                1.7F, 0.8F);
        if (method_37908() instanceof class_3218 level) {
            level.method_14199(class_2398.field_17909,
                    method_23317(), method_23318() + method_17682() * 0.7, method_23321(), 3, 0.3, 0.3, 0.3, 0.0);
        }
    }

    public void onDuelOrbHitBoss() {
        // duelActive is cleared before the method_5643 call because method_5643 returns false
        // during a duel. DATA_DOWNED is set afterwards, so this hit of 8 + 2 × phase gets no
        // downed multiplier unless the boss was already downed.
        duelActive = false;
        duelWindup = 0;
        duelTimeout = 0;
        duelOrbId = null;
        method_5643(method_48923().method_48831(), 8.0F + phase * 2.0F);
        downedTicks = 100;
        field_6011.method_12778(DATA_DOWNED, true);
        playAnim(Anim.NONE);
        if (method_37908() instanceof class_3218 level) {
            level.method_14199(class_2398.field_11237,
                    method_23317(), method_23318() + method_17682() * 0.6, method_23321(), 40, 0.8, 1.0, 0.8, 0.05);
            level.method_8396(null, method_24515(), class_3417.field_15152.comp_349(),
                    class_3419.field_15251, 1.7F, 0.7F);
        }
    }

    public void onDuelOrbHitPlayer(class_1657 p) {
        // Shocks the player for 100 ticks and then deals 3.0. duelTimeout and duelOrbId are left
        // as they are here.
        duelActive = false;
        duelWindup = 0;
        shockPlayerId = p.method_5667();
        shockTicks = 100;
        if (method_37908() instanceof class_3218 level) {
            level.method_14199(class_2398.field_29644,
                    p.method_23317(), p.method_23318() + 1.0, p.method_23321(), 40, 0.5, 1.0, 0.5, 0.4);
            level.method_8396(null, p.method_24515(), class_3417.field_14865,
                    class_3419.field_15251, 1.2F, 1.4F);
        }
        p.method_5643(method_48923().method_48809(), 3.0F);
    }

    public void endDuel() {
        duelActive = false;
        duelWindup = 0;
        duelTimeout = 0;
        // Discards the orb if it still resolves, so no orb outlives the duel.
        if (duelOrbId != null && method_37908() instanceof class_3218 level
                && (Object) level.method_14190(duelOrbId) instanceof class_1297 orb) {
            orb.method_31472();
        }
        duelOrbId = null;
    }

    /**
     * ノヴァ: 予兆の輪が広がった後、本体から全方位へ矢の輪を数回放つ。
     */
    private void handleNova(class_3218 level) {
        if (phase < 2) return;
        // Rings fire when novaActive is 24, 16 and 8, checked before the decrement: three rings.
        // Their angular offsets are 0.78, 0.52 and 0.26 rad, so each ring is turned from the
        // previous one.
        if (novaActive > 0) {
            if (novaActive % 8 == 0) {
                // 18 arrows per ring in phase 2, 20 degrees apart, and 24 in phase 3, 15 degrees
                // apart.
                novaRing(level, phase >= 3 ? 24 : 18, (novaActive / 8) * 0.26);
            }
            novaActive--;
            return;
        }
        if (novaWarmup > 0) {
            novaTelegraph(level);
            if (--novaWarmup == 0) {
                novaActive = 24;
                method_5783(class_3417.field_14600, 2.0F, 0.5F);
            }
            return;
        }
        class_1309 target = method_5968();
        if (target == null || !target.method_5805() || isCasting()) return;
        if (--novaCooldown > 0) return;
        novaCooldown = phase >= 3 ? 240 : 320;
        novaWarmup = 22;
        playAnim(Anim.NOVA);
        method_5783(class_3417.field_14550, 1.4F, 0.8F);
    }

    private void novaTelegraph(class_3218 level) {
        // The ring widens as the warmup runs down, from radius 2.0 at novaWarmup 22 to 2.0 + 21 ×
        // 0.16 = 5.36 at novaWarmup 1.
        double r = 2.0 + (22 - novaWarmup) * 0.16;
        double cy = method_23318() + method_17682() * 0.55;
        for (int i = 0; i < 20; i++) {
            double a = i / 20.0 * Math.PI * 2;
            level.method_14199(class_2390.field_11188,
                    method_23317() + Math.cos(a) * r, cy, method_23321() + Math.sin(a) * r, 1, 0, 0, 0, 0);
        }
    }

    private void novaRing(class_3218 level, int count, double angOffset) {
        double cy = method_23318() + method_17682() * 0.60;
        for (int i = 0; i < count; i++) {
            double a = angOffset + i * (Math.PI * 2 / count);
            double dx = Math.cos(a), dz = Math.sin(a);
            class_1667 shard = new class_1667(level, this, new class_1799(class_1802.field_8107), null);
            // Each arrow starts 1.6 blocks out along its own direction, with a slight upward
            // component of 0.04.
            shard.method_5814(method_23317() + dx * 1.6, cy, method_23321() + dz * 1.6);
            shard.method_7432(this);
            shard.method_7485(dx, 0.04, dz, 1.7F, 1.0F);
            shard.method_7438(3.0);
            shard.method_5780("trick_quiver:boss_arrow");
            level.method_8649(shard);
        }
        method_5783(class_3417.field_14600, 1.6F, 0.6F);
    }

    /**
     * バリスタ: 照準線を表示した後、中央の強矢と左右の矢の 3 本を高速で放つ（P3 のみ）。
     */
    private void handleBallista(class_3218 level) {
        // Ballista is phase 3 only. Its cooldown is 260 ticks, and the 32-tick warmup turns the
        // boss toward the target on every tick.
        if (phase < 3) return;
        if (ballistaWarmup > 0) {
            ballistaTelegraph(level);
            if (--ballistaWarmup == 0) {
                fireBallista(level);
            }
            return;
        }
        class_1309 target = method_5968();
        if (target == null || !target.method_5805() || isCasting()) return;
        if (--ballistaCooldown > 0) return;
        ballistaCooldown = 260;
        ballistaWarmup = 32;
        playAnim(Anim.BALLISTA);
        method_5783(class_3417.field_14671,
                1.2F, 0.5F);
    }

    private void ballistaTelegraph(class_3218 level) {
        class_1309 target = method_5968();
        if (target == null) return;
        faceTargetInstant(target);
        class_243 muzzle = bowMuzzle();
        class_243 d = target.method_33571().method_1020(muzzle);
        double len = d.method_1033();
        if (len < 0.1) return;
        d = d.method_1021(1.0 / len);
        // Dots 0.9 apart from muzzle toward the target, up to 22 dots (19.8 blocks), stopping once
        // past the target's distance.
        for (int i = 1; i <= 22; i++) {
            double s = i * 0.9;
            if (s > len) break;
            level.method_14199(class_2390.field_11188,
                    muzzle.field_1352 + d.field_1352 * s, muzzle.field_1351 + d.field_1351 * s,
                    muzzle.field_1350 + d.field_1350 * s, 1, 0, 0, 0, 0);
        }
    }

    private void fireBallista(class_3218 level) {
        class_1309 target = method_5968();
        playAnim(Anim.LOOSE);
        class_243 muzzle = bowMuzzle();
        // Without a target, the shot aims along +z from the muzzle. A direction shorter than 0.1
        // is also replaced with +z.
        class_243 dir = (target != null ? target.method_33571() : muzzle.method_1031(0, 0, 1))
                .method_1020(muzzle);
        double len = dir.method_1033();
        dir = len < 0.1 ? new class_243(0, 0, 1) : dir.method_1021(1.0 / len);
        // perp is the horizontal unit vector perpendicular to dir; the side arrows spawn 0.35
        // blocks to either side along it.
        class_243 perp = new class_243(-dir.field_1350, 0, dir.field_1352).method_1029();
        for (int k = -1; k <= 1; k++) {
            class_1667 shot = new class_1667(level, this, new class_1799(class_1802.field_8107), null);
            shot.method_5814(muzzle.field_1352 + perp.field_1352 * k * 0.35, muzzle.field_1351,
                    muzzle.field_1350 + perp.field_1350 * k * 0.35);
            shot.method_7432(this);
            shot.method_7485(dir.field_1352, dir.field_1351, dir.field_1350, 3.6F, 0.0F);
            // The center arrow uses 9 + 2 × phase (15 in phase 3), and the side ones 4 + phase
            // (7).
            shot.method_7438(k == 0 ? 9.0 + phase * 2.0 : 4.0 + phase);
            shot.method_7439(true);
            shot.method_5780("trick_quiver:knockback");
            shot.method_5780("trick_quiver:boss_arrow");
            level.method_8649(shot);
        }
        method_5783(class_3417.field_15152.comp_349(), 1.6F, 0.8F);
        level.method_14199(class_2398.field_11205,
                muzzle.field_1352, muzzle.field_1351, muzzle.field_1350, 30, 0.2, 0.2, 0.2, 0.3);
    }

    /**
     * With a method_6063() of 450, the ratio gives phase 2 at or below 297 and phase 3 at or below
     * 148.5. Phase follows the ratio both ways, so raising method_6032() can lower the phase
     * again.
     */
    private void updatePhase() {
        int prev = phase;
        float frac = method_6032() / method_6063();
        if (frac <= 0.33F) phase = 3;
        else if (frac <= 0.66F) phase = 2;
        else phase = 1;
        if (phase != prev) onPhaseEnter(prev, phase);
        field_6011.method_12778(DATA_PHASE, phase);
    }

    private void onPhaseEnter(int oldPhase, int newPhase) {
        field_6011.method_12778(DATA_PHASE_FLASH, 30);
        playAnim(Anim.ROAR);

        styleBossBar(newPhase);
        method_5783(class_3417.field_14671,
                1.6F, 0.6F);
        if (method_37908() instanceof class_3218 level) {
            level.method_14199(class_2398.field_22246,
                    method_23317(), method_23318() + method_17682() * 0.7, method_23321(), 80, 1.2, 1.5, 1.2, 0.05);
            level.method_14199(class_2398.field_17909,
                    method_23317(), method_23318() + method_17682() * 0.7, method_23321(), 4, 0.5, 0.5, 0.5, 0.0);
        }
        // より上のフェーズ（P2 以降）へ進んだときだけ結界を張る
        if (newPhase > oldPhase && newPhase >= 2) {
            startBarrier();
        }
    }

    /** Sets the boss bar's title and colour for the phase. */
    private void styleBossBar(int phase) {
        switch (phase) {
            case 1 -> {
                bossBar.method_5413(class_2561.method_43471("entity.trick_quiver.asura_boss.p1"));
                bossBar.method_5416(class_1259.class_1260.field_5782);
            }
            case 2 -> {
                bossBar.method_5413(class_2561.method_43471("entity.trick_quiver.asura_boss.p2"));
                bossBar.method_5416(class_1259.class_1260.field_5784);
            }
            case 3 -> {
                bossBar.method_5413(class_2561.method_43471("entity.trick_quiver.asura_boss.p3"));
                bossBar.method_5416(class_1259.class_1260.field_5783);
            }
        }
    }

    /**
     * 結界開始: 本体の周囲にコアを等間隔で配置し、本体は無敵になる。
     */
    private void startBarrier() {
        // A phase change during a duel gets no barrier, because startBarrier returns before
        // touching any state.
        if (barrierActive || duelActive) return;
        if (!(method_37908() instanceof class_3218 level)) return;
        barrierCenter = method_19538();
        coreAnchors.clear();
        clearCoreStands(level);
        // The random base angle rotates the ring; five anchors are spaced 72 degrees apart, 10
        // blocks out and 1.6 above barrierCenter.
        double base = field_5974.method_43058() * Math.PI * 2;
        for (int i = 0; i < CORE_COUNT; i++) {
            double a = base + i * (Math.PI * 2 / CORE_COUNT);
            class_243 anchor = new class_243(barrierCenter.field_1352 + Math.cos(a) * CORE_RING_R,
                    barrierCenter.field_1351 + 1.6,
                    barrierCenter.field_1350 + Math.sin(a) * CORE_RING_R);
            coreAnchors.add(anchor);
            coreStands.add(spawnCoreStand(level, anchor));
        }
        coresInitial = coreAnchors.size();
        barrierActive = true;
        barrierTimer = 600;
        method_5942().method_6340();
        playAnim(Anim.CAST);
        method_5783(class_3417.field_14671,
                1.8F, 0.5F);
        method_5783(class_3417.field_14700, 1.6F, 0.7F);
        level.method_14199(class_2398.field_17909,
                method_23317(), method_23318() + method_17682() * 0.7, method_23321(), 6, 0.6, 0.8, 0.6, 0.0);
    }

    /**
     * コアの目印となる防具立てを出す。頭にブロックを載せ、弱点タグを付ける。
     */
    private UUID spawnCoreStand(class_3218 level, class_243 a) {
        // Placed 1.4 below its anchor. It carries the tag "trick_quiver:weak_core" and a block
        // item in the field_6169 slot.
        class_1531 stand = new class_1531(level, a.field_1352, a.field_1351 - 1.4, a.field_1350);
        stand.method_5648(true);
        stand.method_6907(true);
        stand.method_5875(true);
        stand.method_5684(true);
        stand.method_5803(true);
        stand.method_5673(class_1304.field_6169, new class_1799(class_2246.field_10092));
        stand.method_5780("trick_quiver:weak_core");
        level.method_8649(stand);
        return stand.method_5667();
    }

    /**
     * Discards each stand that still resolves, then empties the list, even for UUIDs that were not
     * found.
     */
    private void clearCoreStands(class_3218 level) {
        for (UUID id : coreStands) {
            if ((Object) level.method_14190(id) instanceof class_1297 e) e.method_31472();
        }
        coreStands.clear();
    }

    /**
     * 結界中の処理: 本体はその場で射撃のみ。プレイヤーの矢か近接でコアを壊し、
     * 全て壊せばダウン、時間切れなら激昂。
     */
    private void handleBarrier(class_3218 level) {
        if (!barrierActive) return;
        if (barrierCenter == null) {
            barrierActive = false;
            return;
        }
        method_5942().method_6340();
        class_1309 target = method_5968();
        if (target != null) method_5988().method_6226(target, 30F, 30F);

        drawWardDome(level);
        enforceBarrierBounds(level);
        // Fires a regular method_7105 volley every 35 ticks when method_5985().method_6369(target)
        // passes.
        if (target != null && target.method_5805() && field_6012 % 35 == 0
                && method_5985().method_6369(target)) {
            method_7105(target, 1.0F);
        }

        // Iterates from the end so removing index i does not shift the indexes still to visit,
        // keeping coreAnchors and coreStands aligned.
        for (int i = coreAnchors.size() - 1; i >= 0; i--) {
            class_243 a = coreAnchors.get(i);
            renderCore(level, a);
            if (arrowHitNear(level, a) || meleeHitNear(level, a)) {
                breakCore(level, a, i);
                if ((Object) level.method_14190(coreStands.get(i)) instanceof class_1297 e) e.method_31472();
                coreAnchors.remove(i);
                coreStands.remove(i);
            }
        }
        if (field_6012 % 5 == 0) {
            // Rounds up to whole seconds: 600 ticks shows 30, 21 shows 2, and 1 shows 1. The
            // message is sent every 5 ticks.
            int secs = (barrierTimer + 19) / 20;
            announceToArena("message.trick_quiver.asura_boss.ward_status",
                    coreAnchors.size(), secs);
        }

        // The empty check comes before the timer decrement, so breaking the last core on the final
        // tick still counts as cleared.
        if (coreAnchors.isEmpty()) {
            endBarrier(level, true);
            return;
        }
        if (--barrierTimer <= 0) {
            endBarrier(level, false);
        }
    }

    /**
     * 結界の半球ドームをパーティクルの輪で描く。
     */
    private void drawWardDome(class_3218 level) {
        // Draws on even ticks only. Four rings climb a hemisphere of radius BARRIER_R, each rising
        // by one quarter of the radius over 30 ticks before wrapping.
        if (field_6012 % 2 != 0) return;
        double cx = barrierCenter.field_1352, cy = barrierCenter.field_1351, cz = barrierCenter.field_1350;
        for (int lat = 0; lat < 4; lat++) {
            double h = (lat + (field_6012 % 30) / 30.0) / 4.0 * BARRIER_R;
            double frac = Math.min(1.0, h / BARRIER_R);
            // Ring radius follows the sphere: at h = 3.25 (half height), ringR = 6.5 × sqrt(1 -
            // 0.25), which is about 5.63.
            double ringR = BARRIER_R * Math.sqrt(Math.max(0.0, 1.0 - frac * frac));
            int seg = 26;
            for (int i = 0; i < seg; i++) {
                double a = i * (Math.PI * 2 / seg) + field_6012 * 0.03;
                level.method_14199(class_2390.field_11188,
                        cx + Math.cos(a) * ringR, cy + 0.3 + h, cz + Math.sin(a) * ringR,
                        1, 0, 0, 0, 0);
            }
        }
    }

    /**
     * ドーム内のプレイヤーは外へ押し出され、ダメージと着火を受ける。
     * ドームの縁で内側へ向かう動きは外向きに弾き返す。
     */
    private void enforceBarrierBounds(class_3218 level) {
        // The search box reaches 2 blocks past the dome, so the outer shell check below can run.
        // Players for which method_7325() or method_7337() is true are skipped.
        class_238 box = new class_238(
                barrierCenter.field_1352 - BARRIER_R - 2, barrierCenter.field_1351 - 4, barrierCenter.field_1350 - BARRIER_R - 2,
                barrierCenter.field_1352 + BARRIER_R + 2, barrierCenter.field_1351 + 8, barrierCenter.field_1350 + BARRIER_R + 2);
        for (class_1657 p : level.method_18467(class_1657.class, box)) {
            if (p.method_7325() || p.method_7337()) continue;
            double dx = p.method_23317() - barrierCenter.field_1352, dz = p.method_23321() - barrierCenter.field_1350;
            double d = Math.sqrt(dx * dx + dz * dz);
            // A player exactly at the center is pushed along +x so the unit vector stays defined.
            if (d < 1.0E-3) { dx = 1; dz = 0; d = 1; }
            double nx = dx / d, nz = dz / d;
            // Inside the dome, a player is pushed out by 0.45 each tick, with 2 + phase from
            // method_48794() and method_20803(30) every 10 ticks.
            if (d < BARRIER_R) {
                if (field_6012 % 10 == 0) {
                    p.method_5643(method_48923().method_48794(), 2.0F + phase);
                    p.method_20803(30);
                }
                p.method_18799(p.method_18798().method_1031(nx * 0.45, 0, nz * 0.45));
                p.field_6037 = true;
            } else if (d < BARRIER_R + 0.9) {
                class_243 v = p.method_18798();
                if (v.field_1352 * nx + v.field_1350 * nz < 0) {
                    p.method_18800(nx * 0.5, v.field_1351, nz * 0.5);
                    p.field_6037 = true;
                    if (field_6012 % 8 == 0) {
                        level.method_14199(class_2390.field_11188,
                                p.method_23317(), p.method_23318() + 1.0, p.method_23321(), 6, 0.2, 0.4, 0.2, 0);
                    }
                }
            }
        }
    }

    private void renderCore(class_3218 level, class_243 a) {
        level.method_14199(class_2398.field_22246,
                a.field_1352, a.field_1351, a.field_1350, 3, 0.22, 0.22, 0.22, 0.01);
        level.method_14199(class_2390.field_11188,
                a.field_1352, a.field_1351, a.field_1350, 4, 0.3, 0.3, 0.3, 0);
        if (field_6012 % 6 == 0) {
            for (int i = 0; i < 10; i++) {
                double ang = i * (Math.PI * 2 / 10) + field_6012 * 0.10;
                level.method_14199(class_2398.field_11240,
                        a.field_1352 + Math.cos(ang) * 0.65, a.field_1351, a.field_1350 + Math.sin(ang) * 0.65,
                        1, 0, 0, 0, 0);
            }
            level.method_8396(null, class_2338.method_49638(a),
                    class_3417.field_15071, class_3419.field_15251, 0.8F, 1.4F);
        }
    }

    /**
     * Only arrows whose method_24921() is a class_1657 count, so the boss's own arrows never break
     * cores. The counted arrow is discarded so it cannot break a second core.
     */
    private boolean arrowHitNear(class_3218 level, class_243 a) {
        class_238 box = new class_238(
                a.field_1352 - CORE_HIT_R, a.field_1351 - CORE_HIT_R, a.field_1350 - CORE_HIT_R,
                a.field_1352 + CORE_HIT_R, a.field_1351 + CORE_HIT_R, a.field_1350 + CORE_HIT_R);
        for (class_1665 arrow : level.method_18467(class_1665.class, box)) {
            if (!arrow.method_5805()) continue;
            if (arrow.method_24921() instanceof class_1657) {
                arrow.method_31472();
                return true;
            }
        }
        return false;
    }

    /**
     * A player counts when field_6252 is set, the core is within 3.6 of eye height (method_5751),
     * and the look vector is within about 56.6 degrees of the core (a dot product above 0.55).
     */
    private boolean meleeHitNear(class_3218 level, class_243 a) {
        class_238 box = new class_238(
                a.field_1352 - CORE_MELEE_R, a.field_1351 - CORE_MELEE_R, a.field_1350 - CORE_MELEE_R,
                a.field_1352 + CORE_MELEE_R, a.field_1351 + CORE_MELEE_R, a.field_1350 + CORE_MELEE_R);
        for (class_1657 p : level.method_18467(class_1657.class, box)) {
            if (!p.field_6252) continue;
            class_243 look = p.method_5828(1.0F);
            class_243 to = new class_243(a.field_1352 - p.method_23317(),
                    a.field_1351 - (p.method_23318() + p.method_5751()), a.field_1350 - p.method_23321());
            double dist = to.method_1033();
            if (dist > CORE_MELEE_R) continue;
            if (dist < 1.0E-3 || look.method_1026(to.method_1021(1.0 / dist)) > 0.55) {
                return true;
            }
        }
        return false;
    }

    private void breakCore(class_3218 level, class_243 a, int idx) {
        level.method_14199(class_2398.field_11236,
                a.field_1352, a.field_1351, a.field_1350, 1, 0, 0, 0, 0);
        level.method_14199(class_2398.field_22246,
                a.field_1352, a.field_1351, a.field_1350, 60, 0.5, 0.5, 0.5, 0.15);
        level.method_14199(class_2398.field_29644,
                a.field_1352, a.field_1351, a.field_1350, 40, 0.4, 0.4, 0.4, 0.2);
        level.method_8396(null, class_2338.method_49638(a), class_3417.field_26979,
                class_3419.field_15251, 1.6F, 0.7F);
        level.method_8396(null, class_2338.method_49638(a), class_3417.field_15081,
                class_3419.field_15251, 1.4F, 0.8F);
    }

    /**
     * 結界終了。全コア破壊ならダメージとダウン、時間切れなら激昂する。
     */
    private void endBarrier(class_3218 level, boolean cleared) {
        // barrierActive is cleared before the method_5643 call because that call returns false
        // during the barrier. Clearing deals 14 + 3 × phase (23 in phase 3), then downs the boss
        // for 120 ticks.
        barrierActive = false;
        barrierTimer = 0;
        if (cleared) {
            clearCoreStands(level);
            coreAnchors.clear();
            playAnim(Anim.NONE);
            method_5643(method_48923().method_48831(), 14.0F + phase * 3.0F);
            downedTicks = 120;
            field_6011.method_12778(DATA_DOWNED, true);
            method_5783(class_3417.field_14671,
                    1.8F, 0.5F);
            level.method_14199(class_2398.field_11237,
                    method_23317(), method_23318() + method_17682() * 0.6, method_23321(), 60, 1.0, 1.2, 1.0, 0.05);
        } else {
            // 時間切れ: 残ったコアから本体へ吸い戻す演出の後、激昂する
            double bx = method_23317(), by = method_23318() + method_17682() * 0.6, bz = method_23321();
            for (class_243 a : coreAnchors) {
                for (int s = 0; s <= 8; s++) {
                    double f = s / 8.0;
                    level.method_14199(class_2398.field_22246,
                            a.field_1352 + (bx - a.field_1352) * f, a.field_1351 + (by - a.field_1351) * f,
                            a.field_1350 + (bz - a.field_1350) * f,
                            2, 0.05, 0.05, 0.05, 0);
                }
            }
            clearCoreStands(level);
            coreAnchors.clear();
            beginEnrage(level);
        }
    }

    private void beginEnrage(class_3218 level) {
        // The boss shoots faster and harder for 220 ticks. method_6007 undoes method_5834(true)
        // when the count reaches zero.
        enrageTicks = 220;
        method_5834(true);
        playAnim(Anim.ROAR);
        method_5783(class_3417.field_38075, 2.2F, 0.6F);
        method_5783(class_3417.field_14671,
                2.0F, 0.5F);
        level.method_14199(class_2398.field_17909,
                method_23317(), method_23318() + method_17682() * 0.7, method_23321(), 8, 0.6, 0.9, 0.6, 0.0);
        level.method_14199(class_2398.field_22246,
                method_23317(), method_23318() + method_17682() * 0.6, method_23321(), 120, 1.2, 1.6, 1.2, 0.1);
        // 激昂と同時にノヴァを即発動する
        novaWarmup = 0;
        novaActive = 24;
        fireCooldown = 0;
    }

    public boolean isEnraged() {
        return enrageTicks > 0;
    }

    private void announceToArena(String key, Object... args) {
        if (!(method_37908() instanceof class_3218 level)) return;
        // Sends the message to players in the box grown 40 blocks around this entity, with the
        // args filled into the translation key.
        for (class_1657 p : level.method_18467(class_1657.class, method_5829().method_1014(40))) {
            p.method_7353(class_2561.method_43469(key, args)
                    .method_27692(class_124.field_1079), true);
        }
    }

    /**
     * 炎床: 予兆の輪を出した後、標的の足元とその周囲に一定時間燃える床を置く。
     */
    private void handleFireZones(class_3218 level) {
        // Fire zones are phase 2 and up. The first spot is the target's feet and the others land 3
        // to 8 blocks around them. The cooldown is 200 in phase 3 and 280 in phase 2, and the
        // warmup lasts 30 ticks.
        if (phase < 2) return;
        if (fireZoneWarmup > 0) {
            if (fireZonePending != null) {
                for (class_243 zone : fireZonePending) {
                    for (int i = 0; i < 16; i++) {
                        double ang = i / 16.0 * Math.PI * 2;
                        level.method_14199(class_2390.field_11188,
                                zone.field_1352 + Math.cos(ang) * 2.6, zone.field_1351 + 0.2,
                                zone.field_1350 + Math.sin(ang) * 2.6, 1, 0, 0, 0, 0);
                    }
                }
            }
            if (--fireZoneWarmup == 0 && fireZonePending != null) {
                for (class_243 zone : fireZonePending) {
                    // Each zone is stored with 80 ticks to live.
                    fireZones.add(new double[]{zone.field_1352, zone.field_1351, zone.field_1350, 80});
                }
                fireZonePending = null;
                method_5783(class_3417.field_15013, 1.6F, 0.7F);
            }
            return;
        }
        class_1309 target = method_5968();
        if (target == null || !target.method_5805() || isCasting()) return;
        if (--fireZoneCooldown > 0) return;
        fireZoneCooldown = phase >= 3 ? 200 : 280;
        int n = phase >= 3 ? 3 : 2;
        class_243[] spots = new class_243[n];
        spots[0] = target.method_19538();
        for (int i = 1; i < n; i++) {
            double ang = field_5974.method_43058() * Math.PI * 2;
            double rad = 3.0 + field_5974.method_43058() * 5.0;
            spots[i] = target.method_19538().method_1031(Math.cos(ang) * rad, 0, Math.sin(ang) * rad);
        }
        fireZonePending = spots;
        fireZoneWarmup = 30;
        method_5783(class_3417.field_14970, 1.4F, 0.6F);
    }

    /**
     * Runs outside the canAct() gate, so zones keep burning while the boss is stunned. Iteration
     * goes from the end so expired zones can be removed in place.
     */
    private void tickFireZones(class_3218 level) {
        if (fireZones.isEmpty()) return;
        for (int i = fireZones.size() - 1; i >= 0; i--) {
            double[] zone = fireZones.get(i);
            double x = zone[0], y = zone[1], cz = zone[2];
            for (int k = 0; k < 6; k++) {
                double ang = field_5974.method_43058() * Math.PI * 2;
                double rr = Math.sqrt(field_5974.method_43058()) * 2.4;
                level.method_14199(class_2398.field_11240,
                        x + Math.cos(ang) * rr, y + 0.1, cz + Math.sin(ang) * rr,
                        1, 0, 0.02, 0, 0.01);
            }
            if (field_6012 % 4 == 0) {
                level.method_14199(class_2398.field_22246,
                        x, y + 0.2, cz, 2, 1.2, 0.1, 1.2, 0);
            }
            // Every 10 ticks, players within the 2.6-block circle take 2 + phase from
            // method_48794() and method_20803(40). An 80-tick zone makes eight such checks.
            if (field_6012 % 10 == 0) {
                class_238 box = new class_238(
                        x - 2.6, y - 1, cz - 2.6, x + 2.6, y + 2, cz + 2.6);
                for (class_1657 p : level.method_18467(class_1657.class, box)) {
                    double dx = p.method_23317() - x, dz = p.method_23321() - cz;
                    if (dx * dx + dz * dz > 2.6 * 2.6) continue;
                    p.method_5643(method_48923().method_48794(), 2.0F + phase);
                    p.method_20803(40);
                }
            }
            zone[3] -= 1;
            if (zone[3] <= 0) fireZones.remove(i);
        }
    }

    private void ambientFx(class_3218 level) {
        double h = method_17682();
        double cy = method_23318() + h * 0.65;
        if (field_6012 % 2 == 0) {
            level.method_14199(class_2390.field_11188,
                    method_23317(), cy, method_23321(), 2, 0.25, 0.35, 0.25, 0.0);
        }
        // フェーズ数 + 1 個の魂が本体の周りを回る
        int wisps = 1 + phase;
        double spin = field_6012 * 0.22;
        double wreathR = 1.4;
        for (int i = 0; i < wisps; i++) {
            double a = spin + i * (Math.PI * 2 / wisps);
            double yy = method_23318() + h * (0.35 + 0.40 * (((i + field_6012 / 6.0) % 1) == 0 ? 0.5
                    : Math.sin(spin + i) * 0.25 + 0.45));
            level.method_14199(class_2398.field_22246,
                    method_23317() + Math.cos(a) * wreathR, yy, method_23321() + Math.sin(a) * wreathR,
                    1, 0.02, 0.02, 0.02, 0.0);
        }
        if (field_6012 % 3 == 0) {
            level.method_14199(class_2398.field_11240,
                    method_23317() + (field_5974.method_43058() - 0.5) * 1.8,
                    method_23318() + h * 0.7 + field_5974.method_43058() * 0.6,
                    method_23321() + (field_5974.method_43058() - 0.5) * 1.8, 1, 0.02, 0.05, 0.02, 0.01);
        }
        if (phase >= 3 && field_6012 % 5 == 0) {
            level.method_14199(class_2398.field_29644,
                    method_23317(), method_23318() + h * (0.2 + field_5974.method_43058() * 0.9), method_23321(),
                    1, 0.3, 0.2, 0.3, 0.02);
        }
    }

    private void tickEnrageFx(class_3218 level) {
        double h = method_17682();
        double spin = field_6012 * 0.40;
        for (int i = 0; i < 4; i++) {
            double a = spin + i * (Math.PI / 2);
            level.method_14199(class_2398.field_11240,
                    method_23317() + Math.cos(a) * 1.6, method_23318() + h * 0.5, method_23321() + Math.sin(a) * 1.6,
                    1, 0.02, 0.1, 0.02, 0);
        }
        if (field_6012 % 4 == 0) {
            level.method_14199(class_2398.field_22246,
                    method_23317(), method_23318() + h * 0.6, method_23321(), 6, 0.6, 0.8, 0.6, 0.02);
        }
    }

    /**
     * Both values drop by one per tick, so the damage flash lasts 10 ticks and the phase flash 30.
     */
    private void decayFlashTimers() {
        int d = field_6011.method_12789(DATA_DAMAGE_FLASH);
        if (d > 0) field_6011.method_12778(DATA_DAMAGE_FLASH, d - 1);
        int p = field_6011.method_12789(DATA_PHASE_FLASH);
        if (p > 0) field_6011.method_12778(DATA_PHASE_FLASH, p - 1);
    }

    @Override
    public void method_6078(class_1282 source) {
        // super runs first, then the core stands and live minions are discarded, and finally the
        // mandala at mandalaPos is notified through onBossKilled.
        super.method_6078(source);
        if (method_37908() instanceof class_3218 level) clearCoreStands(level);
        if (method_37908() instanceof class_3218 level) {
            for (UUID id : minions) {
                if (level.method_14190(id) instanceof class_1309 living && living.method_5805()) {
                    level.method_14199(class_2398.field_11203,
                            living.method_23317(), living.method_23318() + 0.5, living.method_23321(),
                            12, 0.3, 0.4, 0.3, 0.02);
                    living.method_31472();
                }
            }
            minions.clear();
        }
        if (method_37908() instanceof class_3218 level) {
            level.method_14199(class_2398.field_11221,
                    method_23317(), method_23318() + 2, method_23321(), 8, 1.5, 2.0, 1.5, 0);
            level.method_14199(class_2398.field_22246,
                    method_23317(), method_23318() + 2, method_23321(), 200, 2.0, 3.0, 2.0, 0.3);
            level.method_8396(null, method_24515(), class_3417.field_15136,
                    class_3419.field_15251, 2.5F, 0.6F);
        }
        if (mandalaPos != null && method_37908() instanceof class_3218 level
                && level.method_8321(mandalaPos)
                instanceof AsuraMandalaBlockEntity mandala) {
            mandala.onBossKilled();
        }
    }

    @Override
    public void method_5652(class_2487 tag) {
        // Cooldowns, duel and stun state, enrage, rain and fire zones aren't written, so after
        // loading they restart from their field initializers.
        super.method_5652(tag);
        if (arenaCenter != null) {
            tag.method_10569("ArenaX", arenaCenter.method_10263());
            tag.method_10569("ArenaY", arenaCenter.method_10264());
            tag.method_10569("ArenaZ", arenaCenter.method_10260());
        }
        if (mandalaPos != null) {
            tag.method_10569("MandalaX", mandalaPos.method_10263());
            tag.method_10569("MandalaY", mandalaPos.method_10264());
            tag.method_10569("MandalaZ", mandalaPos.method_10260());
        }
        tag.method_10569("Phase", phase);
        tag.method_10569("DuelIndex", duelIndex);
        class_2499 minionTags = new class_2499();
        for (UUID id : minions) minionTags.add(class_2512.method_25929(id));
        tag.method_10566("Minions", minionTags);
        tag.method_10556("BarrierActive", barrierActive);
        tag.method_10569("BarrierTimer", barrierTimer);
        tag.method_10569("CoresInitial", coresInitial);
        if (barrierCenter != null) {
            tag.method_10549("BcX", barrierCenter.field_1352);
            tag.method_10549("BcY", barrierCenter.field_1351);
            tag.method_10549("BcZ", barrierCenter.field_1350);
        }
        class_2499 standTags = new class_2499();
        for (UUID id : coreStands) standTags.add(class_2512.method_25929(id));
        tag.method_10566("CoreStands", standTags);
        class_2499 anchorTags = new class_2499();
        for (class_243 a : coreAnchors) {
            class_2487 at = new class_2487();
            at.method_10549("x", a.field_1352);
            at.method_10549("y", a.field_1351);
            at.method_10549("z", a.field_1350);
            anchorTags.add(at);
        }
        tag.method_10566("CoreAnchors", anchorTags);

    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        if (tag.method_10545("ArenaX")) {
            this.arenaCenter = new class_2338(tag.method_10550("ArenaX"), tag.method_10550("ArenaY"), tag.method_10550("ArenaZ"));
        }
        if (tag.method_10545("MandalaX")) {
            this.mandalaPos = new class_2338(tag.method_10550("MandalaX"), tag.method_10550("MandalaY"), tag.method_10550("MandalaZ"));
        }
        // A missing Phase defaults to 1. styleBossBar runs right away so the bar title and colour
        // match the loaded phase.
        this.phase = tag.method_10545("Phase") ? tag.method_10550("Phase") : 1;
        styleBossBar(this.phase);
        this.duelIndex = tag.method_10550("DuelIndex");
        this.minions.clear();
        // Type 9 is an NBT list. Elements are read as type 11, the int-array form written by
        // method_25929, and anchors as type 10, compounds.
        if (tag.method_10573("Minions", 9)) {
            for (class_2520 entry : tag.method_10554("Minions", 11)) {
                this.minions.add(class_2512.method_25930(entry));
            }
        }
        this.barrierActive = tag.method_10577("BarrierActive");
        this.barrierTimer = tag.method_10550("BarrierTimer");
        this.coresInitial = tag.method_10550("CoresInitial");
        // If BcX is absent, barrierCenter stays null, and handleBarrier turns a loaded barrier off
        // on its first tick.
        if (tag.method_10545("BcX")) {
            this.barrierCenter = new class_243(tag.method_10574("BcX"), tag.method_10574("BcY"), tag.method_10574("BcZ"));
        }
        this.coreStands.clear();
        if (tag.method_10573("CoreStands", 9)) {
            for (class_2520 entry : tag.method_10554("CoreStands", 11)) {
                this.coreStands.add(class_2512.method_25930(entry));
            }
        }
        this.coreAnchors.clear();
        if (tag.method_10573("CoreAnchors", 9)) {
            for (class_2520 entry : tag.method_10554("CoreAnchors", 10)) {
                class_2487 at = (class_2487) entry;
                this.coreAnchors.add(new class_243(at.method_10574("x"), at.method_10574("y"), at.method_10574("z")));
            }
        }
    }
}
