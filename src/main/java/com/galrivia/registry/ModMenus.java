/*
 * Registers three menu types as static final fields when the class is initialized, each under a
 * trick_quiver identifier in class_7923.field_41187. Each class_3917 wraps its menu class's
 * constructor reference together with the same class_7701.field_40182 value.
 */
package com.galrivia.registry;

import com.galrivia.block.menu.ArchersWorkbenchMenu;
import com.galrivia.block.menu.ArrowWorkbenchMenu;
import com.galrivia.block.menu.KarakuriTurretMenu;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

public final class ModMenus {

    private ModMenus() {}

    public static final class_3917<ArchersWorkbenchMenu> ARCHERS_WORKBENCH = class_2378.method_10230(class_7923.field_41187,
            class_2960.method_60655("trick_quiver", "archers_workbench"),
            new class_3917<>(ArchersWorkbenchMenu::new, class_7701.field_40182));

    public static final class_3917<ArrowWorkbenchMenu> ARROW_WORKBENCH = class_2378.method_10230(class_7923.field_41187,
            class_2960.method_60655("trick_quiver", "arrow_workbench"),
            new class_3917<>(ArrowWorkbenchMenu::new, class_7701.field_40182));

    public static final class_3917<KarakuriTurretMenu> KARAKURI_TURRET = class_2378.method_10230(class_7923.field_41187,
            class_2960.method_60655("trick_quiver", "karakuri_turret"),
            new class_3917<>(KarakuriTurretMenu::new, class_7701.field_40182));

    /**
     * Invoking this static method is enough to run the three registrations above, and repeated
     * calls do nothing more.
     */
    public static void init() {
        // クラスロードで自己登録。
    }
}
