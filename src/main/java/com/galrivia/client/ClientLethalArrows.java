/*
 * Tracks which entity ids are flagged lethal in one shared static set; marking an id twice keeps a
 * single entry, and forgetting an absent id does nothing.
 */
package com.galrivia.client;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Client-side set of projectile entity ids currently marked as lethal.
 */
public final class ClientLethalArrows {
    private ClientLethalArrows() {}

    /**
     * A concurrent map backs the set, so callers need no locking of their own.
     */
    private static final Set<Integer> IDS = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static void mark(int entityId) {
        IDS.add(entityId);
    }

    public static void forget(int entityId) {
        IDS.remove(entityId);
    }

    public static boolean isLethal(int entityId) {
        return IDS.contains(entityId);
    }

    public static void clear() {
        IDS.clear();
    }
}
