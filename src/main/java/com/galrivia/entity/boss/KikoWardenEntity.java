/*
 * Runs a boss mob as a tick-driven state machine. Each server tick updates the boss bar and the HP
 * phase, counts down the synced animation clock and advances the chain, homing-shell and arrow
 * simulations. It then hands control to exactly one of these: the awaken sequence, a base-form
 * morph lock, the active tech, or the cooldown scheduler. beginTech and beginCoreTech start a tech
 * by setting activeTech, techStage and techTimer; tickActiveTech dispatches to a per-tech ticker
 * that moves through stages as techTimer runs out and calls endTech to give control back. Phase,
 * form, animation, minigun and awakened state live in tracked data, so the client reads them
 * through the getters and emitClientFx, while damage and movement logic runs only on the server.
 */
package com.galrivia.entity.boss;

import com.galrivia.registry.ModItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1259;
import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * KIKO THE GIANT WARDEN — final boss: a 3-phase state machine over a
 * clockwork war-machine with two base forms (shoot-form / melee-form)
 * and an awakened form below half health.
 *
 * Combat layer (all server-side):
 * - HP-phase behaviour + tuning, base-form switching by range
 * - SCAN: lock-on line, then a burst down the line
 * - CHAIN PULL: chain grab that drags the player in
 * - DASH: charges forward; hitting a wall leaves it stunned
 * - CLAW: close melee swipe
 * - DEPLOY: armor plates open -> spin minigun
 *   or charging beam sweeping 90°
 * - CANNON: opens the back-cannon port, fires 3 homing shells
 * - awakened: eye beam sweep, mega beam or lunge, picked by range
 */
public class KikoWardenEntity extends class_1588 {

    /**
     * Form ordinals are stored in DATA_FORM and read back through Form.values(), so reordering or
     * inserting constants changes what a stored integer means. SHOOT and MOVE are the base forms
     * picked by range. DEPLOY is set only while the DEPLOY tech runs, and method_5643 multiplies
     * incoming damage by 1.5 while it is set.
     */
    public enum Form { SHOOT, MOVE, DEPLOY }

    /** Clock-timed animations. */
    public enum Anim {
        /**
         * Each constant carries its length in ticks, and playAnim writes both the ordinal and that
         * length into tracked data. NONE must keep ordinal 0, because the tick loop writes 0 when
         * the clock runs out and 0 is also the tracked default. Most tickers seed techTimer from
         * these same values, so changing a number changes the stage length too: raising SCAN_FIRE
         * from 34 to 40 adds six more volleys to the scan burst.
         */
        NONE(0), SCAN_AIM(18), SCAN_FIRE(34), CHAIN_WIND(16), CHAIN_THROW(12),
        DASH_WIND(18), DASH(1), STUN(50), CLAW_SWIPE(16), DEPLOY_OPEN(20),
        SPIN_FIRE(48), BEAM_CHARGE(30), BEAM_SWEEP(40), DEPLOY_CLOSE(16),
        CANNON_AIM(16), CANNON_FIRE(12), TRANSFORM(14),
        AWAKEN(60), EYE_CHARGE(24), EYE_BEAM(34), MEGA_CHARGE(40), MEGA_FIRE(40),
        LUNGE_CROUCH(12), LUNGE_LEAP(20), LUNGE_SLAM(18);
        public final int dur;
        Anim(int d) { this.dur = d; }
    }

    /** Only one tech runs at a time. */
    private enum Tech { SCAN, CHAINPULL, DASH, CLAW, DEPLOY, CANNON, BEAM, MEGABEAM, LUNGE }

    /**
     * HP phase 1..3, written by computePhase only when it changes. The client reads it through
     * getPhase to decide whether to spawn the phase-3 embers.
     */
    private static final class_2940<Integer> DATA_PHASE =
            class_2945.method_12791(KikoWardenEntity.class, class_2943.field_13327);
    /**
     * Ordinal of Form, 0 (SHOOT) by default. setForm writes it and getForm indexes Form.values()
     * with it.
     */
    private static final class_2940<Integer> DATA_FORM =
            class_2945.method_12791(KikoWardenEntity.class, class_2943.field_13327);
    /**
     * Ordinal of the current Anim. It is reset to NONE by the server tick when DATA_ANIM_TIME
     * reaches zero.
     */
    private static final class_2940<Integer> DATA_ANIM =
            class_2945.method_12791(KikoWardenEntity.class, class_2943.field_13327);
    /**
     * Remaining ticks of the current animation. The server decrements it once per tick, and
     * tickCannon reads it through getAnimTime to wait until the last fire animation has played
     * out.
     */
    private static final class_2940<Integer> DATA_ANIM_TIME =
            class_2945.method_12791(KikoWardenEntity.class, class_2943.field_13327);
    /**
     * Minigun flag. It is set for the scan burst and the spin-fire stage, and cleared by endTech,
     * by startTransform, by the liveness return and on any scheduler tick without a target.
     */
    private static final class_2940<Boolean> DATA_MINIGUN =
            class_2945.method_12791(KikoWardenEntity.class, class_2943.field_13323);
    /**
     * One-way awakened flag. Once true, the half-HP check in the tick no longer fires and the
     * scheduler uses coreCd and the core techs instead of the base-form cooldowns.
     */
    private static final class_2940<Boolean> DATA_TRANSFORMED =
            class_2945.method_12791(KikoWardenEntity.class, class_2943.field_13323);

    /**
     * Particle options built from an RGB vector with components in 0..1 and a scale factor. They
     * are shared by the server-side particle calls and emitClientFx.
     */
    private static final class_2390 BRASS = new class_2390(
            new Vector3f(0.92f, 0.70f, 0.26f), 1.3f);
    private static final class_2390 EMBER = new class_2390(
            new Vector3f(1.0f, 0.42f, 0.12f), 1.2f);
    private static final class_2390 CORE_RED = new class_2390(
            new Vector3f(1.0f, 0.30f, 0.20f), 1.4f);
    private static final class_2390 CHAIN_GRAY = new class_2390(
            new Vector3f(0.62f, 0.62f, 0.66f), 1.0f);
    private static final class_2390 BEAM_CORE = new class_2390(
            new Vector3f(1.0f, 0.95f, 0.82f), 0.7f);

    /**
     * Horizontal radius around the centre of the arena block. leashToArena compares squared
     * values, so 36 becomes 1296. Worked example: 30 blocks east and 25 blocks south gives 900 +
     * 625 = 1525, which exceeds 1296, so the boss paths home.
     */
    private static final double ARENA_LEASH = 36.0;
    /**
     * FAR_RANGE and NEAR_RANGE form a hysteresis band in updateBaseForm. Beyond 14 blocks the base
     * form becomes SHOOT, under 7 it becomes MOVE, and in between the current form is kept. A
     * target hovering near one edge therefore does not cause a morph on every tick. FAR_RANGE also
     * gates the chain-pull roll.
     */
    private static final double FAR_RANGE = 14.0;
    private static final double NEAR_RANGE = 7.0;

    /**
     * Wrapper around the server boss bar. Its progress is refreshed every server tick as health
     * divided by max health.
     */
    private final ServerBossEventHolder bossBar = new ServerBossEventHolder();
    @Nullable private class_2338 arenaCenter;
    /**
     * Phase seen on the previous server tick. It starts at 1, so an entity that is loaded already
     * below a threshold plays the phase-change effects once on its first tick.
     */
    private int lastPhase = 1;

    // ---- base-form + tech machine (server) ----
    private Form baseForm = Form.SHOOT;       // logical base form
    /**
     * Ticks left of a SHOOT/MOVE morph, set to TRANSFORM.dur (14) by updateBaseForm. While it is
     * positive, the tick only roots the body and counts down, so techs and cooldowns wait.
     * baseForm, declared just before it, is the range-chosen form that endTech and startTransform
     * restore after DEPLOY.
     */
    private int transformLock = 0;            // rooted during base-form morph
    /**
     * Ticks left of the awaken sequence, seeded with AWAKEN.dur (60). While it is positive,
     * tickTransform owns the tick and method_5643 rejects all damage.
     */
    private int transformSeq = 0;             // rooted during the half-HP awaken

    /**
     * The tech that currently owns control, or null when the scheduler may start a new one. It is
     * set only by beginTech and beginCoreTech, and cleared by endTech and startTransform.
     */
    @Nullable private Tech activeTech;
    /**
     * Meaning of techStage depends on the tech. DEPLOY uses 0 open, 1 charge or spin, 2 sweep and
     * 3 close. DASH uses 0 wind-up, 1 charge and 2 stun. Beams and SCAN use 0 for aiming and 1 for
     * firing.
     */
    private int techStage = 0;                // per-tech sub-phase (beam: 0 aim,1 fire)
    /**
     * Countdown for the current stage, usually seeded from the matching Anim.dur so that the stage
     * and its animation end together.
     */
    private int techTimer = 0;
    /**
     * Unit aim vector written by relock and nudged by fireBurst. muzzle and chainHand use only its
     * horizontal part; lock lines, bursts, shells and chains use the full vector, including its
     * vertical part.
     */
    private class_243 aimDir = new class_243(0, 0, 1);
    /**
     * Aim yaw in degrees, using the convention direction = (-sin, 0, cos). At 0 the boss faces +Z
     * and at 90 it faces -X. lockFacing, the dash and the lunge read it, and beam sweeps overwrite
     * it every tick.
     */
    private double aimYawDeg = 0.0;
    /**
     * Start and end yaw of a beam sweep. They are fixed on the last charge tick and interpolated
     * by timer progress during the sweep.
     */
    private double sweepFrom = 0.0, sweepTo = 0.0;
    /**
     * Coin flip made in startDeploy: true runs the charging beam, false runs the spin minigun.
     */
    private boolean deployBeam = false;
    /**
     * Charges left in a DASH tech, starting at 3. A wall stun ends the tech even when charges
     * remain.
     */
    private int dashesLeft = 0;
    /**
     * Shells still to fire in CANNON stage 1.
     */
    private int shellsLeft = 0;
    /**
     * Ticks to wait before the next shell. It is 0 on entering stage 1, so the first shell fires
     * immediately.
     */
    private int shellDelay = 0;

    /**
     * Scheduler cooldowns in ticks; the starting values delay the first attacks. They decrement
     * only on ticks where no awaken, morph or tech is running and a target exists. deployCd is
     * tested first, cannonCd second and specialCd last, so on a tick where deploy starts, the
     * other two are not decremented.
     */
    private int specialCd = 60, deployCd = 300, cannonCd = 220, coreCd = 30;

    // ---- live projectile sim ----
    private static final class ChainBolt {
        /**
         * Chain projectile state: position, displacement per tick, remaining life in ticks, and
         * whether a hit drags the player (pull) or takes the other branch of onChainHit.
         */
        double x, y, z, dx, dy, dz; int life; final boolean pull;
        ChainBolt(double x, double y, double z, double dx, double dy, double dz, int life, boolean pull) {
            this.x = x; this.y = y; this.z = z; this.dx = dx; this.dy = dy; this.dz = dz;
            this.life = life; this.pull = pull;
        }
    }
    /**
     * Chains in flight. tickChains advances them every server tick regardless of activeTech, so a
     * chain keeps flying after CHAIN PULL has ended.
     */
    private final List<ChainBolt> chains = new ArrayList<>();
    /**
     * Maps an entity id to the ticks left. tickBound drops an entry when the count reaches zero,
     * or when the id no longer resolves to a living player.
     */
    private final Map<Integer, Integer> bound = new HashMap<>();           // target id -> ticks left

