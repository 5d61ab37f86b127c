package com.galrivia.client;

/**
 * Client-side mirror of the Oni Gami timing state: start game time, active duration and cooldown.
 */
public final class ClientOniGami {
    private ClientOniGami() {}

    private static boolean present = false;
    private static long startGameTime = 0L;
    private static int activeTicks = 0;
    private static int cooldownTicks = 0;

    /**
     * Stores the values exactly as given, with no range checks, and always marks the state
     * present.
     */
    public static void set(long start, int active, int cooldown) {
        startGameTime = start;
        activeTicks = active;
        cooldownTicks = cooldown;
        present = true;
    }

    /** Marks the state as absent; the stored values are kept. */
    public static void clear() {
        present = false;
    }

    /**
     * After clear the getters still return the last set values, so only this flag says whether
     * they apply.
     */
    public static boolean present() {
        return present;
    }

    public static long startGameTime() {
        return startGameTime;
    }

    public static int activeTicks() {
        return activeTicks;
    }

    public static int cooldownTicks() {
        return cooldownTicks;
    }
}
