/*
 * Implements a bow-using mob with three synced settings: faction, ability and follow/wait mode.
 * The ability index picks entries from parallel per-ability tables for attack radius, interval,
 * shot speed, damage and dust colour, and chooses which arrow class is built when it shoots. Any
 * ability change rebuilds the bow goal so that it uses the new radius and interval. Shots run on
 * the server and broadcast status bytes; the client turns these into short countdowns that drive
 * animation progress and particles. The owner of a non-bandit archer can toggle it between
 * following and holding a post, and that state is saved to the entity tag with owner, faction and
 * ability.
 */
package com.galrivia.entity;

import com.galrivia.entity.arrow.ChainArrowEntity;
import com.galrivia.entity.arrow.ExplosiveArrowEntity;
import com.galrivia.entity.arrow.LightningArrowEntity;
import com.galrivia.entity.arrow.ScatterArrowEntity;
import com.galrivia.entity.arrow.ShackleArrowEntity;
import com.galrivia.registry.ModEntities;

import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1266;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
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
import net.minecraft.class_1439;
import net.minecraft.class_1569;
import net.minecraft.class_1588;
import net.minecraft.class_1603;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1924;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_3988;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_6025;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Clockwork Archer: a bow-wielding construct that belongs to the guard or bandit faction and
 * shoots one of several ability arrows. Guards with an owner can be told to follow or wait.
 */
public class ClockworkArcherEntity extends class_1588 implements class_1603, class_6025 {

    // Variant indices.
    public static final int FACTION_GUARD = 0;
    public static final int FACTION_BANDIT = 1;

    /**
     * Ability indices address the per-ability tables below, so every table holds ABILITY_COUNT
     * entries in this order; setAbility folds any int into 0..ABILITY_COUNT-1.
     */
    public static final int ABILITY_PLAIN = 0;
    public static final int ABILITY_CHAIN = 1;
    public static final int ABILITY_LIGHTNING = 2;
    public static final int ABILITY_EXPLOSIVE = 3;
    public static final int ABILITY_SHACKLE = 4;
    public static final int ABILITY_SCATTER = 5;
    public static final int ABILITY_COUNT = 6;

    // Per-ability attack radius and attack interval.
    private static final float[] RADIUS = {15.0F, 15.0F, 20.0F, 16.0F, 14.0F, 9.0F};
    /**
     * Intervals are in ticks and go to KitingBowGoal; getDrawProgress also uses them to size the
     * draw.
     */
    private static final int[] INTERVAL = {30, 34, 46, 52, 40, 22};

    // Per-ability shot power + damage; effects are realized in createAbilityArrow().
    private static final float[] VELOCITY = {1.7F, 1.7F, 2.6F, 1.5F, 1.7F, 1.6F};
    /**
     * Passed to the arrow's method_7438 when it is created in method_7105.
     */
    private static final double[] DAMAGE = {2.5, 2.5, 3.0, 3.0, 2.0, 2.0};

    /**
     * Indexed by ability for muzzle puffs and the draw-charge particles; entry order must match
     * the ability constants.
     */
    private static final class_2390[] DUST = {
        new class_2390(new Vector3f(0.90F, 0.90F, 0.95F), 1.0F),
        new class_2390(new Vector3f(0.18F, 0.66F, 0.34F), 1.0F),
        new class_2390(new Vector3f(0.47F, 0.78F, 1.0F), 1.0F),
        new class_2390(new Vector3f(0.9F, 0.47F, 0.16F), 1.0F),
        new class_2390(new Vector3f(0.62F, 0.66F, 0.74F), 1.0F),
        new class_2390(new Vector3f(0.81F, 0.67F, 0.25F), 1.0F)
    };

