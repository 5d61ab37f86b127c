/*
 * Bow that adds nothing to class_1753; the builder goes straight to the superclass.
 */
package com.galrivia.item.bow;

import net.minecraft.class_1753;
import net.minecraft.class_1792;

/**
 * The starter bow.
 */
public class ApprenticeBowItem extends class_1753 {

    public ApprenticeBowItem(class_1792.class_1793 builder) {
        super(builder);
    }
}
