package com.galrivia.client;

/**
 * Client-side camera shake: a strong start that decays linearly over its duration.
 */
public final class ClientCinematic {
    private ClientCinematic() {}

    private static float intensity = 0f;
    private static int ticksLeft = 0;
    private static int maxTicks = 1;

    /**
     * A weaker shake never replaces a stronger running one; it only extends the remaining ticks.
     * An equal or stronger shake restarts the fade from full.
     */
    public static void shake(float newIntensity, int duration) {
        if (newIntensity >= currentAmplitude()) {
            intensity = newIntensity;
            ticksLeft = duration;
            // The floor of 1 keeps the division in currentAmplitude from dividing by zero when
            // duration is 0.
            maxTicks = Math.max(1, duration);
        } else if (duration > ticksLeft) {
            // Keep the running amplitude and fade it out over the longer duration instead.
            intensity = currentAmplitude();
            ticksLeft = maxTicks = duration;
        }
    }

    /** Advance the fade envelope by one tick. */
    public static void clientTick() {
        if (ticksLeft > 0) ticksLeft--;
    }

    /** Stops any running shake. */
    public static void clear() {
        intensity = 0f;
        ticksLeft = 0;
    }

    /** Current shake amplitude including easedown; 0 when no shake is running. */
    public static float currentAmplitude() {
        if (ticksLeft <= 0) return 0f;
        // For example, intensity 2, maxTicks 10 and ticksLeft 5 give an amplitude of 1.0.
        float eased = (float) ticksLeft / maxTicks;
        return intensity * eased;
    }
}
