// Stand-in for Minecraft's ArmorStandEntity (class_1531), not the real class.
package net.minecraft;

/** The armor stand: a living entity that holds equipment (its display flags are looks only). */
public class class_1531 extends class_1309 {
    public class_1531(class_1299<? extends class_1531> type, class_1937 world) {
        super(type, world);
    }

    public class_1531(class_1937 world, double x, double y, double z) {
        this(class_1299.field_6131, world);
        method_5814(x, y, z);
    }

    /** Vanilla armor stand attributes: the living ones. */
    public static class_5132.class_5133 standinCreateAttributes() {
        return class_1309.standinLivingAttributes();
    }

    public void method_6907(boolean hideBasePlate) {
    }
}
