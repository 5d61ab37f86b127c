package com.galrivia.handler;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1665;

/**
 * Side-table linking a spawned arrow to the speed recorded for it.
 * Entries stay until {@link #forget} is called for the arrow.
 *
 * <p>Keyed by arrow entity UUID. Plain ConcurrentHashMap.
 */
public final class MasterFlatRegistry {
    private MasterFlatRegistry() {}

    /**
     * Static for the whole process. Entries outlive their arrows unless forget is called.
     */
    private static final Map<UUID, Double> SPEED = new ConcurrentHashMap<>();

    /** Remember {@code speed} for {@code arrow}. */
    public static void remember(class_1665 arrow, double speed) {
        // Overwrites any earlier speed for the same UUID.
        SPEED.put(arrow.method_5667(), speed);
    }

    /**
     * Look up the recorded speed for {@code arrow} without removing it.
     * Returns {@code 0.0} if nothing was remembered.
     */
    public static double getSpeed(class_1665 arrow) {
        Double boxedSpeed = SPEED.get(arrow.method_5667());
        // A stored 0.0 looks the same as no entry.
        return boxedSpeed != null ? boxedSpeed : 0.0;
    }

    /** Drop the recorded speed for {@code arrow}. */
    public static void forget(class_1665 arrow) {
        SPEED.remove(arrow.method_5667());
    }
}
