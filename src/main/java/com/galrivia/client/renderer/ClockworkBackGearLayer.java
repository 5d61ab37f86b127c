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
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;

/**
 * Spinning gear rendered on the back of a player wearing the cuirass.
 *
 * <p>A mount part follows the parent model's body; below it a pivot part
 * offsets the gear behind the back, and the gear itself spins around its
 * Z axis by {@code ageInTicks * 0.05F} every frame.</p>
 *
 * <p>Only renders while the wearer has {@code ModItems.ONI_CUIRASS} equipped
 * in the chest slot.</p>
 */
public class ClockworkBackGearLayer
        extends class_3887<class_742, class_591<class_742>> {

    /**
     * Shared by every instance of this layer; the gear's UVs are laid out in a 32x32 space, which
     * must match this image.
     */
    public static final class_2960 TEXTURE =
            class_2960.method_60655("trick_quiver", "textures/entity/oni_back_gear.png");

    private final class_630 mount;
    private final class_630 gear;

    public ClockworkBackGearLayer(
            class_3883<class_742, class_591<class_742>> parent) {
        super(parent);

        // The mesh is built and baked once per layer instance, in the constructor, never per
        // frame.
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();

        // mount: empty part at the model origin; its pose is copied from the
        // parent body every frame.
        class_5610 mountDef = root.method_32117(
                "mount",
                class_5606.method_32108(),
                class_5603.field_27701);

        // pivot: offset (0, 6, 2.9) from the mount, placing the gear behind the back.
        class_5610 pivotDef = mountDef.method_32117(
                "pivot",
                class_5606.method_32108(),
                class_5603.method_32090(0.0F, 6.0F, 2.9F));

        // The gear: a 10x10 hub plate, with teeth attached around it below.
        class_5606 hub = class_5606.method_32108()
                .method_32101(0, 0)
                .method_32097(-5.0F, -5.0F, -0.5F, 10.0F, 10.0F, 1.0F);

        class_5610 gearDef = pivotDef.method_32117("gear", hub, class_5603.field_27701);

        // 10 teeth — 36° = Math.PI / 5.0F apart.
        for (int i = 0; i < 10; i++) {
            // Each tooth is a child of the gear, so it turns with the gear's roll. The tooth spans
            // y -7 to -4.8, overlapping the hub edge at -5 by 0.2. Tooth i is rolled i*36°: tooth
            // 0 sits at 0°, tooth 5 at 180°.
            gearDef.method_32117(
                    "tooth" + i,
                    class_5606.method_32108()
                            .method_32101(0, 16)
                            .method_32097(-1.3F, -7.0F, -0.5F, 2.6F, 2.2F, 1.0F),
                    class_5603.method_32092(0.0F, 0.0F, (float) (i * Math.PI / 5.0F)));
        }

        // 32x32 must match the texture: the hub UVs start at (0,0) and the teeth at (0,16).
        class_5607 def = class_5607.method_32110(mesh, 32, 32);
        class_630 built = def.method_32109();
        this.mount = built.method_32086("mount");
        // Only mount is drawn. The gear field is kept so its roll can be set each frame, and it
        // reaches the screen through mount -> pivot -> gear.
        this.gear = mount.method_32086("pivot").method_32086("gear");
    }

    @Override
    public void method_4199(
            class_4587 pose,
            class_4597 buffer,
            int packedLight,
            class_742 player,
            float limbSwing,
            float limbSwingAmount,
            float partialTicks,
            float ageInTicks,
            float netHeadYaw,
            float headPitch) {

        // Safety: only mount gear onto someone who is actually wearing the cuirass.
        class_1799 chest = player.method_6118(class_1304.field_6174);
        // Both checks return before any part pose is touched or any buffer is requested.
        if (!chest.method_31574(ModItems.ONI_CUIRASS)) {
            return;
        }

        // Don't render on invisible players.
        if (player.method_5767()) {
            return;
        }

        // Spin relative to world age — independent of body yaw so the gear
        // keeps turning as the wearer moves.
        gear.field_3674 = ageInTicks * 0.05F;

        // Copy the pose of the parent model's body so the layer follows
        // crouch / swing animations.
        mount.method_17138(this.method_17165().field_3391);

        // The roll grows without bound with age. At 0.05 rad per tick, one full turn takes about
        // 126 ticks.
        class_4588 vc = buffer.getBuffer(
                class_1921.method_23578(TEXTURE));
        // Drawing the mount draws the whole mount/pivot/gear/teeth chain, with no hit-flash
        // overlay.
        mount.method_22698(
                pose, vc, packedLight,
                class_4608.field_21444);
    }
}