    /**
     * Homing shell state: position, velocity per tick and remaining life, which starts at 70
     * ticks.
     */
    private static final class HomingShell {
        double x, y, z, vx, vy, vz; int life;
        HomingShell(double x, double y, double z, double vx, double vy, double vz, int life) {
            this.x = x; this.y = y; this.z = z; this.vx = vx; this.vy = vy; this.vz = vz; this.life = life;
        }
    }
    /**
     * Shells in flight. Like chains, they are ticked on every server tick independent of the tech,
     * and they are cleared in method_6078.
     */
    private final List<HomingShell> shells = new ArrayList<>();

    /** Arrows fired by the Warden; discarded after BOLT_TTL ticks so stray ones
     *  don't pile up. */
    private final List<class_1667> bolts = new ArrayList<>();
    /**
     * Age limit compared with each arrow's own tick counter; an arrow aged 50 or more is discarded
     * by tickBolts.
     */
    private static final int BOLT_TTL = 50;

    public KikoWardenEntity(class_1299<? extends KikoWardenEntity> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 60;
        this.method_5971();
    }

    public static class_5132.class_5133 createAttributes() {
        // Starts from the superclass attribute builder and sets eight base values. The claw damage
        // in doClawSwipe reads back the field_23721 value, set here to 10.0.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 320.0D)
                .method_26868(class_5134.field_23719, 0.26D)
                .method_26868(class_5134.field_23717, 48.0D)
                .method_26868(class_5134.field_23721, 10.0D)
                .method_26868(class_5134.field_23724, 12.0D)
                .method_26868(class_5134.field_23718, 0.9D)
                .method_26868(class_5134.field_23722, 1.0D)
                .method_26868(class_5134.field_47761, 1.5D);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // Super runs first so that the inherited tracked entries are registered before these six.
        // The defaults must stay valid indices for the getters: form 0 is SHOOT and anim 0 is
        // NONE.
        super.method_5693(builder);
        builder.method_56912(DATA_PHASE, 1);
        builder.method_56912(DATA_FORM, 0);
        builder.method_56912(DATA_ANIM, 0);
        builder.method_56912(DATA_ANIM_TIME, 0);
        builder.method_56912(DATA_MINIGUN, false);
        builder.method_56912(DATA_TRANSFORMED, false);
    }

