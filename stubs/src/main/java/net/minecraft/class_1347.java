// Stand-in for Minecraft's SwimGoal (class_1347), not the real class.
package net.minecraft;

import java.util.EnumSet;

/** Keeps the mob afloat: while its feet are in water it rises a little most ticks. */
public class class_1347 extends class_1352 {
    private final class_1308 mob;

    public class_1347(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_4134.field_18407));
    }

    @Override
    public boolean method_6264() {
        return mob.method_37908().method_8320(mob.method_24515()).method_27852(class_2246.field_10382);
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        if (mob.method_59922().method_43057() < 0.8F) {
            class_243 v = mob.method_18798();
            mob.method_18800(v.field_1352, Math.max(v.field_1351, 0.0) + 0.04, v.field_1350);
        }
    }
}
