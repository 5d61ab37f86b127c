// Stand-in for Minecraft's SoundManager (class_1144), not the real class.
package net.minecraft;

/** Plays nothing. */
public class class_1144 {
    public void method_4873(class_1113 sound) {
    }
}
