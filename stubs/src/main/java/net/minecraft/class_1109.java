// Stand-in for Minecraft's PositionedSoundInstance (class_1109), not the real class.
package net.minecraft;

/** A client sound: which sound event, at what volume and pitch. */
public class class_1109 implements class_1113 {
    private final class_6880<class_3414> sound;
    private final float volume;
    private final float pitch;

    public class_1109(class_6880<class_3414> sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** A UI sound (Minecraft's master(): volume 0.25). */
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) {
        return new class_1109(sound, 0.25F, pitch);
    }

    public class_6880<class_3414> standinSound() {
        return sound;
    }

    public float standinVolume() {
        return volume;
    }

    public float standinPitch() {
        return pitch;
    }
}
