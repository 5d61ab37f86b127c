/*
 * Builds and registers one armor material, trick_quiver:oni, at class-load time and exposes its
 * registry entry as ONI; calling the empty init() is what forces that load.
 */
package com.galrivia.registry;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1856;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public final class ModArmorMaterials {

    private ModArmorMaterials() {}

    public static final class_6880<class_1741> ONI = register();

    private static class_6880<class_1741> register() {
        // EnumMap keyed by the slot enum; the five entries give defense 3, 7, 6, 3 and 7 in the
        // order they are put.
        EnumMap<class_1738.class_8051, Integer> defense = new EnumMap<>(class_1738.class_8051.class);
        defense.put(class_1738.class_8051.field_41934, 3);
        defense.put(class_1738.class_8051.field_41935, 7);
        defense.put(class_1738.class_8051.field_41936, 6);
        defense.put(class_1738.class_8051.field_41937, 3);
        defense.put(class_1738.class_8051.field_48838, 7);

        // The repair ingredient is a supplier, so ModItems.CORE_CRYSTAL is read only when the
        // ingredient is asked for, not while this class initializes.
        class_1741 mat = new class_1741(
                defense,
                /* enchantability */ 18,
                /* equipSound */ class_3417.field_21866,
                /* repairIngredient */ () -> class_1856.method_8091(ModItems.CORE_CRYSTAL),
                /* layers */ List.of(new class_1741.class_9196(
                        class_2960.method_60655("trick_quiver", "oni")
                )),
                /* toughness */ 2.5f,
                /* knockbackResistance */ 0.1f
        );

        // Registered under the same id used for the texture layer, so both resolve to
        // trick_quiver:oni.
        return class_2378.method_47985(
                class_7923.field_48976,
                class_2960.method_60655("trick_quiver", "oni"),
                mat
        );
    }

    public static void init() {}
}
