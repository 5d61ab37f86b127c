/*
 * Keeps living entities held in place for a set number of server ticks and then restores them.
 * freeze() records each victim's pre-freeze flags, team name, position and level in a shared
 * concurrent map keyed by UUID, and puts the victim on a dedicated scoreboard team. register()
 * must be called once so that tick() runs at the end of every server tick. tick() reapplies the
 * freeze, pulls drifting entities back, emits particles and counts each entry down. thaw() puts
 * back the stored flags and team when the count reaches zero or the entity dies.
 */
package com.galrivia.effect;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_2709;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public final class FreezeManager {
    private static final String TEAM_NAME = "tq_frost_freeze";
    /**
     * Squared distance limit: an entity is pulled back once it is more than 0.04 from its locked
     * position, since 0.04 squared is 0.0016. Smaller movements are left alone.
     */
    private static final double DRIFT_THRESHOLD_SQ = 0.0016;
    private static final Set<class_2709> KEEP_LOOK = Set.of(class_2709.field_12397, class_2709.field_12401);

    /**
     * Shared by freeze() and the tick handler. Entries are replaced rather than mutated because
     * FreezeState is immutable, and tick() removes entries through the iterator while walking the
     * map.
     */
    private static final Map<UUID, FreezeState> FROZEN = new ConcurrentHashMap<>();

    private FreezeManager() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(FreezeManager::tick);
    }

    /**
     * On an entity that is already frozen, only the timer changes, to the larger of the remaining
     * and new durations: 40 remaining and a new 20 keeps 40. The originals, position and level
     * from the first freeze are kept, so thaw() restores the state from before any freeze, not the
     * frozen one.
     */
    public static void freeze(class_1309 victim, int durationTicks) {
        UUID id = victim.method_5667();
        FreezeState existing = FROZEN.get(id);
        if (existing != null) {
            FROZEN.put(id, new FreezeState(
                existing.lockedPos,
                Math.max(existing.remainingTicks, durationTicks),
                existing.originalNoGravity,
                existing.originalGlowing,
                existing.originalTeam,
                existing.levelKey
            ));
            // The same calls as a first freeze are reapplied right away, without waiting for the
            // next tick.
            victim.method_18799(class_243.field_1353);
            victim.field_6017 = 0;
            victim.method_32317(200);
            victim.method_5834(true);
            return;
        }

        // Read before the calls below change the entity, so thaw() can put back what it had.
        boolean originalNoGravity = victim.method_5740();
        boolean originalGlowing = victim.method_36361();
        String originalTeam = victim.method_5781() != null ? victim.method_5781().method_1197() : null;

        // Players are skipped here and in thaw(), so this flag is never set or restored on them.
        // Players are held in place by the teleport in tick() instead.
        if (!(victim instanceof class_3222)) {
            victim.method_5875(true);
        }
        victim.method_18799(class_243.field_1353);
        victim.field_6017 = 0;
        victim.method_32317(200);
        victim.method_5834(true);

        FROZEN.put(id, new FreezeState(
            victim.method_19538(),
            durationTicks,
            originalNoGravity,
            originalGlowing,
            originalTeam,
            victim.method_37908().method_27983()
        ));

        // Team handling needs a server level's scoreboard. On any other level the entity is still
        // frozen but not put on the frost team.
        if (victim.method_37908() instanceof class_3218 sl) {
            class_269 board = sl.method_14170();
            class_268 frostTeam = ensureFrostTeam(sl);
            String name = victim.method_5820();
            class_268 current = board.method_1164(name);
            // Any other team is handled by the first call before the frost team is joined. An
            // IllegalStateException from either call is ignored, so a scoreboard mismatch cannot
            // abort a freeze that is already recorded.
            if (current != null && current != frostTeam) {
                try {
                    board.method_1157(name, current);
                } catch (IllegalStateException ignored) {
                }
            }
            if (current != frostTeam) {
                try {
                    board.method_1172(name, frostTeam);
                } catch (IllegalStateException ignored) {
                }
            }
        }
    }

    /**
     * Looks up the frost team by name and creates it only when it is absent, so all freezes share
     * one team per scoreboard. The color and flag are set only when the team is created.
     */
    private static class_268 ensureFrostTeam(class_3218 level) {
        class_269 board = level.method_14170();
        class_268 team = board.method_1153(TEAM_NAME);
        if (team == null) {
            team = board.method_1171(TEAM_NAME);
            team.method_1141(class_124.field_1075);
            team.method_1143(false);
        }
        return team;
    }

    private static void tick(MinecraftServer server) {
        if (FROZEN.isEmpty()) {
            return;
        }
        var it = FROZEN.entrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            FreezeState st = e.getValue();
            class_3218 lvl = server.method_3847(st.levelKey);
            // If the recorded level is gone, the entry is dropped without thawing, because there
            // is no level in which to restore the team or show particles.
            if (lvl == null) {
                it.remove();
                continue;
            }
            class_1297 ent = lvl.method_14190(e.getKey());
            // An entity missing from its level is looked up in the other levels and thawed there.
            // If it is in none, the entry is kept until the entity is loaded again.
            if (ent == null) {
                for (class_3218 other : server.method_3738()) {
                    if (other.method_14190(e.getKey()) instanceof class_1309 moved) {
                        thaw(moved, st, other);
                        it.remove();
                        break;
                    }
                }
                continue;
            }
            // A non-living or dead entity is dropped. thaw() runs only if a class_1309 is found.
            if (!(ent instanceof class_1309 living) || !living.method_5805()) {
                if (ent instanceof class_1309 dead) {
                    thaw(dead, st, lvl);
                }
                it.remove();
                continue;
            }

            living.method_18799(class_243.field_1353);
            living.field_6017 = 0;
            // Squared distance is compared with the squared threshold, so no square root is
            // needed.
            double driftSq = living.method_19538().method_1025(st.lockedPos);
            if (driftSq > DRIFT_THRESHOLD_SQ) {
                // Players go through the level-aware teleport with their current yaw and pitch.
                // Other entities only have their position set.
                if (living instanceof class_3222 sp) {
                    sp.method_48105(
                        lvl,
                        st.lockedPos.field_1352,
                        st.lockedPos.field_1351,
                        st.lockedPos.field_1350,
                        KEEP_LOOK,
                        sp.method_36454(),
                        sp.method_36455()
                    );
                } else {
                    living.method_5859(st.lockedPos.field_1352, st.lockedPos.field_1351, st.lockedPos.field_1350);
                }
            }
            living.method_32317(200);
            living.method_5834(true);
            living.field_6007 = true;

            // Particle spread scales with entity size. For example, width 0.6 and height 1.8 give
            // bx 0.36, a center at y + 0.9 and a vertical spread of 0.72.
            double bx = living.method_17681() * 0.6;
            double by = living.method_17682();
            double cx = living.method_23317();
            double cy = living.method_23318() + by * 0.5;
            double cz = living.method_23321();
            lvl.method_14199(class_2398.field_28013, cx, cy, cz, 6, bx, by * 0.4, bx, 0.0);
            lvl.method_14199(class_2398.field_11230, cx, cy, cz, 3, bx * 0.8, by * 0.35, bx * 0.8, 0.0);

            // freeze(victim, 3) is processed on three ticks: the count goes 2, 1, then 0, and the
            // entity thaws on the third.
            int remaining = st.remainingTicks - 1;
            if (remaining <= 0) {
                thaw(living, st, lvl);
                it.remove();
            } else {
                // The record is immutable, so a copy with the lower count replaces the entry
                // through the iterator.
                e.setValue(new FreezeState(
                    st.lockedPos, remaining, st.originalNoGravity, st.originalGlowing, st.originalTeam, st.levelKey
                ));
            }
        }
    }

    private static void thaw(class_1309 living, FreezeState st, class_3218 lvl) {
        if (!(living instanceof class_3222)) {
            living.method_5875(st.originalNoGravity);
        }
        living.method_18799(class_243.field_1353);
        living.field_6017 = 0;
        living.method_5834(st.originalGlowing);

        class_269 board = lvl.method_14170();
        class_268 frostTeam = board.method_1153(TEAM_NAME);
        String name = living.method_5820();
        class_268 currentTeam = board.method_1164(name);
        // The entity is taken off the frost team only if it is still on it. A team it was moved to
        // during the freeze is kept.
        if (frostTeam != null && currentTeam == frostTeam) {
            try {
                board.method_1157(name, frostTeam);
            } catch (IllegalStateException ignored) {
            }
        }
        // The original team is rejoined by name only when the entity now has no team and that team
        // still exists. A team deleted during the freeze is skipped.
        if (st.originalTeam != null && board.method_1164(name) == null) {
            class_268 original = board.method_1153(st.originalTeam);
            if (original != null) {
                try {
                    board.method_1172(name, original);
                } catch (IllegalStateException ignored) {
                }
            }
        }

        // A larger burst than the per-tick effect marks the thaw: 35 particles at speed 0.08
        // instead of speed 0.0.
        lvl.method_14199(
            class_2398.field_28013,
            living.method_23317(),
            living.method_23318() + living.method_17682() * 0.5,
            living.method_23321(),
            35,
            0.4,
            0.7,
            0.4,
            0.08
        );
    }

    /**
     * Per-entity snapshot holding the originals that thaw() restores, the position tick() holds
     * the entity at, the ticks left, and the level key used to find the entity again.
     */
    private record FreezeState(
        class_243 lockedPos,
        int remainingTicks,
        boolean originalNoGravity,
        boolean originalGlowing,
        String originalTeam,
        class_5321<class_1937> levelKey
    ) {
    }
}
