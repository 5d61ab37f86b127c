/*
 * Carries three numbers as one packet under trick_quiver:onigami_state: a start time as a long and
 * two tick counts as ints.
 */
package com.galrivia.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * 오니 가미 상태 동기화: 시작 시각(game time), 발동 틱, 쿨다운 틱.
 */
public record OniGamiStatePayload(long startGameTime, int activeTicks, int cooldownTicks)
        implements class_8710 {

    public static final class_8710.class_9154<OniGamiStatePayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("trick_quiver", "onigami_state"));

    /**
     * The tuple codec writes and reads the three fields in the order listed, then rebuilds the
     * record through its canonical constructor; reordering the pairs changes the wire layout, so
     * both sides must share this order.
     */
    public static final class_9139<class_9129, OniGamiStatePayload> STREAM_CODEC =
            class_9139.method_56436(
                    class_9135.field_48551, OniGamiStatePayload::startGameTime,
                    class_9135.field_48550, OniGamiStatePayload::activeTicks,
                    class_9135.field_48550, OniGamiStatePayload::cooldownTicks,
                    OniGamiStatePayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
