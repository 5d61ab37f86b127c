package com.galrivia.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * C2S trigger: the client asks the server to fire the revolver. Carries no
 * data — only the intent to fire.
 */
public record FireRevolverPayload() implements class_8710 {
    public static final class_8710.class_9154<FireRevolverPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("trick_quiver", "fire_revolver"));

    /**
     * There are no fields, so nothing is written. Every decode yields the one instance passed
     * here.
     */
    public static final class_9139<class_9129, FireRevolverPayload> STREAM_CODEC =
            class_9139.method_56431(new FireRevolverPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
