// Stand-in for Minecraft's ItemDispenserBehavior (class_2347), not the real class.
package net.minecraft;

/** Default behaviour: drops one item out of the dispenser's front. */
public class class_2347 implements class_2357 {
    @Override
    public class_1799 standinDispense(class_2342 pointer, class_1799 stack) {
        class_1799 rest = method_10135(pointer, stack);
        method_10136(pointer);
        method_10013(pointer, pointer.comp_1969().method_11654(class_2315.field_10918));
        return rest;
    }

    /** Plays the dispense sound (world event 1000). */
    protected void method_10136(class_2342 pointer) {
        pointer.comp_1967().method_20290(1000, pointer.comp_1968(), 0);
    }

    /** Puffs smoke out of the given face (world event 2000). */
    protected void method_10013(class_2342 pointer, class_2350 side) {
        pointer.comp_1967().method_20290(2000, pointer.comp_1968(), side.method_10146());
    }

    protected class_1799 method_10135(class_2342 pointer, class_1799 stack) {
        class_2350 dir = pointer.comp_1969().method_11654(class_2315.field_10918);
        class_243 c = pointer.method_53906();
        class_1542 drop = new class_1542(pointer.comp_1967(), c.method_10216() + dir.method_10148() * 0.7,
                c.method_10214() + dir.method_10164() * 0.7, c.method_10215() + dir.method_10165() * 0.7, stack.method_46651(1));
        stack.method_7934(1);
        pointer.comp_1967().method_8649(drop);
        return stack;
    }
}
