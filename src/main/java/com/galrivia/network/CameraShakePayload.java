package com.galrivia.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * S2C trigger for a procedural camera shake on the receiving client, with a
 * strength of {@code intensity} lasting {@code durationTicks}.
 */
public record CameraShakePayload(float intensity, int durationTicks) implements class_8710 {
    public static final class_8710.class_9154<CameraShakePayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("trick_quiver", "camera_shake"));

    /**
     * intensity is written first with class_9135.field_48552, then durationTicks. Decoding reads
     * them back in that order, so both pairs move together.
     */
    public static final class_9139<ByteBuf, CameraShakePayload> STREAM_CODEC =
            class_9139.method_56435(
                    class_9135.field_48552, CameraShakePayload::intensity,
                    class_9135.field_48550, CameraShakePayload::durationTicks,
                    CameraShakePayload::new
            );

    @Override
    public class_8710.class_9154<CameraShakePayload> method_56479() {
        return TYPE;
    }
}
