// Stand-in for Minecraft's ExperienceOrbEntity (class_1303), not the real class.
package net.minecraft;

/** An experience orb holding an amount; falls like an item and despawns after 6000 ticks. */
public class class_1303 extends class_1297 {
    private static final int[] SIZES = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3, 1};
    private int amount;

    public class_1303(class_1299<? extends class_1303> type, class_1937 world) {
        super(type, world);
    }

    public class_1303(class_1937 world, double x, double y, double z, int amount) {
        super(class_1299.standinExperienceOrb, world);
        method_5814(x, y, z);
        this.amount = amount;
    }

    /** Spawns orbs totalling {@code amount}, split into the vanilla orb sizes. */
    public static void method_31493(class_3218 world, class_243 pos, int amount) {
        while (amount > 0) {
            int size = 1;
            for (int s : SIZES) if (amount >= s) { size = s; break; }
            amount -= size;
            world.method_8649(new class_1303(world, pos.field_1352, pos.field_1351, pos.field_1350, size));
        }
    }

    public int standinAmount() { return amount; }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_243 v = method_18798();
        if (!method_5740()) v = v.method_1031(0, -0.03, 0);
        standinMove(v);
        method_18799(method_18798().method_1021(0.98));
        if (field_6012 >= 6000) method_31472();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Value", amount);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        amount = nbt.method_10550("Value");
    }
}
