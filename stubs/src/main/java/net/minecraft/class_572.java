// Stand-in for Minecraft's BipedEntityModel (class_572), not the real class.
package net.minecraft;

/** Head, body, two arms and two legs, posed by head look, limb swing and arm poses. */
public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3398;
    public final class_630 field_3391;
    public final class_630 field_3401;
    public final class_630 field_27433;
    /**
     * In Minecraft the hat and both legs are public fields like the head, body and arms; here they
     * can only be reached through the root part.
     */
    private final class_630 hat;
    private final class_630 rightLeg;
    private final class_630 leftLeg;
    /** Minecraft's rightArmPose / leftArmPose, set by the renderer before posing. */
    public class_573 standinRightArmPose = class_573.field_3409;
    public class_573 standinLeftArmPose = class_573.field_3409;

    public class_572(class_630 root) {
        this.field_3398 = root.method_32086("head");
        this.hat = root.method_32086("hat");
        this.field_3391 = root.method_32086("body");
        this.field_3401 = root.method_32086("right_arm");
        this.field_27433 = root.method_32086("left_arm");
        this.rightLeg = root.method_32086("right_leg");
        this.leftLeg = root.method_32086("left_leg");
    }

    public static class_5609 method_32011(class_5605 dilation, float pivotOffsetY) {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5605 hatDilation = new class_5605(dilation.x + 0.5F, dilation.y + 0.5F, dilation.z + 0.5F);
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0)
                .method_32098(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, dilation), class_5603.method_32090(0.0F, pivotOffsetY, 0.0F));
        root.method_32117("hat", class_5606.method_32108().method_32101(32, 0)
                .method_32098(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, hatDilation), class_5603.method_32090(0.0F, pivotOffsetY, 0.0F));
        root.method_32117("body", class_5606.method_32108().method_32101(16, 16)
                .method_32098(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, dilation), class_5603.method_32090(0.0F, pivotOffsetY, 0.0F));
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16)
                .method_32098(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, dilation), class_5603.method_32090(-5.0F, 2.0F + pivotOffsetY, 0.0F));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(40, 16).method_32096()
                .method_32098(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, dilation), class_5603.method_32090(5.0F, 2.0F + pivotOffsetY, 0.0F));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16)
                .method_32098(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, dilation), class_5603.method_32090(-1.9F, 12.0F + pivotOffsetY, 0.0F));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(0, 16).method_32096()
                .method_32098(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, dilation), class_5603.method_32090(1.9F, 12.0F + pivotOffsetY, 0.0F));
        return data;
    }

    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        method_17087(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
    }

    /** Minecraft's biped setAngles: head look, walking swing, then the arm poses. */
    public void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        // Unlike Minecraft's biped setAngles, which also sways the arms with animationProgress and
        // handles riding, sneaking, swimming and the attack swing, this stub ignores both entity
        // and animationProgress and sets only the head look, the walk swing and the two arm poses
        // below.
        float rad = (float) (Math.PI / 180.0);
        field_3398.field_3675 = headYaw * rad;
        field_3398.field_3654 = headPitch * rad;
        field_3391.field_3675 = 0.0F;
        field_3401.field_3657 = -5.0F;
        field_27433.field_3657 = 5.0F;
        field_3401.field_3654 = (float) Math.cos(limbAngle * 0.6662F + Math.PI) * limbDistance;
        field_27433.field_3654 = (float) Math.cos(limbAngle * 0.6662F) * limbDistance;
        field_3401.field_3675 = 0.0F;
        field_27433.field_3675 = 0.0F;
        field_3401.field_3674 = 0.0F;
        field_27433.field_3674 = 0.0F;
        rightLeg.field_3654 = (float) Math.cos(limbAngle * 0.6662F) * 1.4F * limbDistance;
        leftLeg.field_3654 = (float) Math.cos(limbAngle * 0.6662F + Math.PI) * 1.4F * limbDistance;
        poseArm(standinRightArmPose, field_3401, field_27433, true);
        poseArm(standinLeftArmPose, field_27433, field_3401, false);
        hat.method_17138(field_3398);
    }

    private void poseArm(class_573 pose, class_630 arm, class_630 other, boolean right) {
        // Only ITEM and CROSSBOW_HOLD move an arm here; EMPTY keeps the walk swing. Minecraft's
        // other arm poses have no branch in this stub.
        if (pose == class_573.field_3410) {
            arm.field_3654 = arm.field_3654 * 0.5F - 0.31415927F;
        } else if (pose == class_573.field_3408) {
            // Minecraft's CrossbowPosing.hold: both arms raised toward where the head looks.
            arm.field_3675 = (right ? -0.3F : 0.3F) + field_3398.field_3675;
            other.field_3675 = (right ? 0.6F : -0.6F) + field_3398.field_3675;
            arm.field_3654 = -1.5707964F + field_3398.field_3654 + 0.1F;
            other.field_3654 = -1.5F + field_3398.field_3654;
        }
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        for (class_630 part : new class_630[] {field_3398, hat, field_3391, field_3401, field_27433, rightLeg, leftLeg}) {
            part.method_22699(matrices, vertices, light, overlay, color);
        }
    }

    /** How an arm is held. */
    public enum class_573 {
        /**
         * Minecraft's ArmPose also has values for blocking, bows, spears, spyglasses and others;
         * this stub has only these three.
         */
        field_3409, // EMPTY
        field_3410, // ITEM
        field_3408  // CROSSBOW_HOLD
    }
}
