package com.galrivia.item.arrow;

import net.minecraft.class_1744;
import net.minecraft.class_1792;

/**
 * Base class for all magical arrow items.
 */
public abstract class AbstractMagicArrowItem extends class_1744 {

    /**
     * Only passes the properties up; each subclass picks the entity its arrows spawn.
     */
    public AbstractMagicArrowItem(class_1792.class_1793 properties) {
        super(properties);
    }
}
