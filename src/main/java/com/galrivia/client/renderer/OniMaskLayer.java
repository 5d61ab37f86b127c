/*
 * Player feature layer that draws a horned helmet mesh over the head when the head slot holds
 * ONI_MASK. The constructor builds and bakes the part tree once into helm. At render time the
 * layer copies the player model's head transform onto helm, so the mask turns and moves with the
 * head. It then draws helm with the mask texture, full lighting and no overlay tint.
 */
package com.galrivia.client.renderer;

import com.galrivia.registry.ModItems;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;

/**
 * 頭に鬼面を装備したプレイヤーに、3Dメッシュの面を被せて描くレイヤー。
 */
public class OniMaskLayer extends class_3887<class_742, class_591<class_742>> {

    public static final class_2960 TEXTURE =
            class_2960.method_60655("trick_quiver", "textures/entity/oni_mask_3d.png");

    /**
     * Baked once in the constructor and reused each frame; only its transform is rewritten by the
     * head copy in render.
     */
    private final class_630 helm;

    public OniMaskLayer(class_3883<class_742, class_591<class_742>> parent) {
        super(parent);
        class_5609 mesh = new class_5609();
        // The part tree is built and baked locally rather than through a registered layer key, so
        // the 64 by 64 sheet below must match the texture file.
        class_5610 root = mesh.method_32111();
        // 鉢：頭の上部をわずかに膨らませて覆う
        class_5610 helm = root.method_32117("helm",
                class_5606.method_32108().method_32101(0, 0).method_32098(
                        -4.0F, -8.0F, -4.0F, 8.0F, 3.0F, 8.0F, new class_5605(0.5F)),
                class_5603.field_27701);
        // 前面の帯
        helm.method_32117("brim", class_5606.method_32108()
                .method_32101(0, 16).method_32097(-4.5F, -5.0F, -4.8F, 9.0F, 2.0F, 1.0F),
                class_5603.field_27701);
        // 角：根元と先端の2段。右側は左側の鏡像
        class_5610 hornL = helm.method_32117("horn_l",
                class_5606.method_32108().method_32101(32, 0)
                        .method_32097(-1.0F, -6.0F, -1.0F, 2.0F, 6.0F, 2.0F),
                class_5603.method_32091(2.8F, -7.0F, 1.8F, 0.18F, 0.0F, 0.16F));
        // The tip pivots 5.5 units up the base, whose box spans y -6 to 0, so the two pieces
        // overlap by half a unit and the tip tilts a little further out than the base.
        hornL.method_32117("horn_l_tip",
                class_5606.method_32108().method_32101(44, 0)
                        .method_32097(-0.8F, -4.0F, -0.8F, 1.6F, 4.0F, 1.6F),
                class_5603.method_32091(0.0F, -5.5F, 0.0F, 0.16F, 0.0F, 0.08F));
        // The right horn reuses the left horn's UVs with mirror turned on, and negates x and the z
        // tilt, so both horns lean outward symmetrically.
        class_5610 hornR = helm.method_32117("horn_r",
                class_5606.method_32108().method_32101(32, 0).method_32096()
                        .method_32097(-1.0F, -6.0F, -1.0F, 2.0F, 6.0F, 2.0F),
                class_5603.method_32091(-2.8F, -7.0F, 1.8F, 0.18F, 0.0F, -0.16F));
        hornR.method_32117("horn_r_tip",
                class_5606.method_32108().method_32101(44, 0).method_32096()
                        .method_32097(-0.8F, -4.0F, -0.8F, 1.6F, 4.0F, 1.6F),
                class_5603.method_32091(0.0F, -5.5F, 0.0F, 0.16F, 0.0F, -0.08F));
        // Baking converts the definition into live parts; only the helm subtree is kept, and its
        // children come along with it.
        class_5607 def = class_5607.method_32110(mesh, 64, 64);
        this.helm = def.method_32109().method_32086("helm");
    }

    @Override
    public void method_4199(class_4587 pose, class_4597 buffer, int packedLight,
                       class_742 player, float limbSwing, float limbSwingAmount,
                       float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        class_1799 head = player.method_6118(class_1304.field_6169);
        if (!head.method_31574(ModItems.ONI_MASK)) {
            return;
        }
        // An invisible wearer gets no mask, matching how the rest of the body is hidden.
        if (player.method_5767()) {
            return;
        }
        class_591<class_742> model = method_17165();
        class_4588 vertexConsumer = buffer.getBuffer(class_1921.method_23578(TEXTURE));
        // プレイヤーの頭パーツの姿勢を写して描く
        helm.method_17138(model.field_3398);
        helm.method_22698(pose, vertexConsumer, packedLight, class_4608.field_21444);
    }
}
