/*
 * Defines nine item data component types, each registered during static initialization under
 * trick_quiver plus its name, with a codec for saved data and a stream codec for network sync. Six
 * hold plain numbers, one a boolean, and two rely on their own types' codecs for bow attachments
 * and the grimoire selection.
 */
package com.galrivia.registry;

import com.mojang.serialization.Codec;
import com.galrivia.item.bow.BowAttachmentsComponent;
import com.galrivia.item.grimoire.GrimoireSelection;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9135;
import net.minecraft.class_9331;

public final class ModComponents {

    private ModComponents() {}

    /**
     * Both codecs come from BowAttachmentsComponent, which must supply a CODEC and STREAM_CODEC
     * for that same type.
     */
    public static final class_9331<BowAttachmentsComponent> BOW_ATTACHMENTS = register(
            "bow_attachments",
            class_9331.<BowAttachmentsComponent>method_57873()
                    .method_57881(BowAttachmentsComponent.CODEC)
                    .method_57882(BowAttachmentsComponent.STREAM_CODEC)
                    .method_59871()
                    .method_57880()
    );

    /**
     * The builder's type argument fixes T, so a codec for any other type would not compile; each
     * integer component pairs Codec.INT with the same class_9135 stream codec.
     */
    public static final class_9331<Integer> PRACTICE_HIGH_SCORE = register(
            "practice_high_score",
            class_9331.<Integer>method_57873()
                    .method_57881(Codec.INT)
                    .method_57882(class_9135.field_49675)
                    .method_59871()
                    .method_57880()
    );

    public static final class_9331<Integer> ONI_CHARGE = register(
            "oni_charge",
            class_9331.<Integer>method_57873()
                    .method_57881(Codec.INT)
                    .method_57882(class_9135.field_49675)
                    .method_59871()
                    .method_57880()
    );

    /**
     * The one boolean component pairs Codec.BOOL with a boolean stream codec.
     */
    public static final class_9331<Boolean> ONI_CHARGING = register(
            "oni_charging",
            class_9331.<Boolean>method_57873()
                    .method_57881(Codec.BOOL)
                    .method_57882(class_9135.field_48547)
                    .method_59871()
                    .method_57880()
    );

    /**
     * The three long components share Codec.LONG and one class_9135 stream codec, so their values
     * keep full 64-bit range through save and sync.
     */
    public static final class_9331<Long> ONI_RAIN_READY = register(
            "oni_rain_ready",
            class_9331.<Long>method_57873()
                    .method_57881(Codec.LONG)
                    .method_57882(class_9135.field_48551)
                    .method_59871()
                    .method_57880()
    );

    public static final class_9331<Integer> REVOLVER_AMMO = register(
            "revolver_ammo",
            class_9331.<Integer>method_57873()
                    .method_57881(Codec.INT)
                    .method_57882(class_9135.field_49675)
                    .method_59871()
                    .method_57880()
    );

    public static final class_9331<Long> REVOLVER_RELOAD_END = register(
            "revolver_reload_end",
            class_9331.<Long>method_57873()
                    .method_57881(Codec.LONG)
                    .method_57882(class_9135.field_48551)
                    .method_59871()
                    .method_57880()
    );

    public static final class_9331<Long> REVOLVER_LAST_FIRE = register(
            "revolver_last_fire",
            class_9331.<Long>method_57873()
                    .method_57881(Codec.LONG)
                    .method_57882(class_9135.field_48551)
                    .method_59871()
                    .method_57880()
    );

    /**
     * Grimoire selection is serialized only through GrimoireSelection's own codecs, so changing
     * that type's fields changes what is saved and synced.
     */
    public static final class_9331<GrimoireSelection> GRIMOIRE_SELECTION = register(
            "grimoire_selection",
            class_9331.<GrimoireSelection>method_57873()
                    .method_57881(GrimoireSelection.CODEC)
                    .method_57882(GrimoireSelection.STREAM_CODEC)
                    .method_59871()
                    .method_57880()
    );

    /**
     * The generic helper keeps each field's component type through registration, so the fields
     * stay typed without casts; the registry call returns the object it stored.
     */
    private static <T> class_9331<T> register(String name, class_9331<T> type) {
        return class_2378.method_10230(
                class_7923.field_49658,
                class_2960.method_60655("trick_quiver", name),
                type
        );
    }

    /** Touches the static initializers so the registrations run. */
    public static void init() {
        // No-op — accessing the class is enough to trigger static init.
    }
}
