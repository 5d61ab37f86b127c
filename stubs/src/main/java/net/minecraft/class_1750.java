// Stand-in for Minecraft's ItemPlacementContext (class_1750), not the real class.
package net.minecraft;

/** A use-on-block context for placing: the position is the clicked block if air, else its neighbour. */
public class class_1750 extends class_1838 {
    private final class_2338 placePos;

    public class_1750(class_1838 context) {
        this(context.method_8045(), context.method_8036(), context.method_20287(), context.method_8041(), context.method_30344());
    }

    public class_1750(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(world, player, hand, stack, hit);
        class_2338 clicked = hit.method_17777();
        this.placePos = world.method_8320(clicked).method_26215() ? clicked : clicked.method_10093(hit.method_17780());
    }

    @Override
    public class_2338 method_8037() {
        return placePos;
    }

    /** getPlayerLookDirection: the direction the player's look vector points most along. */
    public class_2350 method_7715() {
        class_1657 p = method_8036();
        if (p == null) return class_2350.field_11043;
        class_243 look = p.method_5720();
        return class_2350.method_10142(look.field_1352, look.field_1351, look.field_1350);
    }
}
