// Stand-in for Minecraft's ItemScatterer (class_1264), not the real class.
package net.minecraft;

/** Drops an inventory's contents as item entities. */
public final class class_1264 {
    private class_1264() {}

    public static void method_5451(class_1937 world, class_2338 pos, class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) continue;
            class_1542 item = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                    pos.method_10260() + 0.5, stack.method_7972());
            world.method_8649(item);
            inventory.method_5447(i, class_1799.field_8037);
        }
    }
}
