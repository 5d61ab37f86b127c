// Stand-in for Minecraft's StatusEffectInstance (class_1293), not the real class.
package net.minecraft;

/** One effect on an entity: duration (-1 = infinite) and amplifier; the display flags are not kept. */
public class class_1293 {
    private final class_6880<class_1291> effect;
    private int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(effect, duration, amplifier, ambient, showParticles, showParticles);
    }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<class_1291> standinEffect() { return effect; }
    public int standinDuration() { return duration; }
    public int standinAmplifier() { return amplifier; }

    /** Counts one tick down; false once the effect has run out. */
    public boolean standinTick() {
        if (duration == -1) return true;
        return --duration > 0;
    }
}
