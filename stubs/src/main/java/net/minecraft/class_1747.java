// Stand-in for Minecraft's BlockItem (class_1747), not the real class.
package net.minecraft;

/** The item of a block; placing it is the host's use-on-block. */
public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        class_1792.standinPutBlockItem(block, this);
    }

    @Override
    public String method_7876() {
        return super.method_7876().replaceFirst("^item\\.", "block.");
    }

    /** useOnBlock: places the block against the clicked side (placement state from the block, if it can stand there). */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1750 ctx = new class_1750(context);
        class_1937 world = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        if (!world.method_8320(pos).method_26215()) return class_1269.field_5814;
        class_2680 state = block.method_9605(ctx);
        if (state == null || !state.method_26184(world, pos)) return class_1269.field_5814;
        world.method_8652(pos, state, 3);
        block.method_9567(world, pos, state, ctx.method_8036(), ctx.method_8041());
        class_1657 player = ctx.method_8036();
        if (player == null || !player.method_31549().field_7477) ctx.method_8041().method_7934(1);
        return class_1269.method_29236(world.field_9236);
    }
}
