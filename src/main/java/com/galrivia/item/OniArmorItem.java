/*
 * Armor item that appends two translated tooltip lines after the standard armor tooltip.
 */
package com.galrivia.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_6880;

/** Oni armor piece; adds the set's tooltip lines. */
public class OniArmorItem extends class_1738 {

    public OniArmorItem(class_6880<class_1741> material, class_1738.class_8051 type, class_1792.class_1793 properties) {
        super(material, type, properties);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        // The parent's lines are added first, so the two extra lines always appear below them.
        super.method_7851(stack, context, tooltip, flag);
        tooltip.add(class_2561.method_43471("tooltip.trick_quiver.oni_armor.bonus").method_27692(class_124.field_1065));
        tooltip.add(class_2561.method_43471("tooltip.trick_quiver.oni_armor.onigami").method_27692(class_124.field_1061));
    }
}
