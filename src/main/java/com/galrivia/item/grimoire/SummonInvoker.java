package com.galrivia.item.grimoire;

import net.minecraft.class_1657;
import net.minecraft.class_3218;

/**
 * Single-method callback that the registry calls to summon a structure.
 * Implementations invoke the structure builder's static
 * {@code performSummon} method.
 */
@FunctionalInterface
public interface SummonInvoker {
    /**
     * Receives the level and player that the caller supplies, along with the selection.
     */
    void summon(class_3218 level, class_1657 player, GrimoireSelection selection);
}
