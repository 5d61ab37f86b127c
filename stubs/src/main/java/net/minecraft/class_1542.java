// Stand-in for Minecraft's ItemEntity (class_1542), not the real class.
package net.minecraft;

/** A dropped stack: falls (gravity 0.04, drag 0.98), is picked up by overlapping players after its delay, despawns after 6000 ticks. */
public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.standinItem, world);
        method_5814(x, y, z);
        this.stack = stack;
        method_18800(field_5974.method_43058() * 0.2 - 0.1, 0.2, field_5974.method_43058() * 0.2 - 0.1);
    }

    public class_1799 standinStack() { return stack; }

    public void standinSetPickupDelay(int ticks) { pickupDelay = ticks; }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (stack.method_7960()) { method_31472(); return; }
        if (pickupDelay > 0) pickupDelay--;
        class_243 v = method_18798();
        if (!method_5740()) v = v.method_1031(0, -0.04, 0);
        standinMove(v);
        class_243 a = method_18798();
        // Ground friction is fixed at 0.6 here, whereas Minecraft uses the block below, so items
        // slide further on ice; items here also never bounce or float in water.
        double h = method_24828() ? 0.98 * 0.6 : 0.98;
        method_18800(a.field_1352 * h, a.field_1351 * 0.98, a.field_1350 * h);
        if (method_37908().field_9236) return;
        if (field_6012 >= 6000) { method_31472(); return; }
        if (pickupDelay == 0) {
            for (class_1657 p : method_37908().method_8390(class_1657.class, method_5829().method_1009(1.0, 0.5, 1.0), p -> p.method_5805())) {
                p.method_31548().method_7394(stack);
                if (stack.method_7960()) { method_31472(); return; }
            }
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        // Only the delay is saved, as an int; Minecraft writes it as a short and also saves the
        // stack.
        nbt.method_10569("PickupDelay", pickupDelay);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        pickupDelay = nbt.method_10550("PickupDelay");
    }
}
