// Stand-in for Minecraft's ArmorMaterial (class_1741), not the real class.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** Defence per armour type, enchantability, equip sound, repair ingredient, texture layers, toughness. */
public record class_1741(Map<class_1738.class_8051, Integer> standinDefense, int standinEnchantability, class_6880<class_3414> standinEquipSound,
        Supplier<class_1856> standinRepairIngredient, List<class_9196> standinLayers, float standinToughness, float standinKnockbackResistance) {

    /** ArmorMaterial.Layer: a texture id for the worn model. */
    public static final class class_9196 {
        public class_9196(class_2960 id) {
        }
    }
}
