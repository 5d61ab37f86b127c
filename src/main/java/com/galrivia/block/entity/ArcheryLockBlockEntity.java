/*
 * Tracks a list of target block positions and a list of reward-bar positions as packed longs, with
 * a parallel solved flag for each target. The static tick runs on the server every other game
 * tick; it marks each powered target of the checked block type as solved, plays effects there and
 * reports progress to nearby players. Once all targets are solved, open clears the reward bars and
 * announces the unlock. An empty target list keeps tick idle, so setTargets must be called before
 * the lock does anything, and the Targets, RewardBars, Solved and Opened tag entries carry the
 * state across saves.
 */
package com.galrivia.block.entity;

import com.galrivia.registry.ModBlockEntities;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;

import org.joml.Vector3f;

/**
 * Puzzle lock that watches a set of target blocks. Once every target has been struck,
 * the lock opens and clears its reward bars away.
 */
public class ArcheryLockBlockEntity extends class_2586 {

    private static final class_2390 BRASS =
            new class_2390(new Vector3f(0.92f, 0.70f, 0.26f), 1.3f);

    /**
     * Packed target positions; index i lines up with solved[i], and setTargets and loading always
     * give both arrays the same length.
     */
    private long[] targets = new long[0];
    private boolean[] solved = new boolean[0];
    private long[] rewardBars = new long[0];
    /**
     * Checked first in tick, so after opening the lock never checks again, even if setTargets is
     * called later, since that method leaves this flag alone.
     */
    private boolean opened = false;

    public ArcheryLockBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.ARCHERY_LOCK, pos, state);
    }

    /**
     * Replaces the targets and clears all progress, because solved is reallocated with every entry
     * false.
     */
    public void setTargets(List<class_2338> positions) {
        targets = new long[positions.size()];
        solved = new boolean[positions.size()];
        for (int i = 0; i < positions.size(); i++) {
            targets[i] = positions.get(i).method_10063();
        }
        method_5431();
    }

    public void setRewardBars(List<class_2338> bars) {
        rewardBars = new long[bars.size()];
        for (int i = 0; i < bars.size(); i++) {
            rewardBars[i] = bars.get(i).method_10063();
        }
        method_5431();
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, ArcheryLockBlockEntity be) {
        if (!(world instanceof class_3218 level)) return;
        if (be.opened || be.targets.length == 0) return;
        // only check every other tick
        if ((level.method_8510() & 1L) != 0L) return;

        // count includes targets solved on earlier checks: with 3 targets, 1 solved before and 1
        // struck now, the progress message reads 2 of 3.
        int count = 0;
        boolean changed = false;
        for (int i = 0; i < be.targets.length; i++) {
            if (be.solved[i]) {
                count++;
                continue;
            }
            class_2338 targetPos = class_2338.method_10092(be.targets[i]);
            class_2680 targetState = level.method_8320(targetPos);
            // a struck target block emits redstone power
            if (targetState.method_27852(class_2246.field_22422)
                    && targetState.method_26195(level, targetPos, class_2350.field_11036) > 0) {
                // A target stays solved once marked, even after its power drops, because solved
                // entries are skipped before the block is read again.
                be.solved[i] = true;
                count++;
                changed = true;
                level.method_8396(null, targetPos, class_3417.field_43154,
                        class_3419.field_15245, 1.0f, 1.4f);
                level.method_14199(BRASS,
                        targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5, targetPos.method_10260() + 0.5,
                        16, 0.3, 0.3, 0.3, 0.02);
                level.method_14199(class_2398.field_29644,
                        targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5, targetPos.method_10260() + 0.5,
                        10, 0.25, 0.25, 0.25, 0.1);
            }
        }
        // Progress is announced only on checks where a new target was solved, so players are not
        // messaged on every check.
        if (changed) {
            be.method_5431();
            announce(level, pos, "message.trick_quiver.archery_lock.progress", count, be.targets.length);
        }
        // Opening happens on the same check as the last hit, right after the progress message for
        // that final target.
        if (count >= be.targets.length) {
            be.open(level, pos);
        }
    }

    private void open(class_3218 level, class_2338 pos) {
        opened = true;
        for (long packed : rewardBars) {
            class_2338 bar = class_2338.method_10092(packed);
            // A bar position whose block passes the method_26215 check is skipped, so it gets
            // neither particles nor the block replacement.
            if (level.method_8320(bar).method_26215()) continue;
            level.method_14199(BRASS,
                    bar.method_10263() + 0.5, bar.method_10264() + 0.5, bar.method_10260() + 0.5, 4, 0.2, 0.4, 0.2, 0.0);
            level.method_14199(class_2398.field_29644,
                    bar.method_10263() + 0.5, bar.method_10264() + 0.5, bar.method_10260() + 0.5, 6, 0.2, 0.4, 0.2, 0.1);
            level.method_8652(bar, class_2246.field_10124.method_9564(), 2);
        }
        level.method_8396(null, pos, class_3417.field_21919,
                class_3419.field_15245, 1.2f, 0.8f);
        level.method_8396(null, pos, class_3417.field_15134,
                class_3419.field_15245, 1.0f, 0.7f);
        announce(level, pos, "message.trick_quiver.archery_lock.unlocked", -1, -1);
        method_5431();
    }

    /** done < 0 = the final "opened" message (no counts). */
    private static void announce(class_3218 level, class_2338 pos, String key, int done, int total) {
        // Only players inside a box grown 28 blocks around the lock in every direction receive the
        // message.
        class_238 box = new class_238(pos).method_1014(28.0);
        for (class_3222 player : level.method_18467(class_3222.class, box)) {
            class_2561 msg = done < 0
                    ? class_2561.method_43471(key).method_27695(class_124.field_1065, class_124.field_1067)
                    : class_2561.method_43469(key, done, total).method_27692(class_124.field_1065);
            player.method_7353(msg, true);
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11007(tag, provider);
        tag.method_10564("Targets", targets);
        tag.method_10564("RewardBars", rewardBars);
        // Solved flags are stored as a long array of 1 and 0 values, using the same long-array
        // call as the positions.
        long[] solvedBits = new long[solved.length];
        for (int i = 0; i < solved.length; i++) {
            solvedBits[i] = solved[i] ? 1L : 0L;
        }
        tag.method_10564("Solved", solvedBits);
        tag.method_10556("Opened", opened);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11014(tag, provider);
        targets = tag.method_10565("Targets");
        rewardBars = tag.method_10565("RewardBars");
        long[] solvedBits = tag.method_10565("Solved");
        // solved is sized from targets rather than from the saved flags. With 3 targets and only 2
        // saved flags, the third target starts unsolved, and any extra saved flags are dropped, so
        // the arrays stay aligned for tick.
        solved = new boolean[targets.length];
        for (int i = 0; i < solved.length && i < solvedBits.length; i++) {
            solved[i] = solvedBits[i] != 0L;
        }
        opened = tag.method_10577("Opened");
    }
}
