// Stand-in for Minecraft's SimpleParticleType (class_2400), not the real class.
package net.minecraft;

/** A particle type that is its own effect. */
public class class_2400 extends class_2396<class_2400> implements class_2394 {
}
