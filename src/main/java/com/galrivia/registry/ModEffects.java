/*
 * Registers four status effects at class-load time, each an anonymous subclass of the effect class
 * with one shared category and its own RGB color, kept as registry entries.
 */
package com.galrivia.registry;

import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public final class ModEffects {
    private ModEffects() {}

    public static final class_6880<class_1291> CLOCKWORK_SERVO =
            register("clockwork_servo", class_4081.field_18271, 0xC8A030);

    public static final class_6880<class_1291> SUPERCHARGER =
            register("supercharger", class_4081.field_18271, 0x4CC0E0);

    public static final class_6880<class_1291> CLOCKWORK_BEAM =
            register("clockwork_beam", class_4081.field_18271, 0xFF4030);

    public static final class_6880<class_1291> BEAM_RECHARGE =
            register("beam_recharge", class_4081.field_18271, 0xE0A038);

    /**
     * The color int is packed as 0xRRGGBB, so 0xC8A030 has red 200, green 160 and blue 48.
     */
    private static class_6880<class_1291> register(String path, class_4081 cat, int color) {
        class_2960 id = class_2960.method_60655("trick_quiver", path);
        // Anonymous subclass because the effect constructor is protected.
        return class_2378.method_47985(class_7923.field_41174, id,
                new class_1291(cat, color) {});
    }

    /**
     * Empty on purpose; invoking it only forces this class's static registrations to run.
     */
    public static void init() {
    }
}
