// Stand-in for Minecraft's ArmorMaterial (class_1741), not the real class.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** Defence per armour type, enchantability, equip sound, repair ingredient, texture layers, toughness. */
public record class_1741(Map<class_1738.class_8051, Integer> standinDefense, int standinEnchantability, class_6880<class_3414> standinEquipSound,
        Supplier<class_1856> standinRepairIngredient, List<class_9196> standinLayers, float standinToughness, float standinKnockbackResistance) {

    /** getProtection. */
    public int method_48403(class_1738.class_8051 type) {
        return standinDefense.getOrDefault(type, 0);
    }

    /** ArmorMaterial.Layer: a texture id for the worn model. */
    public static final class class_9196 {
        private final class_2960 id;

        public class_9196(class_2960 id) {
            this.id = id;
        }

        /** getTexture(secondLayer). */
        public class_2960 method_48407(boolean secondLayer) {
            return class_2960.method_60655(id.method_12836(),
                    "textures/models/armor/" + id.method_12832() + "_layer_" + (secondLayer ? 2 : 1) + ".png");
        }
    }
}
