// Stand-in for Minecraft's LookAtEntityGoal (class_1361), not the real class.
package net.minecraft;

import java.util.EnumSet;
import org.jetbrains.annotations.Nullable;

/** Now and then looks at the nearest entity of a class within range for 40 to 79 ticks. */
public class class_1361 extends class_1352 {
    private final class_1308 mob;
    private final Class<? extends class_1309> targetType;
    private final float range;
    @Nullable private class_1297 target;
    private int lookTime;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
        this.mob = mob;
        this.targetType = targetType;
        this.range = range;
        method_6265(EnumSet.of(class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // Minecraft first takes the mob's own attack target when it has one; this stub always
        // searches for the nearest entity instead.
        if (mob.method_59922().method_43057() >= 0.02F) return false;
        target = null;
        double best = (double) range * range;
        for (class_1309 e : mob.method_37908().method_8390(targetType, mob.method_5829().method_1009(range, 3.0, range),
                e -> true)) {
            double d = mob.method_5858(e);
            if (e != mob && e.method_5805() && !e.method_7325() && d <= best) {
                best = d;
                target = e;
            }
        }
        return target != null;
    }

    @Override
    public boolean method_6266() {
        return target != null && target.method_5805() && lookTime > 0
            && mob.method_5858(target) <= (double) range * range;
    }

    @Override
    public void method_6269() {
        lookTime = 40 + mob.method_59922().method_43048(40);
    }

    @Override
    public void method_6270() {
        target = null;
    }

    @Override
    public void method_6268() {
        if (target != null && target.method_5805()) {
            mob.method_5988().method_6226(target, 10.0F, mob.method_5978());
            lookTime--;
        }
    }
}
