package com.galrivia.util;

import com.galrivia.entity.bandit.AbstractBanditArcherEntity;

import net.minecraft.class_1297;

/**
 * Friendly-fire rules shared between the archer entities.
 */
public final class FactionUtil {

    private FactionUtil() {}

    /**
     * @return true when {@code shooter} hit itself or both entities are
     * bandit archers; false if either is null.
     */
    public static boolean isFriendlyFire(class_1297 shooter, class_1297 victim) {
        if (shooter == null || victim == null) return false;
        // This runs before the type test, so any entity hitting itself counts as friendly fire,
        // archer or not.
        if (shooter == victim) return true;

        // Bandit archers never count as hitting each other.
        if (shooter instanceof AbstractBanditArcherEntity
                && victim instanceof AbstractBanditArcherEntity) {
            return true;
        }

        return false;
    }
}
