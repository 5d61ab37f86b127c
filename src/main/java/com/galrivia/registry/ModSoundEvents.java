package com.galrivia.registry;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * The mod's own sound events, registered while this class initialises.
 */
public final class ModSoundEvents {

    private ModSoundEvents() {}

    /**
     * Played where a teleport arrow lands out of range or without a safe spot for its owner.
     */
    public static final class_3414 TELEPORT_FIZZLE = register("teleport_fizzle");

    /**
     * Registers under trick_quiver with a variable range, so the sound fades with distance.
     */
    private static class_3414 register(String path) {
        class_2960 id = class_2960.method_60655("trick_quiver", path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    public static void init() {
        // Calling this loads the class; the static initializer above does the registration.
    }
}