    /**
     * Faction and ability are ints in the entity's data tracker, so clients see them for particle
     * colour and aura choice.
     */
    private static final class_2940<Integer> DATA_FACTION =
        class_2945.method_12791(ClockworkArcherEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> DATA_ABILITY =
        class_2945.method_12791(ClockworkArcherEntity.class, class_2943.field_13327);
    /**
     * Stored as a byte holding MODE_FOLLOW or MODE_WAIT; isFollowMode treats any value other than
     * MODE_FOLLOW as not following.
     */
    private static final class_2940<Byte> DATA_MODE =
        class_2945.method_12791(ClockworkArcherEntity.class, class_2943.field_13319);

    public static final byte MODE_FOLLOW = 0;
    public static final byte MODE_WAIT = 1;

    public static final int GUARD_CAP = 6;

    /**
     * Null means unowned; method_5992 then never matches a player, so sneak-use falls through to
     * super.
     */
    @Nullable private UUID ownerUUID;
    /**
     * Set to the archer's block position when switched to wait and cleared when switched back to
     * follow.
     */
    @Nullable private class_2338 postPos;

    /**
     * Kept so reassessAbilityGoal can remove the old goal before adding a new one; without this,
     * stale bow goals would pile up at priority 2.
     */
    @Nullable private KitingBowGoal bowGoal;

    private static final class_2390 BANDIT_AURA =
        new class_2390(new Vector3f(0.62F, 0.04F, 0.05F), 1.2F);
    private static final class_2390 GUARD_AURA =
        new class_2390(new Vector3f(0.40F, 0.74F, 1.0F), 1.0F);

    // Client animations are driven by two custom entity status events.
    private static final byte EVENT_SHOVE = 67;
    /**
     * Status bytes sent from server to clients through method_8421 and read back in method_5711.
     */
    private static final byte EVENT_FIRE = 68;
    private static final int SHOVE_DURATION = 12;
    private static final int FIRE_DURATION = 7;
    /**
     * Client-only countdowns in ticks, set by method_5711 and decremented in method_5773.
     */
    private int shoveAnim;
    private int fireAnim;

    /** True for every ability except the plain arrow. */
    public static boolean hasBuiltInWeapon(int ability) {
        // Any value outside 1..5 returns false.
        return ability == ABILITY_EXPLOSIVE
            || ability == ABILITY_CHAIN
            || ability == ABILITY_SHACKLE
            || ability == ABILITY_SCATTER
            || ability == ABILITY_LIGHTNING;
    }

    public ClockworkArcherEntity(class_1299<? extends ClockworkArcherEntity> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        // The 24.0 base for field_23716 is replaced by 20 or 30 in method_5943.
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716, 24.0D)
            .method_26868(class_5134.field_23719, 0.28D)
            .method_26868(class_5134.field_23717, 32.0D)
            .method_26868(class_5134.field_23721, 3.0D);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Defaults give a guard with a plain arrow in follow mode until spawn setup or loaded data
        // says otherwise.
        builder.method_56912(DATA_FACTION, FACTION_GUARD);
        builder.method_56912(DATA_ABILITY, ABILITY_PLAIN);
        builder.method_56912(DATA_MODE, MODE_FOLLOW);
    }

