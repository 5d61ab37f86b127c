/*
 * Defines a large golem that targets hostile mobs and bandits, walks back to a stored home block
 * when idle, and plays a timed wake-up sequence. Its form, active flag and remaining wake ticks
 * live in synced tracked data. The server counts the wake down and decides activity, while the
 * client reads the same values to spawn particles. The form selects stat values written into
 * attributes, and saving stores the form and home so both survive a reload. Melee hits send a
 * status byte so the client starts the same attack animation.
 */
package com.galrivia.entity;

import com.galrivia.entity.bandit.AbstractBanditArcherEntity;

import java.util.EnumSet;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1427;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_6880;

import org.jetbrains.annotations.Nullable;

/**
 * Moriya Colossus — a golem with two forms ({@link #FORM_A} and
 * {@link #FORM_UN}) that attacks hostile mobs and walks back to its
 * home position when it has no target.
 */
public class MoriyaColossusEntity extends class_1427 {

    /**
     * Only these two values are ever stored, because setForm maps any other input to FORM_A.
     */
    public static final int FORM_A = 0;
    public static final int FORM_UN = 1;
    /**
     * Length of the wake-up in ticks; the synced wake counter runs down from this to zero.
     */
    public static final int WAKE_TICKS = 46;

    private static final class_2940<Integer> DATA_FORM =
            class_2945.method_12791(MoriyaColossusEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> DATA_ACTIVE =
            class_2945.method_12791(MoriyaColossusEntity.class, class_2943.field_13323);
    private static final class_2940<Integer> DATA_WAKE =
            class_2945.method_12791(MoriyaColossusEntity.class, class_2943.field_13327);

    /**
     * Ticks left on the swing animation. It is set to 10 by an attack on the server and by status
     * byte 4 on the client.
     */
    private int attackAnimationTick;
    /**
     * Server-side countdown of ticks the Colossus stays active after it last had a living target.
     */
    private int activeLinger;

    @Nullable
    private class_2338 homePos;

    public MoriyaColossusEntity(class_1299<? extends MoriyaColossusEntity> type, class_1937 level) {
        super(type, level);
        method_5971();
    }

    /**
     * Base attribute values; setForm later overwrites five of them with form-specific values.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 160.0)
                .method_26868(class_5134.field_23724, 8.0)
                .method_26868(class_5134.field_23725, 4.0)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23721, 13.0)
                .method_26868(class_5134.field_23722, 1.5)
                .method_26868(class_5134.field_23717, 32.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_FORM, FORM_A);
        builder.method_56912(DATA_ACTIVE, false);
        builder.method_56912(DATA_WAKE, 0);
    }

    @Override
    protected void method_5959() {
        // Lower numbers win when goals compete for control: swimming, then melee, then returning
        // home, then idle looking.
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new class_1366(this, 1.15, true));
        this.field_6201.method_6277(4, new ReturnHomeGoal(this));
        this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 10.0F));
        this.field_6201.method_6277(8, new class_1376(this));
        this.field_6185.method_6277(1,
                new class_1399(this).method_6318(MoriyaColossusEntity.class));
        // Hunts any mob that isHostileTarget accepts.
        this.field_6185.method_6277(2, new class_1400<>(this, class_1308.class, 5, true, false,
                this::isVillageEnemy));
    }

    /**
     * Stops the Colossus from picking itself before deferring to the shared hostility test.
     */
    private boolean isVillageEnemy(class_1309 e) {
        if (e == this) {
            return false;
        }
        return isHostileTarget(e);
    }

    /** Whether a mob counts as hostile to the Colossus. */
    public static boolean isHostileTarget(class_1309 entity) {
        // Dead or missing entities and other Colossi are never hostile.
        if (entity == null || !entity.method_5805() || entity instanceof MoriyaColossusEntity) {
            return false;
        }
        // Clockwork archers count only in their bandit state, while bandit archers and class_1569
        // mobs always count.
        if (entity instanceof ClockworkArcherEntity archer) {
            return archer.isBandit();
        }
        return entity instanceof AbstractBanditArcherEntity || entity instanceof class_1569;
    }

    // -------------------------------------------------------------- form

    public int getForm() {
        return this.field_6011.method_12789(DATA_FORM);
    }

    public void setForm(int form) {
        // Unknown values fall back to FORM_A, and stats are reapplied on every call, so the stats
        // always match the stored form.
        this.field_6011.method_12778(DATA_FORM, form == FORM_UN ? FORM_UN : FORM_A);
        applyFormStats();
    }

    public boolean isUn() {
        return getForm() == FORM_UN;
    }

    /** Re-tunes combat stats to the current form and clamps health to the new maximum. */
    private void applyFormStats() {
        boolean un = isUn();
        // Each line picks the FORM_UN value or the FORM_A value. This first one sets the maximum,
        // 190 or 130, that the health clamp below compares against.
        setAttr(class_5134.field_23716, un ? 190.0 : 130.0);
        setAttr(class_5134.field_23719, un ? 0.22 : 0.30);
        setAttr(class_5134.field_23721, un ? 12.0 : 16.0);
        setAttr(class_5134.field_23722, un ? 2.0 : 1.2);
        setAttr(class_5134.field_23724, un ? 12.0 : 6.0);
        // Switching to FORM_A at 190 health, for example, cuts current health down to 130.
        if (method_6032() > method_6063()) {
            method_6033(method_6063());
        }
    }

    private void setAttr(class_6880<class_1320> attr, double value) {
        class_1324 instance = this.method_5996(attr);
        // Attributes this mob does not have are skipped instead of failing.
        if (instance != null) {
            instance.method_6192(value);
        }
    }

    /** True while the Colossus wakes and for a while after it last had a target. */
    public boolean isActive() {
        return this.field_6011.method_12789(DATA_ACTIVE);
    }

    public int getWakeTicks() {
        return this.field_6011.method_12789(DATA_WAKE);
    }

    /** Starts the wake-up sequence and marks the Colossus active. */
    public void startWaking() {
        // The linger covers the whole wake plus 20 ticks, so the Colossus is still active just
        // after waking even with no target.
        this.field_6011.method_12778(DATA_WAKE, WAKE_TICKS);
        this.activeLinger = WAKE_TICKS + 20;
        this.field_6011.method_12778(DATA_ACTIVE, true);
    }

    @Nullable
    public class_2338 getHomePos() {
        return homePos;
    }

    public void setHomePos(@Nullable class_2338 pos) {
        this.homePos = pos;
    }

    @Nullable
    @Override
    public class_1315 method_5943(class_5425 level, class_1266 difficulty,
                                  class_3730 reason, @Nullable class_1315 data) {
        class_5819 random = level.method_8409();
        // The form is picked by coin flip. Health is then filled to the new maximum, since setForm
        // only ever clamps it down.
        setForm(random.method_43056() ? FORM_A : FORM_UN);
        method_6033(method_6063());
        return super.method_5943(level, difficulty, reason, data);
    }

    // -------------------------------------------------------------- core loop

    @Override
    public void method_6007() {
        super.method_6007();
        // Runs on both sides, so the swing animation counts down on client and server alike.
        if (this.attackAnimationTick > 0) {
            this.attackAnimationTick--;
        }
        // While waking, the server keeps it still with no target.
        int wake = getWakeTicks();
        if (wake > 0) {
            // Only the server changes the synced wake counter; the client receives it through
            // tracked data.
            if (!method_37908().field_9236) {
                this.field_6011.method_12778(DATA_WAKE, wake - 1);
                this.method_5980(null);
                this.method_5942().method_6340();
                // Multiplying by (0, 1, 0) removes horizontal velocity but leaves falling intact.
                this.method_18799(method_18798().method_18805(0.0, 1.0, 0.0));
                // Keeps activity lasting at least 20 ticks past the end of the wake.
                this.activeLinger = Math.max(this.activeLinger, 20);
            }
            if (method_37908().field_9236) {
                spawnWakeParticles(wake);
            }
        }
        // Stays active for 200 ticks after the last tick with a living target.
        class_1309 target = this.method_5968();
        if (target != null && target.method_5805()) {
            // This is refreshed on every tick a live target exists, so the 200-tick countdown only
            // starts once the target is lost or dead.
            this.activeLinger = 200;
        } else if (this.activeLinger > 0) {
            this.activeLinger--;
        }
        // The client just mirrors the synced flag and so never changes it here. The server derives
        // it from the linger or an ongoing wake.
        boolean active = method_37908().field_9236 ? isActive() : (this.activeLinger > 0 || wake > 0);
        if (active != isActive()) {
            this.field_6011.method_12778(DATA_ACTIVE, active);
            // Plays only on the server, and only when activity begins outside a wake, such as a
            // new target appearing after the linger ran out.
            if (active && wake == 0 && !method_37908().field_9236) {
                method_37908().method_8396(null, method_24515(),
                        class_3417.field_14733, class_3419.field_15251, 1.4F, 0.7F);
            }
        }
        // Occasional idle particles around the body while active.
        if (method_37908().field_9236 && active && wake == 0 && this.field_5974.method_43048(4) == 0) {
            method_37908().method_8406(class_2398.field_11207,
                    method_23317() + (this.field_5974.method_43058() - 0.5) * method_17681(),
                    method_23318() + method_17682() * (0.4 + this.field_5974.method_43058() * 0.5),
                    method_23321() + (this.field_5974.method_43058() - 0.5) * method_17681(),
                    (this.field_5974.method_43058() - 0.5) * 0.02, 0.020,
                    (this.field_5974.method_43058() - 0.5) * 0.02);
        }
    }

    /** Client-side wake-up particles falling onto the Colossus from above,
     *  growing denser as the wake-up progresses. */
    private void spawnWakeParticles(int wake) {
        // t grows from 0 at the start of the wake toward 1. Rays rise from 3 at wake 46 to 5 at
        // wake 23 and 7 at wake 1.
        float t = 1.0F - wake / (float) WAKE_TICKS;
        double topY = method_23318() + method_17682();
        int rays = 3 + (int) (t * 5.0F);
        for (int i = 0; i < rays; i++) {
            double ox = (this.field_5974.method_43058() - 0.5) * 0.9;
            double oz = (this.field_5974.method_43058() - 0.5) * 0.9;
            // Particles start 1.5 to 4.5 blocks above the head and move downward.
            double startY = topY + 1.5 + this.field_5974.method_43058() * 3.0;
            method_37908().method_8406(class_2398.field_11207,
                    method_23317() + ox, startY, method_23321() + oz,
                    0.0, -0.28 - this.field_5974.method_43058() * 0.16, 0.0);
        }
        // On about half the ticks, one particle of a second kind is added nearer the head.
        if (this.field_5974.method_43048(2) == 0) {
            method_37908().method_8406(class_2398.field_28479,
                    method_23317() + (this.field_5974.method_43058() - 0.5) * 0.5,
                    topY + 0.5 + this.field_5974.method_43058() * 2.5,
                    method_23321() + (this.field_5974.method_43058() - 0.5) * 0.5,
                    0.0, -0.22, 0.0);
        }
    }

    public boolean method_6121(class_1297 target) {
        // The status byte makes clients run the same 10-tick swing, handled in method_5711.
        this.attackAnimationTick = 10;
        this.method_37908().method_8421(this, (byte) 4);
        // Damage is read from the current attribute, so it follows the form's stats.
        float dmg = (float) this.method_45325(class_5134.field_23721);
        boolean hurt = target.method_5643(this.method_48923().method_48812(this), dmg);
        if (hurt && target instanceof class_1309 living) {
            // Only a hit that lands lifts the target with 0.45 of upward velocity; the sound plays
            // even on a miss.
            living.method_18799(living.method_18798().method_1031(0.0, 0.45, 0.0));
        }
        this.method_5783(class_3417.field_15240, 1.0F, 0.9F);
        return hurt;
    }

    @Override
    public void method_5711(byte id) {
        // Byte 4 is the attack status sent from method_6121, and other ids get the inherited
        // handling.
        if (id == 4) {
            this.attackAnimationTick = 10;
        } else {
            super.method_5711(id);
        }
    }

    public int getAttackAnimationTick() {
        return attackAnimationTick;
    }

    /** Never despawns when far from players. */
    public boolean method_5974(double distanceToClosestPlayer) {
        return false;
    }

    // -------------------------------------------------------------- NBT / sounds

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // The form is always written, while the home is written only when set.
        tag.method_10569("Form", getForm());
        if (this.homePos != null) {
            tag.method_10569("HomeX", this.homePos.method_10263());
            tag.method_10569("HomeY", this.homePos.method_10264());
            tag.method_10569("HomeZ", this.homePos.method_10260());
        }
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // Going through setForm clamps the stored value and restores the matching stats. A missing
        // key reads as 0, which is FORM_A.
        setForm(tag.method_10550("Form"));
        // Only HomeX is checked before all three coordinates are read back.
        if (tag.method_10545("HomeX")) {
            this.homePos = new class_2338(tag.method_10550("HomeX"),
                    tag.method_10550("HomeY"), tag.method_10550("HomeZ"));
        }
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_14639;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_15007;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_15146;
    }

