// Stand-in for Minecraft's RangedAttackMob (class_1603), not the real class.
package net.minecraft;

/** A mob that shoots at its target. */
public interface class_1603 {
    void method_7105(class_1309 target, float pullProgress);
}
