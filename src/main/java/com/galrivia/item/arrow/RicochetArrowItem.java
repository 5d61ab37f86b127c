/*
 * Ammo item that builds a RicochetArrowEntity in method_7702 and, through method_7851, appends a
 * translated tooltip line styled with class_124.field_1080. The two overrides are independent and
 * share no state.
 */
package com.galrivia.item.arrow;

import com.galrivia.entity.arrow.RicochetArrowEntity;
import com.galrivia.registry.ModEntities;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

public class RicochetArrowItem extends AbstractMagicArrowItem {

    public RicochetArrowItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1665 method_7702(class_1937 level, class_1799 ammo, class_1309 shooter, @Nullable class_1799 weapon) {
        // The entity is typed by ModEntities.RICOCHET_ARROW; the nullable weapon is forwarded
        // without a check.
        return new RicochetArrowEntity(ModEntities.RICOCHET_ARROW, shooter, level, ammo, weapon);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> text, class_1836 flag) {
        // Exactly one line is appended after any existing entries, and the stack, context and flag
        // arguments are ignored, so every ricochet arrow stack shows the same text.
        text.add(class_2561.method_43471("tooltip.trick_quiver.ricochet_arrow.line1").method_27692(class_124.field_1080));
    }
}
