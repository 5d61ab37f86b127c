// Stand-in for Minecraft's VillagerEntity (class_1646), not the real class.
package net.minecraft;

/** A villager: holds its villager data (type, profession, level), plains/none/1 at first. */
public class class_1646 extends class_3988 implements class_3851 {
    private class_3850 villagerData = new class_3850(class_3854.field_17073, class_3852.field_17051, 1);

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) {
        super(type, world);
    }

    /** Vanilla villager attributes: mob attributes with movement speed 0.5. */
    public static class_5132.class_5133 standinCreateAttributes() {
        return class_1308.method_26828().method_26868(class_5134.field_23719, 0.5);
    }

    @Override
    public void method_7195(class_3850 data) {
        this.villagerData = data;
    }

    @Override
    public class_3850 method_7231() {
        return villagerData;
    }
}