    @Override
    protected void method_5959() {
        // The bow goal is added separately at priority 2 by reassessAbilityGoal, so it sits
        // between the shove goal and the follow/post goals.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(6, new class_1394(this, 1.0D));
        this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 12.0F));
        this.field_6201.method_6277(8, new class_1376(this));
        this.field_6201.method_6277(1, new ShoveBackGoal(this));
        this.field_6201.method_6277(4, new FollowOwnerGoal(this));
        this.field_6201.method_6277(4, new HoldPostGoal(this));
        this.field_6185.method_6277(1, new class_1399(this));
        // isEnemy is the filter for the nearest-target goal, so faction rules decide all targeting
        // at this priority.
        this.field_6185.method_6277(2, new class_1400<>(this, class_1309.class, 10, true, false,
            this::isEnemy));
        // Runs after the other goals are registered and reads DATA_ABILITY, whose default from
        // method_5693 is ABILITY_PLAIN.
        reassessAbilityGoal();
    }

    /** Rebuild the priority-2 bow goal whenever the ability (and so its radius and interval) changes. */
    private void reassessAbilityGoal() {
        // Returns early while field_6201 is still null, so setAbility can be called before goals
        // exist without failing.
        if (this.field_6201 == null) return;
        int ability = getAbility();
        if (this.bowGoal != null) {
            this.field_6201.method_6280(this.bowGoal);
        }
        // Example: ability 2 (lightning) builds a goal with interval 46 ticks and radius 20.0.
        this.bowGoal = new KitingBowGoal(this, 1.0D, INTERVAL[ability], RADIUS[ability]);
        this.field_6201.method_6277(2, this.bowGoal);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // No faction friendly fire.
        if (source.method_5529() instanceof ClockworkArcherEntity other && other.getFaction() == this.getFaction()) {
            // Returning false skips super, so hits from a same-faction archer's arrows or attacks
            // do nothing; archers of the other faction still deal damage.
            return false;
        }
        return super.method_5643(source, amount);
    }

    // -- Ownership ------------------------------------------------------------------------

    @Nullable
    @Override
    public UUID method_6139() {
        return this.ownerUUID;
    }

    public void setOwnerUUID(@Nullable UUID id) {
        this.ownerUUID = id;
    }

    public boolean isFollowMode() {
        // Compares the tracked byte, so clients get the same answer as the server.
        return this.field_6011.method_12789(DATA_MODE) == MODE_FOLLOW;
    }

    public void setMode(byte mode) {
        this.field_6011.method_12778(DATA_MODE, mode);
    }

    @Nullable
    public class_2338 getPostPos() {
        return this.postPos;
    }

    public void setPostPos(@Nullable class_2338 pos) {
        this.postPos = pos;
    }

    public static int countOwnedGuards(class_3218 level, UUID owner) {
        // Counts every live archer of the registered type whose method_6139 equals owner, whatever
        // its faction or mode.
        return level.method_18198(ModEntities.CLOCKWORK_ARCHER,
            e -> e.method_5805() && owner.equals(e.method_6139())).size();
    }

    /** Sneak + use by the owner: toggle between follow and wait mode. */
    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // equals on the player UUID returns false when ownerUUID is null, so unowned archers and
        // bandits pass the interaction on to super.
        if (!this.isBandit() && player.method_5715() && player.method_5667().equals(this.ownerUUID)) {
            if (!this.method_37908().field_9236) {
                boolean nowFollow = !this.isFollowMode();
                this.setMode(nowFollow ? MODE_FOLLOW : MODE_WAIT);
                // Entering wait records the current block position as the post; entering follow
                // clears it.
                this.setPostPos(nowFollow ? null : this.method_24515());
                player.method_7353(class_2561.method_43471(nowFollow
                    ? "entity.trick_quiver.clockwork_archer.follow"
                    : "entity.trick_quiver.clockwork_archer.wait").method_27692(class_124.field_1075), true);
                // Particles spawn through the server level so that nearby clients receive them;
                // the sound pitch is 1.4 for follow and 0.9 for wait.
                if (this.method_37908() instanceof class_3218 server) {
                    server.method_14199(nowFollow ? class_2398.field_11211 : class_2398.field_11207,
                        this.method_23317(), this.method_23320() + 0.6D, this.method_23321(), 7, 0.25D, 0.25D, 0.25D, 0.0D);
                }
                this.method_5783(class_3417.field_14701, 0.6F, nowFollow ? 1.4F : 0.9F);
            }
            // Reached on both sides once the owner check passes, so the interaction stops here
            // instead of reaching super.
            return class_1269.method_29236(this.method_37908().field_9236);
        }
        return super.method_5992(player, hand);
    }

    // -- Hostility ------------------------------------------------------------------------

    private boolean isEnemy(class_1309 e) {
        // Rejects itself and dead entities before any faction check.
        if (e == this || !e.method_5805()) return false;
        if (e instanceof ClockworkArcherEntity other) {
            // Archers of another faction are always enemies.
            return other.getFaction() != this.getFaction();
        }
        if (this.isBandit()) {
            if (e instanceof class_1657 player) {
                // Bandits target a player only when both method_7337 and method_7325 are false.
                return !player.method_7337() && !player.method_7325();
            }
            // Other non-player targets for bandits are class_3988 and class_1439 instances.
            return e instanceof class_3988 || e instanceof class_1439;
        }
        // Guards target class_1569 instances and, through the earlier branch, bandit archers, but
        // never players.
        return e instanceof class_1569;
    }

    // -- Variants ---------------------------------------------------------------------------

    public int getFaction() {
        return this.field_6011.method_12789(DATA_FACTION);
    }

    public void setFaction(int faction) {
        this.field_6011.method_12778(DATA_FACTION, faction);
    }

    public boolean isBandit() {
        return this.getFaction() == FACTION_BANDIT;
    }

    public int getAbility() {
        return this.field_6011.method_12789(DATA_ABILITY);
    }

    public void setAbility(int ability) {
        // Double modulo keeps negatives in range: -1 becomes ((-1 % 6) + 6) % 6 = 5, and 7 becomes
        // 1, so the table lookups never go out of bounds.
        this.field_6011.method_12778(DATA_ABILITY, ((ability % ABILITY_COUNT) + ABILITY_COUNT) % ABILITY_COUNT);
        reassessAbilityGoal();
    }

    // -- Shooting ---------------------------------------------------------------------------

    /** Fires one ability arrow at the target. */
    @Override
    public void method_7105(class_1309 target, float pullForce) {
        // Arrows are only created on the server; clients return at once.
        if (!(this.method_37908() instanceof class_3218 serverLevel)) {
            return;
        }
        int ability = getAbility();
        class_1799 ammo = new class_1799(class_1802.field_8107);

        // The shot starts 0.1 below the eye height returned by method_23320.
        double sx = this.method_23317();
        double sy = this.method_23320() - 0.1D;
        double sz = this.method_23321();
        double dx = target.method_23317() - sx;
        // Aims at target.method_23323(0.5D) instead of the target's feet.
        double dy = target.method_23323(0.5D) - sy;
        double dz = target.method_23321() - sz;
        // Horizontal distance scales the upward aim offset, so farther targets get a higher arc.
        double horiz = Math.sqrt(dx * dx + dz * dz);

        // The ability is read again inside createAbilityArrow, so it should not change between
        // these calls.
        class_1665 arrow = createAbilityArrow(serverLevel, ammo, sx, sy, sz);
        arrow.method_7432(this);
        // DAMAGE comes from the ability table; for example, explosive and lightning use 3.0 and
        // shackle and scatter use 2.0.
        arrow.method_7438(DAMAGE[ability]);
        // Stronger draws fly faster; explosive arrows are lobbed higher and scatter arrows spread wider.
        float charge = 0.7F + 0.3F * Math.max(pullForce, 0.3F);
        double arc = ability == ABILITY_EXPLOSIVE ? 0.18D : 0.1D;
        // Worked numbers: pull 1.0 gives charge 1.0, and pull 0 is clamped to 0.3, giving 0.79, so
        // a plain arrow flies at 1.7 or about 1.34; at 10 blocks the aim rises by 1.0 (explosive
        // 1.8).
        arrow.method_7485(dx, dy + horiz * arc, dz, VELOCITY[ability] * charge,
            ability == ABILITY_SCATTER ? 6.0F : 2.0F);

        serverLevel.method_8649(arrow);

        // Fire animation plus muzzle sound and particles.
        this.triggerFireAnim();
        // The look vector's x and z place the muzzle effects ahead of the archer; its y is ignored
        // here.
        class_243 look = this.method_5720();
        if (ability == ABILITY_EXPLOSIVE) {
            // Explosive shots get a muzzle flash and a heavier launch sound.
            double bx = sx + look.field_1352 * 1.3D;
            // Explosive effects sit 1.3 ahead along the look direction, while others use 0.7.
            double by = sy + 0.1D;
            double bz = sz + look.field_1350 * 1.3D;
            serverLevel.method_43128(null, sx, sy, sz, class_3417.field_15152.comp_349(), class_3419.field_15251, 0.7F, 1.6F);
            serverLevel.method_43128(null, sx, sy, sz, class_3417.field_14917, class_3419.field_15251, 0.9F, 0.7F);
            serverLevel.method_14199(class_2398.field_17909, bx, by, bz, 1, 0, 0, 0, 0);
            serverLevel.method_14199(class_2398.field_11237, bx, by, bz, 12, 0.18, 0.18, 0.18, 0.02);
            serverLevel.method_14199(DUST[ability], bx, by, bz, 16, 0.22, 0.22, 0.22, 0.0);
            serverLevel.method_14199(class_2398.field_11239, bx, by, bz, 3, 0.1, 0.1, 0.1, 0.0);
        } else {
            double mx = sx + look.field_1352 * 0.7D;
            double my = sy;
            double mz = sz + look.field_1350 * 0.7D;
            // Lightning raises the launch pitch to 1.2; the other abilities stay at 0.85.
            float pitch = 0.85F + (ability == ABILITY_LIGHTNING ? 0.35F : 0.0F);
            serverLevel.method_43128(null, sx, sy, sz, class_3417.field_14600,
                class_3419.field_15251, 1.0F, pitch);
            serverLevel.method_14199(DUST[ability], mx, my, mz, 10, 0.16, 0.16, 0.16, 0.0);
            switch (ability) {
                case ABILITY_CHAIN -> serverLevel.method_43128(null, sx, sy, sz, class_3417.field_24063,
                    class_3419.field_15251, 0.7F, 1.4F);
                case ABILITY_LIGHTNING -> serverLevel.method_14199(class_2398.field_11207, mx, my, mz,
                    8, 0.1D, 0.1D, 0.1D, 0.06D);
                case ABILITY_SHACKLE -> serverLevel.method_43128(null, sx, sy, sz, class_3417.field_24063,
                    class_3419.field_15251, 1.0F, 0.9F);
                case ABILITY_SCATTER -> {
                    // Three puffs at k = -1, 0 and 1 along a horizontal side vector sketch the
                    // spread of the scatter shot.
                    for (int k = -1; k <= 1; k++) {
                        // (-z, 0, x) is the look vector turned a quarter turn in the horizontal
                        // plane; scaled by 0.35 per step, it puts the puffs up to 0.35 to either
                        // side.
                        class_243 side = new class_243(-look.field_1350, 0.0D, look.field_1352).method_1021(k * 0.35D);
                        serverLevel.method_14199(DUST[ability], mx + side.field_1352, my, mz + side.field_1350, 4, 0.05, 0.05, 0.05, 0.0);
                    }
                    serverLevel.method_43128(null, sx, sy, sz, class_3417.field_14600,
                        class_3419.field_15251, 0.7F, 1.5F);
                }
                default -> { }
            }
        }
    }

    // -- Animations -------------------------------------------------------------------------

    /** Plays the shove animation on clients. */
    public void triggerShoveAnim() {
        // Only the server sends the status byte; calling this on a client does nothing.
        if (!method_37908().field_9236) method_37908().method_8421(this, EVENT_SHOVE);
    }

    /** Plays the fire animation on clients. */
    public void triggerFireAnim() {
        if (!method_37908().field_9236) method_37908().method_8421(this, EVENT_FIRE);
    }

    @Override
    public void method_5711(byte id) {
        // Unknown status bytes go to super so built-in events still work.
        if (id == EVENT_SHOVE) this.shoveAnim = SHOVE_DURATION;
        else if (id == EVENT_FIRE) this.fireAnim = FIRE_DURATION;
        else super.method_5711(id);
    }

    public boolean isShoving() { return this.shoveAnim > 0; }

    public float getShoveProgress() {
        // Progress runs 0, 1/12, ... up to 11/12 as the counter falls from 12 to 1, then drops
        // back to 0 when idle.
        return this.shoveAnim <= 0 ? 0.0F : 1.0F - this.shoveAnim / (float) SHOVE_DURATION;
    }

    public boolean isFiring() { return this.fireAnim > 0; }

    /** 0..1 progress into the fire animation; 1 when not firing. */
    public float getFireProgress() {
        // Unlike shove, an idle fire animation reports 1; during firing it runs from 0 up to 6/7.
        return this.fireAnim <= 0 ? 1.0F : 1.0F - this.fireAnim / (float) FIRE_DURATION;
    }

    // -- Tick -------------------------------------------------------------------------------

    @Override
    public void method_5773() {
        super.method_5773();
        // Everything after this runs only when field_9236 is true, which covers the countdowns and
        // all particles; server ticks end here.
        if (!method_37908().field_9236) {
            return;
        }
        // Each countdown drops once per client tick, so the shove lasts 12 ticks and the fire
        // animation 7.
        if (this.shoveAnim > 0) this.shoveAnim--;
        if (this.fireAnim > 0) this.fireAnim--;
        emitFactionAura();
        // nextInt(2) == 0 emits a draw particle on about half of the drawing ticks.
        if (method_37908().field_9236 && isDrawingBow()
            && this.field_5974.method_43048(2) == 0) {
            // Ability color leaks from the bow while drawing: the charge tell.
            int ability = getAbility();
            class_243 look = this.method_5720();
            double cx = this.method_23317() + look.field_1352 * 0.25D;
            double cy = this.method_23320() - 0.35D;
            double cz = this.method_23321() + look.field_1350 * 0.25D;
            method_37908().method_8406(DUST[ability],
                cx + (this.field_5974.method_43058() - 0.5D) * 0.35D,
                cy + (this.field_5974.method_43058() - 0.5D) * 0.45D,
                cz + (this.field_5974.method_43058() - 0.5D) * 0.35D,
                0.0D, 0.01D, 0.0D);
        }
        if (method_37908().field_9236 && isDrawingBow()
            && getAbility() == ABILITY_LIGHTNING) {
            // Lightning: sparks in front of the bow, more often as the draw fills.
            float drawProgress = this.getDrawProgress();
            // Spark chance per tick equals draw progress: none at the start, about half at
            // mid-draw, every tick at full draw.
            if (this.field_5974.method_43057() < drawProgress) {
                class_243 look = this.method_5720();
                double tx = this.method_23317() + look.field_1352 * 1.1D;
                double ty = this.method_23320() + 0.05D;
                double tz = this.method_23321() + look.field_1350 * 1.1D;
                method_37908().method_8406(class_2398.field_11207,
                    tx + (this.field_5974.method_43058() - 0.5D) * 0.3D,
                    ty + (this.field_5974.method_43058() - 0.5D) * 0.3D,
                    tz + (this.field_5974.method_43058() - 0.5D) * 0.3D,
                    (this.field_5974.method_43058() - 0.5D) * 0.04D, 0.0D,
                    (this.field_5974.method_43058() - 0.5D) * 0.04D);
            }
        }
    }

    /** Client-side faction aura: orbiting dust plus faction particles. */
    private void emitFactionAura() {
        boolean bandit = this.isBandit();
        // One orbiting mote every other tick; the factions orbit half a turn apart.
        if ((this.field_6012 & 1) == 0) {
            // The angle advances 0.35 radians per tick; guards add π, so the two factions orbit
            // half a turn apart.
            double ang = this.field_6012 * 0.35D + (bandit ? 0.0D : Math.PI);
            double r = 0.42D;
            double px = this.method_23317() + Math.cos(ang) * r;
            double pz = this.method_23321() + Math.sin(ang) * r;
            // Mote height is a random point from 0.4 to 1.6 above the archer's feet.
            double py = this.method_23318() + 0.4D + this.field_5974.method_43058() * 1.2D;
            method_37908().method_8406(bandit ? BANDIT_AURA : GUARD_AURA,
                px, py, pz, 0.0D, bandit ? 0.015D : 0.04D, 0.0D);
        }
        // Faction idiom.
        if (this.field_5974.method_43048(6) == 0) {
            // About one tick in six gets a faction particle offset up to ±0.3 horizontally.
            double ox = (this.field_5974.method_43058() - 0.5D) * 0.6D;
            double oz = (this.field_5974.method_43058() - 0.5D) * 0.6D;
            if (bandit) {
                method_37908().method_8406(class_2398.field_11251,
                    this.method_23317() + ox, this.method_23318() + 1.4D, this.method_23321() + oz, 0.0D, 0.02D, 0.0D);
            } else {
                method_37908().method_8406(class_2398.field_11207,
                    this.method_23317() + ox, this.method_23318() + 0.8D + this.field_5974.method_43058(),
                    this.method_23321() + oz, 0.0D, 0.01D, 0.0D);
            }
        }
        // Occasional ambient mood particle.
        if (this.field_5974.method_43048(40) == 0) {
            // About one tick in forty adds an ambient particle chosen by faction.
            method_37908().method_8406(bandit ? class_2398.field_11231 : class_2398.field_11211,
                this.method_23317(), this.method_23320() + 0.5D, this.method_23321(),
                this.field_5974.method_43059() * 0.02D, 0.0D, this.field_5974.method_43059() * 0.02D);
        }
    }

    private class_1665 createAbilityArrow(class_3218 serverLevel, class_1799 ammo, double x, double y, double z) {
        // Switch cases match the ability constants; any other value falls to a plain arrow.
        return switch (getAbility()) {
            case ABILITY_CHAIN -> new ChainArrowEntity(ModEntities.CHAIN_ARROW, serverLevel, x, y, z, ammo, ammo);
            case ABILITY_LIGHTNING -> new LightningArrowEntity(ModEntities.LIGHTNING_ARROW, serverLevel, x, y, z, ammo, ammo);
            case ABILITY_EXPLOSIVE -> {
                ExplosiveArrowEntity explosive = new ExplosiveArrowEntity(ModEntities.EXPLOSIVE_ARROW, serverLevel, x, y, z, ammo, ammo);
                // The explosive variant is built with terrain breaking off.
                explosive.setBreakTerrain(false);
                yield explosive;
            }
            case ABILITY_SHACKLE -> new ShackleArrowEntity(ModEntities.SHACKLE_ARROW, serverLevel, x, y, z, ammo, ammo);
            case ABILITY_SCATTER -> new ScatterArrowEntity(ModEntities.SCATTER_ARROW, serverLevel, x, y, z, ammo, ammo);
            // The plain arrow gets null as its last argument, whereas ability arrows receive the
            // ammo stack twice.
            default -> new class_1667(serverLevel, x, y, z, ammo, null);
        };
    }

    // -- Equipment ----------------------------------------------------------------------------

    @Override
    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 reason, @Nullable class_1315 data) {
        // Faction and ability are each chosen evenly at random at spawn: two factions and six
        // abilities.
        this.setFaction(this.field_5974.method_43056() ? FACTION_BANDIT : FACTION_GUARD);
        this.setAbility(this.field_5974.method_43048(ABILITY_COUNT));
        this.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
        // Never drops the bow.
        this.method_5946(class_1304.field_6173, 0.0F);
        // Max health becomes 30 for guards and 20 for bandits, and current health is filled to
        // match.
        double hp = this.isBandit() ? 20.0D : 30.0D;
        this.method_5996(class_5134.field_23716).method_6192(hp);
        this.method_6033((float) hp);
        this.reassessAbilityGoal();
        return super.method_5943(level, difficulty, reason, data);
    }

    // -- Bow-draw plumbing --------------------------------------------------------------------

    public boolean isDrawingBow() {
        // True only while an item is in use and the held item is a class_1753.
        return this.method_6115() && this.method_6047().method_7909() instanceof class_1753;
    }

    /** Standard 0..1 charge progress the bow models animate against. */
    public float getDrawProgress() {
        if (!this.method_6115()) return 0.0F;
        int used = this.method_6048();
        int ability = getAbility();
        // Full draw takes INTERVAL-6 ticks, never fewer than 8: plain fills at 24 used ticks,
        // scatter at 16 and explosive at 46.
        return Math.min(1.0F, used / (float) Math.max(8, INTERVAL[ability] - 6));
    }

    // -- Persistence ------------------------------------------------------------------------------

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // The tag keys here must match those read back in method_5749.
        tag.method_10569("Faction", this.getFaction());
        tag.method_10569("Ability", this.getAbility());
        tag.method_10567("Mode", this.field_6011.method_12789(DATA_MODE));
        // Owner and post keys are written only when set, so their absence means null on load.
        if (this.ownerUUID != null) {
            tag.method_25927("Owner", this.ownerUUID);
        }
        if (this.postPos != null) {
            tag.method_10569("PostX", this.postPos.method_10263());
            tag.method_10569("PostY", this.postPos.method_10264());
            tag.method_10569("PostZ", this.postPos.method_10260());
        }
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        this.setFaction(tag.method_10550("Faction"));
        // Loading through setAbility normalizes the stored value and rebuilds the bow goal for it.
        this.setAbility(tag.method_10550("Ability"));
        this.setMode(tag.method_10571("Mode"));
        // A missing Owner entry leaves the archer unowned.
        this.ownerUUID = tag.method_25928("Owner") ? tag.method_25926("Owner") : null;
        // The post is restored only when PostX exists; PostY and PostZ are written alongside it.
        this.postPos = tag.method_10545("PostX")
            ? new class_2338(
                tag.method_10550("PostX"),
                tag.method_10550("PostY"),
                tag.method_10550("PostZ"))
            : null;
    }

    /**
     * Returns the same level as method_37908, typed as class_1924.
     */
    public class_1924 method_48926() {
        return super.method_37908();
    }
}
