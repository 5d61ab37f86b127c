package com.galrivia.entity.bandit;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;

/**
 * Common base of bandit archers. Faction checks test against this type, so bandits never hurt
 * each other and Moriya Colossi treat them as enemies.
 */
public abstract class AbstractBanditArcherEntity extends class_1588 {

    protected AbstractBanditArcherEntity(class_1299<? extends AbstractBanditArcherEntity> type, class_1937 level) {
        super(type, level);
    }
}
