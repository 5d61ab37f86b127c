// Stand-in for Minecraft's ActiveTargetGoal (class_1400), not the real class.
package net.minecraft;

import java.util.function.Predicate;
import org.jetbrains.annotations.Nullable;

/** Targets the nearest entity of a class within follow range that passes the predicate. */
public class class_1400<T extends class_1309> extends class_1405 {
    private final Class<T> targetClass;
    private final int reciprocalChance;
    @Nullable private final Predicate<class_1309> predicate;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        this(mob, targetClass, 10, checkVisibility, false, null);
    }

    /**
     * checkCanNavigate is ignored in this stub; in Minecraft it also makes an entity count as a
     * target only if a path to it can be found.
     */
    public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility,
            boolean checkCanNavigate, @Nullable Predicate<class_1309> predicate) {
        super(mob, checkVisibility);
        this.targetClass = targetClass;
        this.reciprocalChance = reciprocalChance;
        this.predicate = predicate;
    }

    @Override
    public boolean method_6264() {
        if (reciprocalChance > 0 && mob.method_59922().method_43048(reciprocalChance) != 0) return false;
        double range = followRange();
        class_1309 best = null;
        double bestD = Double.MAX_VALUE;
        for (T e : mob.method_37908().method_8390(targetClass, mob.method_5829().method_1009(range, 4.0, range),
                e -> true)) {
            if (!canTrack(e) || (predicate != null && !predicate.test(e))) continue;
            double d = mob.method_5858(e);
            if (d > range * range || d >= bestD) continue;
            if (checkVisibility && !mob.method_5985().method_6369(e)) continue;
            best = e;
            bestD = d;
        }
        target = best;
        return best != null;
    }

    @Override
    public void method_6269() {
        mob.method_5980(target);
        super.method_6269();
    }
}
