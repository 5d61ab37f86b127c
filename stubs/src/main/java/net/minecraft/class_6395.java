// Stand-in for Minecraft's ClampedModelPredicateProvider (class_6395), not the real class.
package net.minecraft;

/** An item model property: a number read from the stack and its holder. */
@FunctionalInterface
public interface class_6395 {
    /** Minecraft's unclampedCall. */
    float standinUnclampedCall(class_1799 stack, class_638 world, class_1309 entity, int seed);
}