    @Override
    protected void method_5959() {
        // Lower priority numbers take precedence in the goal selector. Movement goals can still
        // run between techs; during techs rootInPlace stops navigation every tick.
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(5, new class_1394(this, 0.7D));
        field_6201.method_6277(7, new class_1361(this, class_1657.class, 28.0F));
        field_6201.method_6277(8, new class_1376(this));

        field_6185.method_6277(1, new class_1399(this));
        // The player-targeting goal uses validTarget as its filter, so creative and spectator
        // players are never picked as targets.
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class,
                10, true, false, this::validTarget));
    }

    private boolean validTarget(@Nullable class_1309 entity) {
        // Applies the same creative and spectator exclusions as canHit, but without the liveness
        // check; the targeting goal handles dead players itself.
        return entity instanceof class_1657 player && !player.method_7337() && !player.method_7325();
    }

    // never despawns
    public boolean method_5974(double d) { return false; }

    /**
     * These getters read tracked data, so they work on both sides. getForm and getAnim index
     * values() with the stored ordinal, so only ordinals of existing constants may be written.
     */
    public int getPhase() { return field_6011.method_12789(DATA_PHASE); }
    public Form getForm() { return Form.values()[field_6011.method_12789(DATA_FORM)]; }
    public KikoWardenEntity.Anim getAnim() { return KikoWardenEntity.Anim.values()[field_6011.method_12789(DATA_ANIM)]; }
    public int getAnimTime() { return field_6011.method_12789(DATA_ANIM_TIME); }
    public boolean isMinigunSpinning() { return field_6011.method_12789(DATA_MINIGUN); }
    /**
     * Deployment is derived from the form rather than tracked separately, so endTech restoring the
     * form also ends isDeployed.
     */
    public boolean isDeployed() { return getForm() == Form.DEPLOY; }
    public boolean isTransformed() { return field_6011.method_12789(DATA_TRANSFORMED); }

    /** Shows a preview copy in the awakened look. */
    public void setPreviewTransformed() { field_6011.method_12778(DATA_TRANSFORMED, true); }

    /**
     * Sets the leash anchor. Without a centre, leashToArena does nothing. method_5652 saves the
     * anchor as a packed long.
     */
    public void setArenaCenter(class_2338 pos) { this.arenaCenter = pos.method_10062(); }

    /**
     * Writes the ordinal and the full duration together. Calling it again, even for the same Anim,
     * restarts the clock, and tickCannon relies on this to replay CANNON_FIRE for each shell.
     */
    private void playAnim(KikoWardenEntity.Anim anim) {
        field_6011.method_12778(DATA_ANIM, anim.ordinal());
        field_6011.method_12778(DATA_ANIM_TIME, anim.dur);
    }

    private void setForm(Form form) { field_6011.method_12778(DATA_FORM, form.ordinal()); }
    private void setMinigun(boolean on) { field_6011.method_12778(DATA_MINIGUN, on); }

    // ---- boss bar ----
    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        // Adds the player to the boss bar in this tracking callback; the matching callback below
        // removes the same player, keeping the bar's audience in step.
        bossBar.event.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        bossBar.event.method_14089(player);
    }

    @Override
    public void method_5665(@Nullable class_2561 name) {
        super.method_5665(name);
        // Keeps the bar title equal to the display name after a rename. A rename therefore also
        // replaces the awakened title set by startTransform.
        bossBar.event.method_5413(this.method_5476());
    }

    // =====================================================================
    // Tick: server AI + client particles
    // =====================================================================
    @Override
    public void method_5773() {
        super.method_5773();
        // On the client only particles run. Everything below changes server state, and clients see
        // only what tracked data carries.
        if (method_37908().field_9236) {
            emitClientFx();
            return;
        }
        class_3218 serverLevel = (class_3218) method_37908();
        // Bar progress is health over max health. Worked example: 160 / 320 gives 0.5.
        bossBar.event.method_5408(method_6032() / method_6063());

        int phase = computePhase();
        // onPhaseChange fires only on a transition; lastPhase is updated afterwards, so each
        // change plays its effects once.
        if (phase != lastPhase) onPhaseChange(phase);
        lastPhase = phase;

        // animation clock
        int at = field_6011.method_12789(DATA_ANIM_TIME);
        // The animation clock is decremented before the tech tickers run. An Anim started by a
        // ticker during this tick keeps its full count until the next tick. When the clock reaches
        // zero, DATA_ANIM returns to NONE.
        if (at > 0) {
            field_6011.method_12778(DATA_ANIM_TIME, --at);
            if (at == 0) field_6011.method_12778(DATA_ANIM, 0);
        }

        // The projectile simulations run before the liveness return, so shells, chains and arrows
        // still resolve while the death sequence plays. method_6078 clears chains, bound and
        // shells; bolts keep aging out here.
        tickChains(serverLevel);
        tickBound(serverLevel);
        tickShells(serverLevel);
        tickBolts();
        if (!method_5805()) {
            setMinigun(false);
            return;
        }

        // half-HP awaken (one-way) — checked before the target gate so it
        // triggers even without a target
        if (!isTransformed() && method_6032() <= method_6063() * 0.5f) {
            // Checked before the awaken timer and the target lookup, so the transform starts even
            // without a target. It runs once, because startTransform sets DATA_TRANSFORMED. With a
            // max health of 320, it triggers at 160 or below.
            startTransform(serverLevel);
        }
        if (transformSeq > 0) {
            // Returning here freezes techs, cooldowns, leash and form logic for the 60-tick
            // sequence.
            tickTransform(serverLevel);
            return;
        }

        // base-form morph — stay rooted until it finishes
        if (transformLock > 0) {
            // While the morph lock counts down, the body stays rooted and nothing else runs,
            // including a tech that was started on the morph tick.
            rootInPlace();
            transformLock--;
            return;
        }

        // active tech owns control until it ends
        if (activeTech != null) {
            // A running tech skips the leash and the target lookup, so it keeps going after the
            // target is lost. Tickers that call relock then keep their last aim.
            tickActiveTech(serverLevel);
            return;
        }

        // The leash acts only between techs, so a dash or a lunge can carry the boss outside the
        // radius until the tech ends.
        leashToArena();
        class_1309 target = method_5968();
        if (target == null) {
            // Without a target, cooldowns stop counting, so attacks resume with their remaining
            // cooldown once a target is found.
            setMinigun(false);
            return;
        }

        if (isTransformed()) {
            // Awakened scheduling uses only coreCd. updateBaseForm and the three base cooldowns
            // are no longer touched after the transform.
            if (--coreCd <= 0) {
                startCoreTech(serverLevel, phase, target);
            }
            return;
        }

        // ---- base-form logic ----
        updateBaseForm(serverLevel, target);

        // Fixed priority: deploy is tried first, then cannon, then the form tech, and at most one
        // starts per tick.
        if (--deployCd <= 0) {
            startDeploy(serverLevel, phase);
            return;
        }
        if (--cannonCd <= 0) {
            startCannon(serverLevel, phase);
            return;
        }
        if (--specialCd <= 0) {
            startFormTech(serverLevel, phase);
        }
    }

    private int computePhase() {
        // Phase thresholds are above 66% for phase 1, above 33% for phase 2, and phase 3
        // otherwise. With a max health of 320: 212 gives 0.6625 (phase 1), 211 gives 0.659 (phase
        // 2), 106 gives 0.331 (phase 2) and 105 gives 0.328 (phase 3).
        float f = method_6032() / method_6063();
        int phase = f > 0.66f ? 1 : f > 0.33f ? 2 : 3;
        // Writes only on change, so tracked data is not touched on most ticks.
        if (phase != getPhase()) field_6011.method_12778(DATA_PHASE, phase);
        return phase;
    }

    private void onPhaseChange(int phase) {
        // Guarded to the server level because the particle and sound calls need it; the tick only
        // calls this on the server path anyway.
        if (!(method_37908() instanceof class_3218 level)) return;
        level.method_8396(null, method_24515(), class_3417.field_21921,
                class_3419.field_15251, 1.6f, 0.5f);
        level.method_14199(BRASS, method_23317(), method_23318() + 2.0, method_23321(), 80, 1.2, 1.6, 1.2, 0.1);
        if (phase >= 3) {
            method_5834(true);
            level.method_8396(null, method_24515(), class_3417.field_38075,
                    class_3419.field_15251, 2.4f, 0.6f);
        }
        // Caps the deploy cooldown so that, for example, 290 remaining becomes 50 and a deploy
        // follows soon after the base-form phase change to phase 2.
        deployCd = Math.min(deployCd, 50);
    }

    // =====================================================================
    // Half-HP awaken — one-way, brass-to-ember, full look swap
    // =====================================================================
    private void startTransform(class_3218 level) {
        // The flag is set first so that the half-HP check in the tick cannot run a second time.
        // The steps below clear the tech state by hand instead of calling endTech, and projectiles
        // already in flight keep going.
        field_6011.method_12778(DATA_TRANSFORMED, true);
        // Seeds the 60-tick sequence; during it tickTransform owns every tick and method_5643
        // refuses all damage.
        transformSeq = KikoWardenEntity.Anim.AWAKEN.dur;
        activeTech = null;
        techStage = 0;
        techTimer = 0;
        setMinigun(false);
        // Leaves DEPLOY so the 1.5x damage multiplier does not carry into the awakened state.
        if (getForm() == Form.DEPLOY) setForm(baseForm);
        playAnim(KikoWardenEntity.Anim.AWAKEN);
        method_5834(true);
        // Switches the bar colour setting and sets the bar title to the awakened translation key.
        bossBar.event.method_5416(class_1259.class_1260.field_5783);
        bossBar.event.method_5413(class_2561.method_43471("entity.trick_quiver.kiko_warden.awakened"));
        level.method_8396(null, method_24515(), class_3417.field_38075, class_3419.field_15251, 3.0f, 0.5f);
        level.method_8396(null, method_24515(), class_3417.field_21919, class_3419.field_15251, 2.0f, 0.4f);
    }

    /** Snaps straight to the awakened state, skipping the awaken sequence. */
    public void forceAwaken() {
        // Applies the same flag and bar changes as startTransform, but without the 60-tick
        // sequence, the sounds or clearing activeTech. A tech already running continues, and no
        // damage immunity window occurs.
        field_6011.method_12778(DATA_TRANSFORMED, true);
        transformSeq = 0;
        method_5834(true);
        bossBar.event.method_5416(class_1259.class_1260.field_5783);
        bossBar.event.method_5413(class_2561.method_43471("entity.trick_quiver.kiko_warden.awakened"));
    }

    private void tickTransform(class_3218 level) {
        // The body stays rooted for the whole sequence; the scheduler branches are unreachable
        // while transformSeq is positive.
        rootInPlace();
        // The counter is tested from 60 down to 1, so the sound plays at 60, 56, ..., 4: fifteen
        // times.
        if (transformSeq % 4 == 0) {
            level.method_8396(null, method_24515(), class_3417.field_15134, class_3419.field_15251, 1.4f, 0.5f);
        }
        level.method_14199(BRASS, method_23317(), method_23318() + 1.6, method_23321(), 6, 1.0, 1.0, 1.0, 0.05);
        level.method_14199(CORE_RED, method_23317(), method_23318() + 1.9, method_23321(), 4, 0.5, 0.9, 0.5, 0.02);
        // On the last tick the finishing burst plays. The next tick falls through to normal
        // awakened AI, because transformSeq is now 0.
        if (--transformSeq <= 0) {
            level.method_14199(class_2398.field_11221, method_23317(), method_23318() + 1.4, method_23321(), 1, 0, 0, 0, 0);
            level.method_14199(EMBER, method_23317(), method_23318() + 1.7, method_23321(), 60, 0.8, 1.0, 0.8, 0.12);
            level.method_8396(null, method_24515(), class_3417.field_21919,
                    class_3419.field_15251, 2.2f, 0.7f);
            deployCd = Math.min(deployCd, 30);
        }
    }

    // =====================================================================
    // Movement + targeting helpers
    // =====================================================================
    private void leashToArena() {
        // No anchor means no leash. The distance is measured on X and Z only, from the centre of
        // the anchor block.
        if (arenaCenter == null) return;
        double dx = method_23317() - (arenaCenter.method_10263() + 0.5);
        double dz = method_23321() - (arenaCenter.method_10260() + 0.5);
        if (dx * dx + dz * dz > ARENA_LEASH * ARENA_LEASH) {
            // Paths to the anchor block centre at the anchor's Y, at speed 1.1. The check repeats
            // every scheduler tick while the boss is outside the radius.
            method_5942().method_6337(arenaCenter.method_10263() + 0.5, arenaCenter.method_10264(),
                    arenaCenter.method_10260() + 0.5, 1.1D);
        }
    }

    /** Root the body in place — during techs the Warden shoots/swings while standing. */
    private void rootInPlace() {
        // Stops navigation and zeroes horizontal velocity but keeps the vertical part, so the boss
        // still falls or lands while rooted. Stationary stages call it every tick.
        method_5942().method_6340();
        class_243 v = method_18798();
        method_18800(0, v.field_1351, 0);
    }

    /** Snap body, head and yaw (current and previous) to aimYawDeg so the
     *  model faces the aim without easing. */
    private void lockFacing() {
        // Writes the same yaw into the current and previous body, head and rotation fields, so
        // interpolation between ticks has nothing to ease. Tickers call it on every tick where
        // facing matters.
        float want = (float) aimYawDeg;
        field_6220 = want;
        field_6283 = want;
        field_6259 = want;
        field_6241 = want;
        method_36456(want);
        field_5982 = want;
    }

    /** Re-snap aimYaw toward the target's centre mass mid-windup. */
    private void relock() {
        // Without a target, aimDir and aimYawDeg keep their previous values.
        class_1309 target = method_5968();
        if (target == null) return;
        // The aim starts 0.4 below eye height and ends at the target's mid-height point.
        double sx = method_23317(), sy = method_23320() - 0.4, sz = method_23321();
        double dx = target.method_23317() - sx;
        double dy = target.method_23323(0.5) - sy;
        double dz = target.method_23321() - sz;
        double l = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // A target at the aim origin leaves the aim unchanged instead of dividing by a near-zero
        // length.
        if (l < 1.0E-4) return;
        aimDir = new class_243(dx / l, dy / l, dz / l);
        // Worked example: with dx 3 and dz 4, the horizontal aim is (0.6, 0.8) and the yaw is
        // atan2(-3, 4) = -36.87 degrees.
        aimYawDeg = Math.atan2(-dx, dz) * (180.0 / Math.PI);
    }

    /** Bullet spawn point, offset to the side of the heading. */
    private class_243 muzzle() {
        class_243 dir = new class_243(aimDir.field_1352, 0, aimDir.field_1350);
        double l = dir.method_1033();
        // If aimDir is vertical, the horizontal heading falls back to +Z instead of dividing by
        // zero.
        dir = l < 1.0E-4 ? new class_243(0, 0, 1) : dir.method_1021(1.0 / l);
        // The side vector is the heading rotated 90 degrees. Worked example: heading (0, 0, 1)
        // gives side (-1, 0, 0), so the muzzle sits at x - 0.9, z + 1.2, 0.3 below the eyes.
        class_243 side = new class_243(-dir.field_1350, 0, dir.field_1352); // horizontal side of heading
        return new class_243(method_23317() + dir.field_1352 * 1.2 + side.field_1352 * 0.9,
                method_23320() - 0.3, method_23321() + dir.field_1350 * 1.2 + side.field_1350 * 0.9);
    }

    /** Chain-hand point, offset to the side opposite the muzzle. */
    private class_243 chainHand() {
        // Mirrors muzzle by subtracting the side vector. For heading (0, 0, 1) the hand sits at x
        // + 0.9, z + 1.0, opposite the muzzle.
        class_243 dir = new class_243(aimDir.field_1352, 0, aimDir.field_1350);
        double l = dir.method_1033();
        dir = l < 1.0E-4 ? new class_243(0, 0, 1) : dir.method_1021(1.0 / l);
        class_243 side = new class_243(-dir.field_1350, 0, dir.field_1352);
        return new class_243(method_23317() + dir.field_1352 * 1.0 - side.field_1352 * 0.9,
                method_23320() - 0.3, method_23321() + dir.field_1350 * 1.0 - side.field_1350 * 0.9);
    }

    private boolean canHit(class_1657 player) {
        // Every damage and knockback query in the combat code uses this filter: dead, creative and
        // spectator players are skipped.
        return player.method_5805() && !player.method_7337() && !player.method_7325();
    }

    // =====================================================================
    // Base-form switching (shoot-form / move-form)
    // =====================================================================
    private void updateBaseForm(class_3218 level, class_1309 target) {
        // Uses the real distance, not the squared one. Worked example: a target at 10 blocks sits
        // inside the 7..14 band and keeps the current form.
        double d = method_5739(target);
        Form desired = baseForm;
        if (d > FAR_RANGE) desired = Form.SHOOT;
        else if (d < NEAR_RANGE) desired = Form.MOVE;
        if (desired != baseForm) {
            baseForm = desired;
            setForm(desired);
            // Starts a 14-tick rooted morph. This tick still goes on to the cooldown checks, so a
            // tech may begin now; because the lock is checked before activeTech, that tech then
            // waits, frozen, until the lock expires.
            transformLock = KikoWardenEntity.Anim.TRANSFORM.dur;
            playAnim(KikoWardenEntity.Anim.TRANSFORM);
            method_5783(class_3417.field_21077, 1.3f, 0.6f);
            level.method_14199(BRASS, method_23317(), method_23318() + 1.6, method_23321(), 24, 0.8, 0.8, 0.8, 0.05);
        } else if (getForm() != desired) {
            setForm(desired);
        }
    }

    // =====================================================================
    // Tech starters
    // =====================================================================
    private void startFormTech(class_3218 level, int phase) {
        class_1309 target = method_5968();
        if (target == null) return;
        // Aims before choosing, so every tech starts facing the target.
        relock();

        // form + range pick the attack
        Tech tech;
        // A squared distance under 16 means within 4 blocks. In MOVE form, the claw is picked only
        // within 4 blocks and on a coin flip; otherwise the boss dashes.
        if (baseForm == Form.MOVE) {
            tech = (method_5858(target) < 16.0 && field_5974.method_43056())
                    ? Tech.CLAW : Tech.DASH;
        } else {
            // Beyond FAR_RANGE, one roll in three throws the chain pull; otherwise the warden scans.
            tech = (method_5858(target) > FAR_RANGE * FAR_RANGE && field_5974.method_43048(3) == 0)
                    ? Tech.CHAINPULL : Tech.SCAN;
        }
        beginTech(level, tech, phase);

        // The cooldown is set at the start, but it only counts down after the tech ends, because
        // the scheduler is skipped while activeTech is set.
        specialCd = phase == 3 ? 35 : phase == 2 ? 48 : 60;
    }

    private void startDeploy(class_3218 level, int phase) {
        // With no target, the deploy is retried after 80 scheduler ticks instead of starting.
        if (method_5968() == null) {
            deployCd = 80;
            return;
        }
        relock();
        // A coin flip decides the deploy variant for the whole tech: beam stages when true, spin
        // fire otherwise.
        deployBeam = field_5974.method_43056();
        beginTech(level, Tech.DEPLOY, phase);
        // Deploy cooldowns are 360 in phase 1, 300 in phase 2 and 240 in phase 3; later phases
        // deploy more often.
        deployCd = switch (phase) {
            case 3 -> 240;
            case 2 -> 300;
            default -> 360;
        };
    }

    private void startCannon(class_3218 level, int phase) {
        if (method_5968() == null) {
            cannonCd = 80;
            return;
        }
        relock();
        beginTech(level, Tech.CANNON, phase);
        // Cannon cooldowns are 420, 340 and 280 for phases 1 to 3.
        cannonCd = switch (phase) {
            case 3 -> 280;
            case 2 -> 340;
            default -> 420;
        };
    }

    private void beginTech(class_3218 level, Tech tech, int phase) {
        // Resets the stage and seeds techTimer from the first Anim's duration, so the first stage
        // lasts exactly as long as its animation.
        activeTech = tech;
        techStage = 0;
        switch (tech) {
            case SCAN -> {
                techTimer = KikoWardenEntity.Anim.SCAN_AIM.dur;
                playAnim(KikoWardenEntity.Anim.SCAN_AIM);
                method_5783(class_3417.field_14765.comp_349(), 1.4f, 0.6f);
            }
            case CHAINPULL -> {
                techTimer = KikoWardenEntity.Anim.CHAIN_WIND.dur;
                playAnim(KikoWardenEntity.Anim.CHAIN_WIND);
                method_5783(class_3417.field_24063, 1.4f, 0.7f);
            }
            case DASH -> {
                dashesLeft = 3;
                techTimer = KikoWardenEntity.Anim.DASH_WIND.dur;
                playAnim(KikoWardenEntity.Anim.DASH_WIND);
                method_5783(class_3417.field_21077, 1.3f, 0.5f);
            }
            case CLAW -> {
                techTimer = KikoWardenEntity.Anim.CLAW_SWIPE.dur;
                playAnim(KikoWardenEntity.Anim.CLAW_SWIPE);
                method_5783(class_3417.field_14649, 1.4f, 0.7f);
            }
            case DEPLOY -> {
                // DEPLOY switches the form immediately, so the 1.5x damage intake starts with the
                // opening stage and lasts until endTech.
                setForm(Form.DEPLOY);
                techTimer = KikoWardenEntity.Anim.DEPLOY_OPEN.dur;
                playAnim(KikoWardenEntity.Anim.DEPLOY_OPEN);
                method_5783(class_3417.field_15134, 1.6f, 0.4f);
                method_5783(class_3417.field_21921, 1.4f, 0.7f);
            }
            case CANNON -> {
                // Three shells, no initial delay: the first shell fires on the first tick of stage
                // 1.
                shellsLeft = 3;
                shellDelay = 0;
                techTimer = KikoWardenEntity.Anim.CANNON_AIM.dur;
                playAnim(KikoWardenEntity.Anim.CANNON_AIM);
                method_5783(class_3417.field_21077, 1.4f, 0.5f);
            }
            // BEAM, MEGABEAM and LUNGE reach this default branch; they are started by
            // beginCoreTech.
            default -> { }
        }
    }

    private void endTech() {
        // This is the exit of every tech. It clears the minigun and the tech state and leaves
        // DEPLOY, but it does not touch cooldowns or projectiles in flight.
        setMinigun(false);
        activeTech = null;
        techStage = 0;
        techTimer = 0;
        if (getForm() == Form.DEPLOY) setForm(baseForm);
    }

    private void tickActiveTech(class_3218 level) {
        // Callers reach this only with activeTech set; a switch on a null enum throws.
        switch (activeTech) {
            case SCAN -> tickScan(level);
            case CHAINPULL -> tickChainPull(level);
            case DASH -> tickDash(level);
            case CLAW -> tickClaw(level);
            case DEPLOY -> tickDeploy(level);
            case CANNON -> tickCannon(level);
            case BEAM -> tickCoreBeam(level);
            case MEGABEAM -> tickMegaBeam(level);
            case LUNGE -> tickLunge(level);
            default -> { }
        }
    }

    // =====================================================================
    // SCAN — lock line, then a long burst down the line
    // =====================================================================
    private void tickScan(class_3218 level) {
        rootInPlace();
        // The aim stage tracks the target for 18 ticks. Then one last relock sets the line, and
        // the 34-tick burst follows it, moved only by fireBurst's nudge.
        if (techStage == 0) {
            relock();
            lockFacing();
            drawLockLine(level);
            if (--techTimer <= 0) {
                relock();
                techStage = 1;
                techTimer = KikoWardenEntity.Anim.SCAN_FIRE.dur;
                playAnim(KikoWardenEntity.Anim.SCAN_FIRE);
                setMinigun(true);
                method_5783(class_3417.field_14626.comp_349(), 1.4f, 0.7f);
            }
        } else {
            lockFacing();
            fireBurst(level);
            if (--techTimer <= 0) endTech();
        }
    }

    /**
     * Draws 22 markers one block apart from the muzzle along the full aimDir, including its
     * vertical part.
     */
    private void drawLockLine(class_3218 level) {
        class_243 m = muzzle();
        for (int i = 1; i <= 22; i++) {
            level.method_14199(CORE_RED, m.field_1352 + aimDir.field_1352 * i, m.field_1351 + aimDir.field_1351 * i,
                    m.field_1350 + aimDir.field_1350 * i, 1, 0, 0, 0, 0);
        }
    }

    private void fireBurst(class_3218 level) {
        int phase = getPhase();
        // nudge the locked line toward the target so the burst follows a
        // target that strafes during the burst
        class_1309 target = method_5968();
        // Each tick, the new aim is 82% of the old aim plus 18% of the direction to the target,
        // renormalised. Worked example: old aim (1, 0, 0) and target direction (0, 0, 1) give
        // about (0.977, 0, 0.214), a turn of about 12.4 degrees per tick.
        if (target != null) {
            class_243 start = muzzle();
            class_243 want = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0)
                    .method_1020(start).method_1029();
            aimDir = aimDir.method_1021(0.82).method_1019(want.method_1021(0.18)).method_1029();
            aimYawDeg = Math.atan2(-aimDir.field_1352, aimDir.field_1350) * (180.0 / Math.PI);
        }

        class_243 muzzle = muzzle();
        // Three arrows per tick in phase 1, four in phase 2 and five in phase 3. Over 34 ticks,
        // phase 3 fires 170 arrows, each registered in bolts.
        int count = 3 + (phase >= 3 ? 2 : phase >= 2 ? 1 : 0);
        for (int i = 0; i < count; i++) {
            class_1667 bolt = newBolt(level, muzzle.field_1352, muzzle.field_1351, muzzle.field_1350);
            // The per-arrow base value is 4 plus phase: 5, 6 or 7.
            bolt.method_7438(4.0 + phase);
            bolt.method_7439(phase >= 2);
            bolt.method_7485(aimDir.field_1352, aimDir.field_1351, aimDir.field_1350, 3.2f, 4.0f);
            level.method_8649(bolt);
        }
        level.method_8396(null, method_24515(), class_3417.field_15187, class_3419.field_15251,
                1.0f, 1.5f);
        level.method_14199(EMBER, muzzle.field_1352 + aimDir.field_1352, muzzle.field_1351 + aimDir.field_1351,
                muzzle.field_1350 + aimDir.field_1350, 3, 0.06, 0.06, 0.06, 0.0);
    }

    // =====================================================================
    // CHAIN PULL — chain grab, drags the player in
    // =====================================================================
    private void tickChainPull(class_3218 level) {
        rootInPlace();
        // The wind-up does not relock, so the boss faces the yaw from startFormTech. The relock
        // just before the throw updates both the chain's direction and the facing for the throw
        // stage.
        lockFacing();
        if (techStage == 0) {
            // wind-up spark orbiting the chain hand
            class_243 hand = chainHand();
            // The spark orbits the hand at 0.6 radians per tick with a radius of 0.6.
            double ang = (double) field_6012 * 0.6;
            level.method_14199(CHAIN_GRAY, hand.field_1352 + Math.cos(ang) * 0.6, hand.field_1351 + 0.4,
                    hand.field_1350 + Math.sin(ang) * 0.6, 1, 0, 0, 0, 0);
            if (--techTimer <= 0) {
                relock();
                // After the throw, the tech only waits 12 ticks; the chain itself flies on in
                // tickChains.
                throwChain(level, true);
                playAnim(KikoWardenEntity.Anim.CHAIN_THROW);
                techTimer = KikoWardenEntity.Anim.CHAIN_THROW.dur;
                techStage = 1;
            }
        } else if (--techTimer <= 0) {
            endTech();
        }
    }

    // =====================================================================
    // DASH — charge forward; a wall stuns it
    // =====================================================================
    private void tickDash(class_3218 level) {
        // The wind-up stage is rooted and tracks the target, so each of the three charges is
        // re-aimed.
        if (techStage == 0) {
            rootInPlace();
            relock();
            lockFacing();
            if ((field_6012 & 1) == 0) {
                level.method_14199(BRASS, method_23317(), method_23318() + 0.2, method_23321(), 4, 0.6, 0.05, 0.6, 0.02);
            }
            if (--techTimer <= 0) {
                techStage = 1;
                // The charge lasts at most 20 ticks. The wall test below can end it early.
                techTimer = 20; // max dash duration
                playAnim(KikoWardenEntity.Anim.DASH);
                method_5783(class_3417.field_14649, 1.6f, 0.5f);
            }
        } else if (techStage == 1) {
            lockFacing();
            double yaw = Math.toRadians(aimYawDeg);
            double dx = -Math.sin(yaw);
            double dz = Math.cos(yaw);
            // Sets, rather than adds, horizontal speed to 0.95 along the yaw locked at the end of
            // the wind-up. The yaw is not updated during the charge, so the run is straight.
            method_18800(dx * 0.95, method_18798().field_1351, dz * 0.95);
            this.field_6007 = true;
            level.method_14199(BRASS, method_23317(), method_23318() + 0.15, method_23321(), 6, 0.3, 0.05, 0.3, 0.03);
            level.method_14199(class_2398.field_11251, method_23317(), method_23318() + 0.1, method_23321(),
                    3, 0.3, 0.05, 0.3, 0.01);

            // ram: damage + knockback on contact
            for (class_1657 player : level.method_8390(class_1657.class,
                    method_5829().method_1014(0.6), this::canHit)) {
                // The contact box is queried again every charge tick, with damage 9 + 2 × phase:
                // 11, 13 or 15.
                player.method_5643(level.method_48963().method_48812(this), 9.0f + getPhase() * 2.0f);
                // Knockback uses the boss-minus-player offset, the same convention as the claw and
                // the lunge.
                player.method_6005(1.4, method_23317() - player.method_23317(), method_23321() - player.method_23321());
            }

            // The charge timer starts at 20 and is decremented only when no wall is detected, so
            // the test can first pass on the fourth charge tick, at 17. Moving less than 0.1
            // blocks horizontally since the previous tick counts as hitting a wall, whatever
            // stopped the boss.
            boolean hitWall = techTimer < 18 && Math.sqrt(
                    (method_23317() - field_6014) * (method_23317() - field_6014)
                            + (method_23321() - field_5969) * (method_23321() - field_5969)) < 0.1;
            if (hitWall) {
                // hit a wall: stunned, and takes extra damage meanwhile
                techStage = 2;
                techTimer = KikoWardenEntity.Anim.STUN.dur;
                playAnim(KikoWardenEntity.Anim.STUN);
                level.method_14199(class_2398.field_11205, method_23317(), method_23318() + 1.2, method_23321(),
                        30, 0.8, 0.8, 0.8, 0.1);
                level.method_14199(class_2398.field_11237, method_23317(), method_23318() + 1.0, method_23321(),
                        18, 0.6, 0.6, 0.6, 0.04);
                method_5783(class_3417.field_21923, 1.8f, 0.5f);
            } else if (--techTimer <= 0) {
                // With three charges, a full DASH without a stun runs up to 3 × (18 + 20) = 114
                // ticks.
                if (--dashesLeft > 0) {
                    techStage = 0;
                    techTimer = KikoWardenEntity.Anim.DASH_WIND.dur;
                    playAnim(KikoWardenEntity.Anim.DASH_WIND);
                    method_5783(class_3417.field_21077, 1.2f, 0.6f);
                } else {
                    endTech();
                }
            }
        } else {
            rootInPlace();
            // Smoke spawns when bit 1 of the tick counter is clear: two ticks out of every four.
            if ((field_6012 & 2) == 0) {
                level.method_14199(class_2398.field_11251, method_23317() + 0.3, method_23318() + 1.8, method_23321(),
                        2, 0.2, 0.2, 0.2, 0.01);
            }
            // The stun ends the whole tech; remaining charges are dropped.
            if (--techTimer <= 0) endTech();
        }
    }

    // =====================================================================
    // CLAW — close melee swipe
    // =====================================================================
    private void tickClaw(class_3218 level) {
        rootInPlace();
        // The claw keeps tracking the target through the whole swipe, and it has a single stage.
        relock();
        lockFacing();
        if (techStage == 0) {
            // With a duration of 16, the hit lands when the timer reads 8, which is the ninth tick
            // of the tech.
            if (techTimer == KikoWardenEntity.Anim.CLAW_SWIPE.dur / 2) {
                doClawSwipe(level);
            }
            if (--techTimer <= 0) endTech();
        }
    }

    private void doClawSwipe(class_3218 level) {
        double yaw = Math.toRadians(aimYawDeg);
        class_243 fwd = new class_243(-Math.sin(yaw), 0, Math.cos(yaw));
        // Damage is the current value of the attribute that createAttributes sets to 10.0, plus
        // the phase. With that base, phase 2 deals 12.
        float dmg = (float) method_45325(class_5134.field_23721) + getPhase();
        // The box is grown by 4 horizontally and 2 vertically; the two checks below narrow it to
        // the frontal arc.
        class_238 box = method_5829().method_1009(4.0, 2.0, 4.0);
        for (class_1657 player : level.method_8390(class_1657.class, box, this::canHit)) {
            class_243 to = new class_243(player.method_23317() - method_23317(), 0, player.method_23321() - method_23321());
            if (to.method_1033() > 4.5) continue;
            // A dot product of at least 0.2 with the forward vector means within about 78 degrees
            // of the facing, an arc of about 157 degrees in front.
            if (to.method_1029().method_1026(fwd) < 0.2) continue; // only in front
            player.method_5643(level.method_48963().method_48812(this), dmg);
            player.method_6005(1.0, method_23317() - player.method_23317(), method_23321() - player.method_23321());
        }
        // baseA is the forward angle in the cos/sin convention used for placement. The 11 markers
        // span 140 degrees at radius 3, centred on it.
        double baseA = Math.atan2(fwd.field_1350, fwd.field_1352);
        for (int i = 0; i <= 10; i++) {
            double ang = baseA + ((double) i / 10.0 - 0.5) * Math.toRadians(140.0);
            level.method_14199(class_2398.field_11227, method_23317() + Math.cos(ang) * 3.0,
                    method_23318() + 1.2, method_23321() + Math.sin(ang) * 3.0, 1, 0, 0, 0, 0);
        }
        method_5783(class_3417.field_14706, 1.6f, 0.6f);
    }

    // =====================================================================
    // CANNON (shoot-form) — up to 3 homing shells
    // =====================================================================
    private void tickCannon(class_3218 level) {
        rootInPlace();
        // Relocking every tick means each shell leaves with the aim at the target's current
        // position.
        relock();
        lockFacing();
        if (techStage == 0) {
            class_243 back = backCannonMuzzle();
            if ((field_6012 & 1) == 0) {
                level.method_14199(EMBER, back.field_1352, back.field_1351, back.field_1350, 2, 0.1, 0.1, 0.1, 0.0);
            }
            if (--techTimer <= 0) {
                techStage = 1;
                shellDelay = 0;
            }
        } else {
            // Shells fire on the 1st, 14th and 27th ticks of stage 1: the firing tick plus 12
            // delay ticks between them. The fire animation started on tick 27 reaches zero on tick
            // 39, so endTech runs on tick 40.
            if (shellDelay > 0) {
                shellDelay--;
            } else if (shellsLeft > 0) {
                relock();
                fireHomingShell(level);
                playAnim(KikoWardenEntity.Anim.CANNON_FIRE);
                shellsLeft--;
                // Shells leave CANNON_FIRE.dur apart, so each fire animation finishes before the
                // next shell.
                shellDelay = KikoWardenEntity.Anim.CANNON_FIRE.dur;
            } else if (getAnimTime() <= 0) {     // last shell's fire-anim has played out
                endTech();
            }
        }
    }

    private class_243 backCannonMuzzle() {
        // Uses the body yaw that lockFacing has just written, not aimDir, so the port sits 0.2
        // behind the body, 1.0 above the eyes.
        float yaw = (float) Math.toRadians(field_6283);
        double fx = -Math.sin(yaw);
        double fz = Math.cos(yaw);
        return new class_243(method_23317() - fx * 0.2, method_23320() + 1.0, method_23321() - fz * 0.2);
    }

    private void fireHomingShell(class_3218 level) {
        class_243 m = backCannonMuzzle();
        // The launch velocity is aimDir × 0.7 with an extra 0.25 upward; the shell has 70 ticks of
        // life.
        shells.add(new HomingShell(m.field_1352, m.field_1351, m.field_1350,
                aimDir.field_1352 * 0.7, aimDir.field_1351 * 0.7 + 0.25, aimDir.field_1350 * 0.7, 70));
        level.method_14199(class_2398.field_11240, m.field_1352, m.field_1351, m.field_1350, 12, 0.15, 0.15, 0.15, 0.05);
        level.method_14199(class_2398.field_11237, m.field_1352, m.field_1351, m.field_1350, 6, 0.2, 0.2, 0.2, 0.02);
        method_5783(class_3417.field_15152.comp_349(), 1.5f, 1.3f);
    }

    // =====================================================================
    // Arrow ordnance — real tracked arrows
    // =====================================================================
    private class_1667 newBolt(class_3218 level, double x, double y, double z) {
        // Creates the arrow at the given point and records it in bolts so tickBolts can age it
        // out. The caller sets its motion and adds it to the level.
        class_1667 bolt = new class_1667(level, x, y, z, new class_1799(class_1802.field_8107), null);
        bolt.method_7432(this);
        bolt.field_7572 = class_1665.class_1666.field_7592;
        bolts.add(bolt);
        return bolt;
    }

    private void tickBolts() {
        // Runs every server tick, even after death, because it precedes the liveness return in the
        // tick.
        if (bolts.isEmpty()) return;
        Iterator<class_1667> it = bolts.iterator();
        while (it.hasNext()) {
            class_1667 bolt = it.next();
            // Arrows already removed from the world are only dropped from the list.
            if (bolt.method_31481()) {                  // dead on its own (hit/impact)
                it.remove();
                continue;
            }
            // Arrows that are still present but 50 ticks or older are discarded before they are
            // dropped.
            if (bolt.field_6012 >= BOLT_TTL) {          // stale — clean up without a hit
                bolt.method_31472();
                it.remove();
            }
        }
    }

    private void tickShells(class_3218 level) {
        if (shells.isEmpty()) return;
        // The target is read once per tick, so every shell steers toward the boss's current
        // target, not the one it was fired at.
        class_1309 target = method_5968();
        Iterator<HomingShell> it = shells.iterator();
        while (it.hasNext()) {
            HomingShell s = it.next();
            if (target != null && target.method_5805()) {
                // Steering: velocity × 0.9 plus 0.12 toward the target's mid-height, then rescaled
                // to 0.85 per tick. Worked example: launch (0.7, 0.25, 0) with the target straight
                // along +X gives (0.75, 0.225, 0), length 0.783, rescaled to about (0.814, 0.244,
                // 0).
                class_243 to = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0)
                        .method_1023(s.x, s.y, s.z).method_1029().method_1021(0.12);
                s.vx = s.vx * 0.9 + to.field_1352;
                s.vy = s.vy * 0.9 + to.field_1351;
                s.vz = s.vz * 0.9 + to.field_1350;
                double sp = Math.sqrt(s.vx * s.vx + s.vy * s.vy + s.vz * s.vz);
                double want = 0.85;
                s.vx = s.vx / sp * want;
                s.vy = s.vy / sp * want;
                s.vz = s.vz / sp * want;
            }
            // Without a live target the shell keeps its current velocity and flies straight.
            s.x += s.vx;
            s.y += s.vy;
            s.z += s.vz;
            level.method_14199(class_2398.field_11240, s.x, s.y, s.z, 2, 0.05, 0.05, 0.05, 0.0);
            level.method_14199(class_2398.field_11251, s.x, s.y, s.z, 1, 0.05, 0.05, 0.05, 0);

            class_2338 pos = class_2338.method_49637(s.x, s.y, s.z);
            // The collision test looks at the block containing the new position; any non-empty
            // collision shape counts as a wall.
            boolean wall = !level.method_8320(pos)
                    .method_26220(level, pos).method_1110();
            boolean near = !level.method_8390(class_1657.class,
                    new class_238(s.x - 1.2, s.y - 1.2, s.z - 1.2, s.x + 1.2, s.y + 1.2, s.z + 1.2),
                    this::canHit).isEmpty();
            // Life is decremented only when neither a wall nor a player triggered, so a shell
            // flies at most 70 ticks, about 59.5 blocks at 0.85 per tick.
            if (wall || near || --s.life <= 0) {
                explodeShell(level, s.x, s.y, s.z);
                it.remove();
            }
        }
    }

    private void explodeShell(class_3218 level, double x, double y, double z) {
        int phase = getPhase();
        level.method_14199(class_2398.field_11221, x, y, z, 1, 0, 0, 0, 0);
        level.method_14199(class_2398.field_11240, x, y, z, 30, 1.0, 1.0, 1.0, 0.1);
        level.method_8396(null, class_2338.method_49637(x, y, z), class_3417.field_15152.comp_349(),
                class_3419.field_15251, 2.0f, 0.8f);
        // Base damage is 9 + 2 × phase, scaled by 1 - d/4 for players whose mid-body is within
        // 3.5. Worked example: phase 2 at d = 2 deals 13 × 0.5 = 6.5; at d = 3.5 it deals about
        // 1.6.
        float dmg = 9.0f + phase * 2.0f;
        for (class_1657 player : level.method_8390(class_1657.class,
                new class_238(x - 3.0, y - 3.0, z - 3.0, x + 3.0, y + 3.0, z + 3.0), this::canHit)) {
            double d = player.method_19538().method_1031(0, player.method_17682() * 0.5, 0)
                    .method_1022(new class_243(x, y, z));
            if (d <= 3.5) {
                player.method_5643(level.method_48963().method_48800(this, this),
                        dmg * (float) (1.0 - d / 4.0));
                player.method_6005(1.0, x - player.method_23317(), z - player.method_23321());
            }
        }
        // Every shell explosion also calls breakBlocks with a radius of 2 around the burst point.
        breakBlocks(level, x, y, z, 2);
    }

    /** Breaks a sphere of blocks, sparing unbreakable and very hard ones. */
    private void breakBlocks(class_3218 level, double x, double y, double z, int r) {
        // Visits the integer offsets whose squared length is at most r × r. For r = 2 that is 33
        // positions; for r = 1 it is 7.
        class_2338 center = class_2338.method_49637(x, y, z);
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (dx * dx + dy * dy + dz * dz > r * r) continue;
                    class_2338 pos = center.method_10069(dx, dy, dz);
                    class_2680 state = level.method_8320(pos);
                    if (state.method_26215()) continue;
                    float hardness = state.method_26214(level, pos);
                    // A negative hardness is the game's marker for unbreakable blocks, so both
                    // unbreakable blocks and blocks harder than 6.0 are left in place.
                    if (hardness < 0 || hardness > 6.0f) continue; // obsidian+ survives
                    level.method_22352(pos, false);
                }
            }
        }
    }

    // =====================================================================
    // DEPLOY — armor opens -> spin minigun OR charging beam
    // =====================================================================
    private void tickDeploy(class_3218 level) {
        rootInPlace();
        // Totals: the spin variant runs 20 + 48 + 16 = 84 ticks, and the beam variant runs 20 + 30
        // + 40 + 16 = 106 ticks, all at the 1.5x damage intake of DEPLOY.
        lockFacing();
        switch (techStage) {
            case 0 -> {
                armorOpenFx(level);
                if (--techTimer <= 0) {
                    techStage = 1;
                    if (deployBeam) {
                        techTimer = KikoWardenEntity.Anim.BEAM_CHARGE.dur;
                        playAnim(KikoWardenEntity.Anim.BEAM_CHARGE);
                        method_5783(class_3417.field_14700, 1.4f, 0.7f);
                    } else {
                        techTimer = KikoWardenEntity.Anim.SPIN_FIRE.dur;
                        playAnim(KikoWardenEntity.Anim.SPIN_FIRE);
                        setMinigun(true);
                        method_5783(class_3417.field_14626.comp_349(), 1.4f, 0.6f);
                    }
                }
            }
            case 1 -> {
                if (deployBeam) tickBeamCharge(level);
                else tickSpinFire(level);
            }
            // Only the beam variant reaches stage 2. Spin fire jumps straight to the closing stage
            // 3.
            case 2 -> tickBeamSweep(level);
            default -> {
                // Stage 3 is the closing animation; when it finishes, endTech restores the base
                // form.
                if (--techTimer <= 0) endTech();
            }
        }
    }

    private void armorOpenFx(class_3218 level) {
        // Particles spawn only on even ticks, halving the output during the 20-tick opening.
        if ((field_6012 & 1) == 0) {
            level.method_14199(BRASS, method_23317(), method_23318() + 1.5, method_23321(), 6, 0.9, 0.9, 0.9, 0.05);
            level.method_14199(CORE_RED, method_23317(), method_23318() + 1.6, method_23321() - 0.4, 4, 0.3, 0.3, 0.2, 0.02);
        }
    }

    /** Spin-minigun: 3 arrows per tick, fired outward along spokes that rotate
     *  around the body. */
    private void tickSpinFire(class_3218 level) {
        int phase = getPhase();
        // The spokes turn 0.7 radians per tick, a full turn about every 9 ticks. Three spokes 120
        // degrees apart over 48 ticks fire 144 horizontal arrows from 1.7 blocks above the feet.
        double spin = field_6012 * 0.7;
        int spokes = 3;
        for (int i = 0; i < spokes; i++) {
            double ang = spin + i * (2 * Math.PI / spokes);
            class_1667 bolt = newBolt(level, method_23317(), method_23318() + 1.7, method_23321());
            // The base value is 5 plus phase, one more than the scan burst.
            bolt.method_7438(5.0 + phase);
            bolt.method_7485(Math.cos(ang), 0, Math.sin(ang), 2.6f, 1.0f);
            level.method_8649(bolt);
        }
        if ((field_6012 & 1) == 0) {
            level.method_8396(null, method_24515(), class_3417.field_15187, class_3419.field_15251, 1.1f, 1.3f);
        }
        level.method_14199(CORE_RED, method_23317(), method_23318() + 1.6, method_23321() - 0.4, 2, 0.2, 0.2, 0.2, 0.0);
        if (--techTimer <= 0) {
            techStage = 3;
            techTimer = KikoWardenEntity.Anim.DEPLOY_CLOSE.dur;
            playAnim(KikoWardenEntity.Anim.DEPLOY_CLOSE);
            setMinigun(false);
            method_5783(class_3417.field_15228, 1.4f, 0.5f);
        }
    }

    private void tickBeamCharge(class_3218 level) {
        // The charge keeps relocking, so the sweep centres on the target's position at the last
        // charge tick.
        relock();
        double base = aimYawDeg;
        // The direction is rolled again every tick, but only the roll on the final charge tick is
        // used.
        boolean l2r = field_5974.method_43056();
        drawLockLine(level);
        level.method_14199(CORE_RED, method_23317(), method_23318() + 1.6, method_23321() - 0.4, 3, 0.2, 0.2, 0.2, -0.02);
        if (--techTimer <= 0) {
            // The sweep spans 90 degrees: from base - 45 to base + 45, or the reverse.
            sweepFrom = base + (l2r ? -45 : 45);
            sweepTo = base + (l2r ? 45 : -45);
            techStage = 2;
            techTimer = KikoWardenEntity.Anim.BEAM_SWEEP.dur;
            playAnim(KikoWardenEntity.Anim.BEAM_SWEEP);
            method_5783(class_3417.field_19344, 1.6f, 0.6f);
        }
    }

    private void tickBeamSweep(class_3218 level) {
        // Progress runs from 0 on the first sweep tick to 0.975 on the last, so the beam ends
        // 87.75 degrees along the 90-degree arc. fireBeam runs on all 40 ticks.
        float progress = 1.0f - (float) techTimer / KikoWardenEntity.Anim.BEAM_SWEEP.dur;
        double ang = sweepFrom + (sweepTo - sweepFrom) * progress;
        aimYawDeg = ang;
        lockFacing();
        fireBeam(level, ang);
        if (--techTimer <= 0) {
            techStage = 3;
            techTimer = KikoWardenEntity.Anim.DEPLOY_CLOSE.dur;
            playAnim(KikoWardenEntity.Anim.DEPLOY_CLOSE);
            method_5783(class_3417.field_15228, 1.4f, 0.5f);
        }
    }

    /** Instant long hitscan along a yaw: blocks stop it, terrain breaks, every
     *  crossed player takes damage. */
    private void fireBeam(class_3218 level, double yawDeg) {
        int phase = getPhase();
        double yaw = Math.toRadians(yawDeg);
        // The beam is horizontal and starts 1.7 blocks above the feet, so terrain height does not
        // tilt it.
        class_243 dir = new class_243(-Math.sin(yaw), 0, Math.cos(yaw));
        class_243 origin = new class_243(method_23317(), method_23318() + 1.7, method_23321());
        double maxLen = 28.0;

        // block stop-distance
        double len = maxLen;
        // The block test steps 0.5 blocks at a time, at most 56 samples over 28 blocks, and stops
        // at the first block with a collision shape. If nothing is found, the beam reaches its
        // full length.
        for (double d = 0.5; d <= maxLen; d += 0.5) {
            class_2338 pos = class_2338.method_49637(origin.field_1352 + dir.field_1352 * d,
                    origin.field_1351 + dir.field_1351 * d, origin.field_1350 + dir.field_1350 * d);
            if (!level.method_8320(pos).method_26220(level, pos).method_1110()) {
                len = d;
                break;
            }
        }

        // particle ribbon
        for (double d = 0.25; d <= len; d += 0.25) {
            double bx = origin.field_1352 + dir.field_1352 * d;
            double by = origin.field_1351 + dir.field_1351 * d;
            double bz = origin.field_1350 + dir.field_1350 * d;
            level.method_14199(BEAM_CORE, bx, by, bz, 1, 0, 0, 0, 0);
            level.method_14199(CORE_RED, bx, by, bz, 1, 0.1, 0.1, 0.1, 0);
            // d × 4 takes the values 1, 2, 3 and so on, so smoke appears on every third ribbon
            // sample.
            if ((int) (d * 4) % 3 == 0) {
                level.method_14199(class_2398.field_11240, bx, by, bz, 1, 0.04, 0.04, 0.04, 0);
            }
        }
        class_243 hit = origin.method_1019(dir.method_1021(len));
        level.method_14199(class_2398.field_11240, hit.field_1352, hit.field_1351, hit.field_1350, 16, 0.3, 0.3, 0.3, 0.08);
        level.method_14199(class_2398.field_11237, hit.field_1352, hit.field_1351, hit.field_1350, 6, 0.2, 0.2, 0.2, 0.02);
        // Terrain breaks only when the beam was stopped by a block. Radius 1 covers 7 positions.
        if (len < maxLen) breakBlocks(level, hit.field_1352, hit.field_1351, hit.field_1350, 1);

        // crossed players → damage + shove away from the beam
        class_238 region = new class_238(origin.field_1352, origin.field_1351, origin.field_1350,
                origin.field_1352 + dir.field_1352 * len, origin.field_1351 + dir.field_1351 * len,
                origin.field_1350 + dir.field_1350 * len).method_1014(2.0);
        // Beam damage per tick is 8.5, 10 or 11.5 in phases 1 to 3.
        float dmg = 7.0f + phase * 1.5f;
        for (class_1657 player : level.method_8390(class_1657.class, region, this::canHit)) {
            class_243 center = player.method_19538().method_1031(0, player.method_17682() * 0.5, 0);
            // The player's mid-body point is projected onto the beam and clamped to the segment,
            // giving the nearest beam point. Worked example: a player 10 blocks along and 1.5 to
            // the side is within 2, takes the hit, and is pushed 0.4 sideways away from the beam.
            double along = Math.max(0, Math.min(len, center.method_1020(origin).method_1026(dir)));
            class_243 closest = origin.method_1019(dir.method_1021(along));
            if (center.method_1022(closest) <= 2.0) {
                player.method_5643(level.method_48963().method_48800(this, this), dmg);
                class_243 push = center.method_1020(closest).method_1029();
                player.method_5762(push.field_1352 * 0.4, 0.15, push.field_1350 * 0.4);
                player.field_6037 = true;
            }
        }
        // The sound plays only on even ticks, so a 40-tick sweep plays it 20 times.
        if ((field_6012 & 1) == 0) {
            level.method_8396(null, method_24515(), class_3417.field_14970, class_3419.field_15251, 1.2f, 0.6f);
        }
    }

    // =====================================================================
    // CORE techs (awakened) — range-aware pick
    // =====================================================================
    private void startCoreTech(class_3218 level, int phase, class_1309 target) {
        relock();
        // Uses the real distance. Far (over 10) gives 40% eye beam, 35% mega beam and 25% lunge.
        // Near (under 5) gives 55% lunge and 45% eye beam, with no mega beam. Mid range gives 40%
        // lunge, 30% eye beam and 30% mega beam.
        double d = method_5739(target);
        // range-aware pick: point-blank warden prefers lunge, far warden prefers
        // beams, mid-range rolls all three
        float roll = field_5974.method_43057();
        Tech tech;
        if (d > 10.0) {
            tech = roll < 0.40f ? Tech.BEAM : roll < 0.75f ? Tech.MEGABEAM : Tech.LUNGE;
        } else if (d < 5.0) {
            tech = roll < 0.55f ? Tech.LUNGE : Tech.BEAM;
        } else {
            tech = roll < 0.40f ? Tech.LUNGE : roll < 0.70f ? Tech.BEAM : Tech.MEGABEAM;
        }
        beginCoreTech(level, tech, phase);
        // The core cooldown is 30, 22 or 16 ticks in phases 1 to 3, counted only after the tech
        // ends.
        coreCd = phase == 3 ? 16 : phase == 2 ? 22 : 30;
    }

    private void beginCoreTech(class_3218 level, Tech tech, int phase) {
        // Mirrors beginTech for the three awakened techs, seeding each first stage from its Anim
        // duration.
        activeTech = tech;
        techStage = 0;
        switch (tech) {
            case BEAM -> {
                techTimer = KikoWardenEntity.Anim.EYE_CHARGE.dur;
                playAnim(KikoWardenEntity.Anim.EYE_CHARGE);
                method_5783(class_3417.field_14700, 1.4f, 0.9f);
            }
            case MEGABEAM -> {
                techTimer = KikoWardenEntity.Anim.MEGA_CHARGE.dur;
                playAnim(KikoWardenEntity.Anim.MEGA_CHARGE);
                method_5783(class_3417.field_14700, 1.6f, 0.45f);
            }
            case LUNGE -> {
                techTimer = KikoWardenEntity.Anim.LUNGE_CROUCH.dur;
                playAnim(KikoWardenEntity.Anim.LUNGE_CROUCH);
                method_5783(class_3417.field_21077, 1.3f, 0.8f);
            }
            default -> { }
        }
    }

    private void tickCoreBeam(class_3218 level) {
        rootInPlace();
        // The charge tracks the target for 24 ticks with markers and eye particles. At the end,
        // the ±50 degree sweep is fixed around the final yaw.
        if (techStage == 0) {
            relock();
            lockFacing();
            drawLockLine(level);
            level.method_14199(CORE_RED, method_23317(), method_23320() + 0.6, method_23321(), 3, 0.2, 0.2, 0.2, -0.02);
            if (--techTimer <= 0) {
                // -50deg..+50deg
                double base = aimYawDeg;
                boolean l2r = field_5974.method_43056();
                sweepFrom = base + (l2r ? -50 : 50);
                sweepTo = base + (l2r ? 50 : -50);
                techStage = 1;
                techTimer = KikoWardenEntity.Anim.EYE_BEAM.dur;
                playAnim(KikoWardenEntity.Anim.EYE_BEAM);
                method_5783(class_3417.field_19344, 1.6f, 0.8f);
            }
        } else {
            // Over 34 ticks the last progress is 33/34, so the beam ends about 97 degrees along
            // the 100-degree arc. The tech ends right after, with no closing stage.
            float progress = 1.0f - (float) techTimer / KikoWardenEntity.Anim.EYE_BEAM.dur;
            double ang = sweepFrom + (sweepTo - sweepFrom) * progress;
            aimYawDeg = ang;
            lockFacing();
            fireBeam(level, ang);
            if (--techTimer <= 0) endTech();
        }
    }

    // =====================================================================
    // MEGA BEAM (awakened) — long charge, then a wide straight beam
    // =====================================================================
    private void tickMegaBeam(class_3218 level) {
        rootInPlace();
        if (techStage == 0) {
            // charge: particle count and sound pitch build up while the aim
            // keeps tracking the target
            relock();
            lockFacing();
            drawLockLine(level);
            // Progress runs from 0 to 0.975 over the 40 charge ticks. The red count grows from 2
            // to 6 and its spread from 0.2 to about 0.59.
            float progress = 1.0f - (float) techTimer / KikoWardenEntity.Anim.MEGA_CHARGE.dur;
            level.method_14199(CORE_RED, method_23317(), method_23318() + 1.7, method_23321(),
                    2 + (int) (progress * 5), 0.2 + progress * 0.4, 0.2 + progress * 0.4,
                    0.2 + progress * 0.4, -0.02);
            level.method_14199(BEAM_CORE, method_23317(), method_23318() + 1.7, method_23321(),
                    (int) (progress * 4), 0.12, 0.12, 0.12, 0);
            // The sound plays when bits 0 and 2 of the tick counter are clear, on ticks ≡ 0 or 2
            // mod 8. Its pitch rises from 0.45 to about 1.33.
            if ((field_6012 & 5) == 0) {
                method_5783(class_3417.field_14632, 1.5f, 0.45f + progress * 0.9f);
            }
            if (--techTimer <= 0) {
                // A last relock fixes the yaw. The 40 firing ticks then reuse it unchanged, so
                // sidestepping after the charge avoids the beam.
                relock();
                techStage = 1;
                techTimer = KikoWardenEntity.Anim.MEGA_FIRE.dur;
                playAnim(KikoWardenEntity.Anim.MEGA_FIRE);
                method_5783(class_3417.field_19344, 2.0f, 0.45f);
                method_5783(class_3417.field_15152.comp_349(), 1.7f, 0.6f);
            }
        } else {
            // straight line at the locked aim, no tracking while firing
            lockFacing();
            fireMegaBeam(level, aimYawDeg);
            if (--techTimer <= 0) endTech();
        }
    }

    /** Wide straight beam: thicker ribbon, longer reach, wider hit radius and
     *  bigger terrain break than fireBeam. */
    private void fireMegaBeam(class_3218 level, double yawDeg) {
        int phase = getPhase();
        double yaw = Math.toRadians(yawDeg);
        class_243 dir = new class_243(-Math.sin(yaw), 0, Math.cos(yaw));
        class_243 origin = new class_243(method_23317(), method_23318() + 1.7, method_23321());
        // Compared with fireBeam, the mega beam reaches 34 blocks instead of 28, hits within 3
        // instead of 2, and breaks terrain at radius 2 (33 positions).
        double maxLen = 34.0;

        double len = maxLen;
        for (double d = 0.5; d <= maxLen; d += 0.5) {
            class_2338 pos = class_2338.method_49637(origin.field_1352 + dir.field_1352 * d,
                    origin.field_1351 + dir.field_1351 * d, origin.field_1350 + dir.field_1350 * d);
            if (!level.method_8320(pos).method_26220(level, pos).method_1110()) {
                len = d;
                break;
            }
        }

        // wide ribbon: spread particles at each sample so the beam reads thick
        for (double d = 0.25; d <= len; d += 0.25) {
            double bx = origin.field_1352 + dir.field_1352 * d;
            double by = origin.field_1351 + dir.field_1351 * d;
            double bz = origin.field_1350 + dir.field_1350 * d;
            level.method_14199(BEAM_CORE, bx, by, bz, 2, 0.14, 0.14, 0.14, 0);
            level.method_14199(CORE_RED, bx, by, bz, 2, 0.3, 0.3, 0.3, 0);
            // Smoke appears on every second ribbon sample.
            if ((int) (d * 4) % 2 == 0) {
                level.method_14199(class_2398.field_11240, bx, by, bz, 1, 0.12, 0.12, 0.12, 0);
            }
        }
        class_243 hit = origin.method_1019(dir.method_1021(len));
        level.method_14199(class_2398.field_11236, hit.field_1352, hit.field_1351, hit.field_1350, 2, 0.4, 0.4, 0.4, 0);
        if (len < maxLen) breakBlocks(level, hit.field_1352, hit.field_1351, hit.field_1350, 2);

        class_238 region = new class_238(origin.field_1352, origin.field_1351, origin.field_1350,
                origin.field_1352 + dir.field_1352 * len, origin.field_1351 + dir.field_1351 * len,
                origin.field_1350 + dir.field_1350 * len).method_1014(3.5);
        // Damage per tick is 14, 16 or 18 in phases 1 to 3.
        float dmg = 12.0f + phase * 2.0f;
        for (class_1657 player : level.method_8390(class_1657.class, region, this::canHit)) {
            class_243 center = player.method_19538().method_1031(0, player.method_17682() * 0.5, 0);
            double along = Math.max(0, Math.min(len, center.method_1020(origin).method_1026(dir)));
            class_243 closest = origin.method_1019(dir.method_1021(along));
            if (center.method_1022(closest) <= 3.0) {
                player.method_5643(level.method_48963().method_48800(this, this), dmg);
                class_243 push = center.method_1020(closest);
                // A player centred exactly on the beam takes the damage but gets no push, which
                // avoids normalising a zero vector.
                if (push.method_1027() > 1.0E-4) {
                    push = push.method_1029();
                    player.method_5762(push.field_1352 * 0.5, 0.2, push.field_1350 * 0.5);
                    player.field_6037 = true;
                }
            }
        }
        if ((field_6012 & 1) == 0) {
            method_5783(class_3417.field_14970, 1.5f, 0.5f);
        }
    }

    // =====================================================================
    // LUNGE (awakened) — crouch, leap forward-up, ground-stomp slam
    // =====================================================================
    private void tickLunge(class_3218 level) {
        if (techStage == 0) {
            // The crouch stays rooted and tracks the target for 12 ticks. The jump then uses the
            // yaw from the last crouch tick.
            rootInPlace();
            relock();
            lockFacing();
            if ((field_6012 & 1) == 0) {
                level.method_14199(BRASS, method_23317(), method_23318() + 0.2, method_23321(), 5, 0.5, 0.05, 0.5, 0.02);
            }
            if (--techTimer <= 0) {
                techStage = 1;
                techTimer = KikoWardenEntity.Anim.LUNGE_LEAP.dur;
                playAnim(KikoWardenEntity.Anim.LUNGE_LEAP);
                double yaw = Math.toRadians(aimYawDeg);
                // Takeoff velocity is 1.15 horizontally along the yaw and 0.58 upward.
                method_18800(-Math.sin(yaw) * 1.15, 0.58, Math.cos(yaw) * 1.15);
                this.field_6007 = true;
                method_5783(class_3417.field_14649, 1.6f, 0.8f);
            }
        } else if (techStage == 1) {
            lockFacing();
            double yaw = Math.toRadians(aimYawDeg);
            // keep horizontal speed along the locked heading while airborne
            class_243 vel = method_18798();
            // Horizontal speed is reset to 0.92 on every airborne tick; vertical speed is left to
            // the physics.
            method_18800(-Math.sin(yaw) * 0.92, vel.field_1351, Math.cos(yaw) * 0.92);
            this.field_6007 = true;
            level.method_14199(CORE_RED, method_23317(), method_23318() + 1.0, method_23321(), 2, 0.2, 0.2, 0.2, 0);
            // The && binds tighter than ||, and the countdown runs only when no landing is
            // accepted. With a timer of 20, the grounded check first counts on the sixth airborne
            // tick, which keeps the takeoff tick from slamming at once. After 20 ticks the slam
            // happens even in mid-air.
            if (method_24828() && techTimer < KikoWardenEntity.Anim.LUNGE_LEAP.dur - 4
                    || --techTimer <= 0) {
                techStage = 2;
                techTimer = KikoWardenEntity.Anim.LUNGE_SLAM.dur;
                playAnim(KikoWardenEntity.Anim.LUNGE_SLAM);
                doLungeBlast(level);
            }
        } else {
            // The slam stage is an 18-tick rooted recovery before endTech.
            rootInPlace();
            if (--techTimer <= 0) endTech();
        }
    }

    private void doLungeBlast(class_3218 level) {
        int phase = getPhase();
        double reach = 6.0;
        level.method_14199(class_2398.field_11221, method_23317(), method_23318() + 1.0, method_23321(), 2, 0.5, 0.5, 0.5, 0);
        level.method_14199(BRASS, method_23317(), method_23318() + 0.2, method_23321(), 50, 2.4, 0.1, 2.4, 0.07);
        // The 56 ring points sit at radius 1.6, with outward components passed for each particle.
        for (int i = 0; i < 56; i++) {
            double ang = (double) i / 56 * Math.PI * 2;
            level.method_14199(EMBER, method_23317() + Math.cos(ang) * 1.6,
                    method_23318() + 0.8, method_23321() + Math.sin(ang) * 1.6,
                    0, Math.cos(ang) * 0.6, 0.12, Math.sin(ang) * 0.6, 0.5);
        }
        method_5783(class_3417.field_15152.comp_349(), 2.3f, 0.6f);
        method_5783(class_3417.field_21923, 1.9f, 0.5f);
        // Damage is 16 + 2.5 × phase, scaled by 1 - d/7.5 over horizontal distance up to 6. Worked
        // example: phase 3 at 3 blocks deals 23.5 × 0.6 = 14.1; at 6 blocks it deals 23.5 × 0.2 =
        // 4.7.
        float dmg = 16.0f + phase * 2.5f;
        for (class_1657 player : level.method_8390(class_1657.class,
                method_5829().method_1009(reach, 3.0, reach), this::canHit)) {
            double dx = player.method_23317() - method_23317();
            double dz = player.method_23321() - method_23321();
            double d = Math.sqrt(dx * dx + dz * dz);
            if (d > reach) continue;
            player.method_5643(level.method_48963().method_48812(this),
                    dmg * (float) (1.0 - d / (reach + 1.5)));
            player.method_6005(2.0, -dx, -dz);
        }
        // The blast also breaks a radius-2 sphere centred on the boss's feet.
        breakBlocks(level, method_23317(), method_23318(), method_23321(), 2);
    }

    // =====================================================================
    // CHAIN — grab (pull) or bind
    // =====================================================================
    private void throwChain(class_3218 level, boolean pull) {
        class_243 hand = chainHand();
        // The chain travels 0.95 per tick along the full aimDir with 30 ticks of life, about 28.5
        // blocks.
        chains.add(new ChainBolt(hand.field_1352, hand.field_1351, hand.field_1350,
                aimDir.field_1352 * 0.95, aimDir.field_1351 * 0.95, aimDir.field_1350 * 0.95, 30, pull));
        method_5783(class_3417.field_24063, 1.6f, 0.5f);
    }

    private void tickChains(class_3218 level) {
        if (chains.isEmpty()) return;
        Iterator<ChainBolt> it = chains.iterator();
        while (it.hasNext()) {
            ChainBolt c = it.next();
            // The chain moves first and is tested afterwards, so hits and walls are checked at the
            // new position.
            c.x += c.dx;
            c.y += c.dy;
            c.z += c.dz;

            class_2338 pos = class_2338.method_49637(c.x, c.y, c.z);
            boolean wall = !level.method_8320(pos).method_26220(level, pos).method_1110();

            // chain link line: hand -> bolt
            drawChainLink(level, chainHand(), new class_243(c.x, c.y, c.z));

            class_1657 struck = null;
            for (class_1657 player : level.method_8390(class_1657.class,
                    new class_238(c.x - 0.8, c.y - 0.8, c.z - 0.8, c.x + 0.8, c.y + 0.8, c.z + 0.8),
                    this::canHit)) {
                // Only the first player found is struck, and a hit takes precedence over a wall on
                // the same tick.
                struck = player;
                break;
            }
            if (struck != null) {
                onChainHit(level, struck, c.pull);
                it.remove();
                continue;
            }
            // Life is decremented only when no wall was found, because || short-circuits.
            if (wall || --c.life <= 0) {
                level.method_14199(CHAIN_GRAY, c.x, c.y, c.z, 8, 0.2, 0.2, 0.2, 0.03);
                it.remove();
            }
        }
    }

    private void onChainHit(class_3218 level, class_1657 player, boolean pull) {
        // Every chain hit deals a flat 4, before either branch runs.
        player.method_5643(level.method_48963().method_48812(this), 4.0f);
        if (pull) {
            // Velocity is set, not added, toward the boss: 1.35 along the offset divided by l,
            // plus 0.32 upward. Offsets of 0.1 or less are skipped, so a player on top of the boss
            // is not flung.
            class_243 to = method_19538().method_1020(player.method_19538());
            double l = to.method_37267();
            if (l > 0.1) {
                player.method_18800(to.field_1352 / l * 1.35, 0.32, to.field_1350 / l * 1.35);
                player.field_6037 = true;
            }
            level.method_8396(null, player.method_24515(), class_3417.field_24065,
                    class_3419.field_15251, 1.4f, 0.7f);
        } else {
            // bind: status effects that hold the player for a few seconds
            player.method_6092(new class_1293(class_1294.field_5909, 70, 6));
            player.method_6092(new class_1293(class_1294.field_5913, 70, 200));
            bound.put(player.method_5628(), 70);
            level.method_8396(null, player.method_24515(), class_3417.field_24063,
                    class_3419.field_15251, 1.4f, 0.6f);
        }
        // The final link is drawn from the hand to the player's mid-height.
        drawChainLink(level, chainHand(), player.method_19538().method_1031(0, player.method_17682() * 0.5, 0));
    }

    private void drawChainLink(class_3218 level, class_243 a, class_243 b) {
        class_243 d = b.method_1020(a);
        // Points are spaced about 0.5 apart, with at least 2 steps. Worked example: a 4-block span
        // gives 8 steps and 9 points.
        int steps = Math.max(2, (int) (d.method_1033() / 0.5));
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            level.method_14199(CHAIN_GRAY, a.field_1352 + d.field_1352 * t, a.field_1351 + d.field_1351 * t,
                    a.field_1350 + d.field_1350 * t, 1, 0, 0, 0, 0);
        }
    }

    private void tickBound(class_3218 level) {
        if (bound.isEmpty()) return;
        Iterator<Map.Entry<Integer, Integer>> it = bound.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Integer> entry = it.next();
            // The id is resolved against the level each tick. An entry is dropped when its count
            // would reach 0, or when the id is missing, is not a player, or belongs to a dead
            // player.
            class_1297 entity = level.method_8469(entry.getKey());
            int left = entry.getValue() - 1;
            if (left <= 0 || !(entity instanceof class_1657 player) || !player.method_5805()) {
                it.remove();
                continue;
            }
            entry.setValue(left);
            // wrapping-chain particles around the bound player
            double a = field_6012 * 0.5;
            for (int k = 0; k < 3; k++) {
                double ang = a + k * (Math.PI * 2 / 3);
                level.method_14199(CHAIN_GRAY,
                        player.method_23317() + Math.cos(ang) * 0.5, player.method_23318() + 0.4 + k * 0.5,
                        player.method_23321() + Math.sin(ang) * 0.5, 1, 0, 0, 0, 0);
            }
        }
    }

    // =====================================================================
    // Damage: immune during the awaken sequence; takes extra while deployed
    // or stunned after a dash.
    // =====================================================================
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // On the client this reports no damage; the server decides.
        if (method_37908().field_9236) return false;
        if (transformSeq > 0) return false;   // immune while awakening
        float mult = 1.0F;
        // The DEPLOY form multiplies by 1.5 and the dash stun by 1.6; the two never combine, since
        // only one tech is active. Worked example: 20 incoming becomes 30 while deployed and 32
        // while stunned.
        if (getForm() == Form.DEPLOY) mult = 1.5F;                          // armor open
        else if (activeTech == Tech.DASH && techStage == 2) mult = 1.6F;    // stunned
        return super.method_5643(source, amount * mult);
    }

    // =====================================================================
    // Client particles (extra embers in phase 3)
    // =====================================================================
    private void emitClientFx() {
        // On even ticks one brass particle orbits at radius 0.8 and 0.3 radians per tick, at a
        // random height 1.0 to 2.4 above the feet.
        if ((field_6012 & 1) == 0) {
            double ang = (double) field_6012 * 0.3;
            double r = 0.8;
            method_37908().method_8406(BRASS, method_23317() + Math.cos(ang) * r,
                    method_23318() + 1.0 + field_5974.method_43058() * 1.4,
                    method_23321() + Math.sin(ang) * r, 0, 0.02, 0);
        }
        // Uses the synced phase; in phase 3, one tick in three adds an ember inside a 1.4-wide
        // box, 1 to 3 blocks up.
        if (getPhase() >= 3 && field_5974.method_43048(3) == 0) {
            method_37908().method_8406(EMBER, method_23317() + (field_5974.method_43058() - 0.5) * 1.4,
                    method_23318() + 1.0 + field_5974.method_43058() * 2.0,
                    method_23321() + (field_5974.method_43058() - 0.5) * 1.4, 0, 0.03, 0);
        }
    }

    @Override
    public class_1315 method_5943(class_5425 level, class_1266 difficulty,
                                  class_3730 reason, @Nullable class_1315 data) {
        method_5946(class_1304.field_6173, 0.0F);
        // Sets the bar title from the display name when the entity is first set up.
        bossBar.event.method_5413(method_5476());
        return super.method_5943(level, difficulty, reason, data);
    }

    public boolean method_5810() { return false; }

    @Override
    public void method_6078(class_1282 source) {
        // Clears the chain, bound and shell simulations so nothing keeps exploding or dragging
        // after death; bolts are left to age out in tickBolts.
        super.method_6078(source);
        chains.clear();
        bound.clear();
        shells.clear();
        if (method_37908() instanceof class_3218 level) {
            level.method_14199(BRASS, method_23317(), method_23318() + 1.5, method_23321(), 120, 0.8, 1.2, 0.8, 0.1);
            level.method_14199(class_2398.field_11221, method_23317(), method_23318() + 1.0, method_23321(),
                    3, 0.4, 0.4, 0.4, 0);
            level.method_8396(null, method_24515(), class_3417.field_21919,
                    class_3419.field_15251, 2.0f, 0.5f);
            // boss loot
            method_5775(new class_1799(ModItems.CLOCKWORK_CORE_UNIT, 2));
        }
    }

    @Override
    public void method_5652(class_2487 tag) {
        // Only the arena anchor (as a packed long) and the awakened flag are written. Cooldowns,
        // the active tech, timers and base form are not saved.
        super.method_5652(tag);
        if (arenaCenter != null) tag.method_10544("ArenaCenter", arenaCenter.method_10063());
        tag.method_10556("Transformed", isTransformed());
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // Without a saved anchor, arenaCenter stays null and the leash is off.
        if (tag.method_10545("ArenaCenter")) arenaCenter = class_2338.method_10092(tag.method_10537("ArenaCenter"));
        // Restores the awakened flag, bar colour and title without replaying the sequence. The
        // entity resumes with the field-default cooldowns and no active tech.
        if (tag.method_10577("Transformed")) {
            field_6011.method_12778(DATA_TRANSFORMED, true);
            method_5834(true);
            bossBar.event.method_5416(class_1259.class_1260.field_5783);
            bossBar.event.method_5413(class_2561.method_43471("entity.trick_quiver.kiko_warden.awakened"));
        }
    }

    private final class ServerBossEventHolder {
        /**
         * The bar is created with the base title key and a colour and style setting. The tick
         * later drives its progress, and the awaken paths change its colour and title.
         */
        final class_3213 event = new class_3213(
                class_2561.method_43471("entity.trick_quiver.kiko_warden"),
                class_1259.class_1260.field_5782, class_1259.class_1261.field_5791);
    }
}
