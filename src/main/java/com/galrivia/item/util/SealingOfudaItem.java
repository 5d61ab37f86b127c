/*
 * Adds no right-click behavior. It only appends two translated tooltip lines after any lines
 * already present: the first with one format, the second with two formats combined.
 */
package com.galrivia.item.util;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class SealingOfudaItem extends class_1792 {

    public SealingOfudaItem(class_1792.class_1793 props) {
        super(props);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 ctx,
                            List<class_2561> lines, class_1836 flag) {
        lines.add(class_2561.method_43471("tooltip.trick_quiver.sealing_ofuda.line1")
                .method_27692(class_124.field_1080));
        // Added after the first line, so it shows second in the tooltip.
        lines.add(class_2561.method_43471("tooltip.trick_quiver.sealing_ofuda.line2")
                .method_27695(class_124.field_1079, class_124.field_1056));
    }
}
