// Stand-in for Minecraft's PlayerEntityRenderer (class_1007), not the real class.
package net.minecraft;

/** Renders client players with the player model; picks each arm's pose from the held items. */
public class class_1007 extends class_922<class_742, class_591<class_742>> {
    private static final class_2960 SKIN = class_2960.method_60656("textures/entity/player/wide/steve.png");

    public class_1007(class_5617.class_5618 ctx, boolean slim) {
        super(ctx, new class_591<>(class_5607.method_32110(
                class_572.method_32011(class_5605.field_27715, 0.0F), 64, 64).method_32109(), slim), 0.5F);
    }

    @Override
    public void method_3936(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        field_4737.standinRightArmPose = method_4210(player, class_1268.field_5808);
        field_4737.standinLeftArmPose = method_4210(player, class_1268.field_5810);
        super.method_3936(player, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(class_742 player) {
        return SKIN;
    }

    /** The pose of the arm holding that hand's stack (main hand = right arm here). */
    public static class_572.class_573 method_4210(class_742 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        class_572.class_573 pose = stack.method_7960() ? class_572.class_573.field_3409 : class_572.class_573.field_3410;
        return pose;
    }
}
