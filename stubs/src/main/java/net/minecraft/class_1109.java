// Stand-in for Minecraft's PositionedSoundInstance (class_1109), not the real class.
package net.minecraft;

/** A client sound (looks only). */
public class class_1109 implements class_1113 {
    private class_1109(class_6880<class_3414> sound) {
    }

    /** A UI sound (Minecraft's master(): volume 0.25 and the pitch given; volume and pitch are looks-only). */
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) {
        return new class_1109(sound);
    }
}
