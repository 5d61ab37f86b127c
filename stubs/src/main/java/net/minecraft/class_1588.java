// Stand-in for Minecraft's HostileEntity (class_1588), not the real class.
package net.minecraft;

/** A mob that is a {@link class_1569} Monster. */
public abstract class class_1588 extends class_1308 implements class_1569 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 5;
    }

    /** Mob attributes plus attack damage 2. */
    public static class_5132.class_5133 method_26918() {
        return class_1308.method_26828().method_26868(class_5134.field_23721, 2.0);
    }
}
