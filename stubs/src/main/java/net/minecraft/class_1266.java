// Stand-in for Minecraft's LocalDifficulty (class_1266), not the real class.
package net.minecraft;

/** The regional difficulty handed to mob initialisation; the stand-in has no difficulty scaling. */
public class class_1266 {
}
