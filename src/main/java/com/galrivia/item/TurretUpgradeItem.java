/*
 * Item for a turret upgrade part whose Kind, fixed at construction and read through kind(),
 * selects the one translated line added to the stack's tooltip.
 */
package com.galrivia.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/**
 * Turret upgrade part (range / rate / power variants); the kind picks its tooltip.
 */
public class TurretUpgradeItem extends class_1792 {
    public enum Kind { RANGE, RATE, POWER }

    private final Kind kind;

    public TurretUpgradeItem(class_1792.class_1793 settings, Kind kind) {
        super(settings);
        this.kind = kind;
    }

    public Kind kind() {
        return kind;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // The key ends with the kind's enum name lowercased, so POWER yields
        // tooltip.trick_quiver.turret_part.power, and renaming a constant changes the key.
        tooltip.add(class_2561.method_43471("tooltip.trick_quiver.turret_part." + kind.name().toLowerCase())
                .method_27692(class_124.field_1080));
    }
}
