// Stand-in for Minecraft's ArrowEntityRenderer (class_954), not the real class.
package net.minecraft;

/** Renders vanilla arrows with the arrow texture. */
public class class_954 extends class_876<class_1667> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/entity/projectiles/arrow.png");

    public class_954(class_5617.class_5618 ctx) {
        super(ctx);
    }

    @Override
    public class_2960 method_3931(class_1667 arrow) {
        return method_4130(arrow);
    }

    public class_2960 method_4130(class_1667 arrow) {
        return TEXTURE;
    }
}
