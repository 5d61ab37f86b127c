/*
 * Declares a field-less signal packet identified only by trick_quiver:onigami_activate; its
 * arrival is the whole message.
 */
package com.galrivia.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * 오니 가미 발동 요청. 필드가 없는 신호 패킷.
 */
public record OniGamiActivatePayload() implements class_8710 {

    public static final class_8710.class_9154<OniGamiActivatePayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("trick_quiver", "onigami_activate"));

    /**
     * Encoding writes nothing and decoding hands back this one shared instance, which works
     * because the record holds no state.
     */
    public static final class_9139<class_9129, OniGamiActivatePayload> STREAM_CODEC =
            class_9139.method_56431(new OniGamiActivatePayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
