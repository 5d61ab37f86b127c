// Stand-in for Minecraft's SoundInstance (class_1113), not the real class.
package net.minecraft;

/** A sound to play on the client. */
public interface class_1113 {
}
