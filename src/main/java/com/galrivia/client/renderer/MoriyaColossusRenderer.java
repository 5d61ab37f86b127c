/*
 * Draws the beast statue entity through a mob renderer with a 0.9 shadow radius. The base texture
 * switches on the entity's active flag, stone when inactive and alive when active. A glowing eye
 * layer is added on top in every state, using the model's own parts.
 */
package com.galrivia.client.renderer;

import com.galrivia.entity.MoriyaColossusEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_4606;
import net.minecraft.class_5617;
import net.minecraft.class_927;

/**
 * 守護像のレンダラ。休眠中は石像のテクスチャ、稼働中は生体のテクスチャで描き、目は発光レイヤーで重ねる。
 */
public class MoriyaColossusRenderer extends class_927<MoriyaColossusEntity, MoriyaColossusModel> {

    private static final class_2960 STONE = class_2960.method_60655("trick_quiver", "textures/entity/moriya_colossus.png");
    private static final class_2960 ALIVE = class_2960.method_60655("trick_quiver", "textures/entity/moriya_colossus_alive.png");

    public MoriyaColossusRenderer(class_5617.class_5618 context) {
        super(context, new MoriyaColossusModel(context.method_32167(MoriyaColossusModel.LAYER)), 0.9F);
        // The layer is added here once per renderer, so the eye texture is drawn after the base
        // model each frame.
        method_4046(new EyesGlow(this));
    }

    @Override
    public class_2960 method_3931(MoriyaColossusEntity entity) {
        return entity.isActive() ? ALIVE : STONE;
    }

    /**
     * 状態に関わらず常に発光する目のレイヤー。
     */
    private static final class EyesGlow extends class_4606<MoriyaColossusEntity, MoriyaColossusModel> {

        /**
         * The eyes render type draws this texture on the parent model's geometry, so the eye
         * texture needs the same UV layout as the base textures.
         */
        private static final class_1921 EYES = class_1921.method_23026(class_2960.method_60655("trick_quiver", "textures/entity/moriya_colossus_eyes.png"));

        EyesGlow(class_3883<MoriyaColossusEntity, MoriyaColossusModel> parent) {
            super(parent);
        }

        @Override
        public class_1921 method_23193() {
            return EYES;
        }
    }
}
