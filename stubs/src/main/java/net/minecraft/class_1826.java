// Stand-in for Minecraft's SpawnEggItem (class_1826), not the real class.
package net.minecraft;

/** Spawns its entity type where it is used on a block. */
public class class_1826 extends class_1792 {
    private final class_1299<? extends class_1308> type;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
    }

    public class_1299<?> method_8015(class_1799 stack) {
        return type;
    }

    /** Spawns the entity on the clicked block's side (server only). */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (!(world instanceof class_3218 server)) return class_1269.field_5812;
        class_2338 pos = context.method_8037().method_10093(context.method_8038());
        class_1308 e = type.method_5883(world);
        if (e == null) return class_1269.field_5811;
        e.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, world.field_9229.method_43057() * 360.0f, 0.0f);
        e.method_5943(server, server.method_8404(e.method_24515()), class_3730.field_16465, null);
        world.method_8649(e);
        class_1657 player = context.method_8036();
        if (player == null || !player.method_31549().field_7477) context.method_8041().method_7934(1);
        return class_1269.field_21466;
    }
}
