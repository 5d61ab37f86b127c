/*
 * Carries a single int naming which turret menu button was pressed, sent from client to server.
 */
package com.galrivia.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** C2S trigger for one of the Karakuri turret menu buttons (see {@link com.galrivia.block.menu.KarakuriTurretMenu} actions). */
public record KarakuriTurretActionPayload(int action) implements class_8710 {
    public static final class_8710.class_9154<KarakuriTurretActionPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("trick_quiver", "karakuri_turret_action"));

    /**
     * A one-field codec: the int is the entire body and is read back through the record
     * constructor.
     */
    public static final class_9139<class_2540, KarakuriTurretActionPayload> STREAM_CODEC =
            class_9139.method_56434(class_9135.field_48550, KarakuriTurretActionPayload::action, KarakuriTurretActionPayload::new);

    /**
     * Returning TYPE ties each payload instance to the karakuri_turret_action id used for
     * dispatch.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