    @Override
    public float method_6017() {
        // Scales the inherited value by 0.6.
        return super.method_6017() * 0.6F;
    }

    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        this.method_5783(class_3417.field_15233, 1.0F, 0.85F);
    }

    /** Walks back to the home position when there is no target. */
    private static final class ReturnHomeGoal extends class_1352 {
        private final MoriyaColossusEntity komainu;

        ReturnHomeGoal(MoriyaColossusEntity komainu) {
            this.komainu = komainu;
            method_6265(EnumSet.of(class_1352.class_4134.field_18405));
        }

        @Override
        public boolean method_6264() {
            // Starting waits until there is no target and the wake-up has finished.
            if (komainu.method_5968() != null || komainu.getWakeTicks() > 0) {
                return false;
            }
            class_2338 home = komainu.getHomePos();
            // Uses squared block distance: it starts beyond 2.5 blocks (6.25) and continues beyond
            // 2 (4.0), so it does not flicker at the edge.
            return home != null && komainu.method_24515().method_10262(home) > 6.25;
        }

        @Override
        public boolean method_6266() {
            class_2338 home = komainu.getHomePos();
            return komainu.method_5968() == null && home != null
                    && komainu.method_24515().method_10262(home) > 4.0;
        }

        @Override
        public void method_6269() {
            moveToHome();
        }

        @Override
        public void method_6268() {
            // Re-issues the path whenever navigation has gone idle short of home, while the head
            // keeps facing the home block.
            if (komainu.method_5942().method_6357()) {
                moveToHome();
            }
            class_2338 home = komainu.getHomePos();
            if (home != null) {
                komainu.method_5988().method_20248(home.method_10263() + 0.5,
                        home.method_10264(), home.method_10260() + 0.5);
            }
        }

        private void moveToHome() {
            class_2338 home = komainu.getHomePos();
            if (home != null) {
                komainu.method_5942().method_6337(home.method_10263() + 0.5,
                        home.method_10264(), home.method_10260() + 0.5, 1.0);
            }
        }
    }
}
