/*
 * Ammo item that creates a LightningArrowEntity in method_7702 with the
 * ModEntities.LIGHTNING_ARROW type; construction only forwards its properties to
 * AbstractMagicArrowItem.
 */
package com.galrivia.item.arrow;

import com.galrivia.entity.arrow.LightningArrowEntity;
import com.galrivia.registry.ModEntities;

import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

import org.jetbrains.annotations.Nullable;

public class LightningArrowItem extends AbstractMagicArrowItem {

    public LightningArrowItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1665 method_7702(class_1937 level, class_1799 ammo, class_1309 shooter, @Nullable class_1799 weapon) {
        // Nothing is validated here: the possibly null weapon and the ammo stack go straight to
        // the entity, which owns any further handling.
        return new LightningArrowEntity(ModEntities.LIGHTNING_ARROW, shooter, level, ammo, weapon);
    }
}
