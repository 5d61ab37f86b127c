// Stand-in for Minecraft's EntityView (class_1924), not the real class.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public interface class_1924 {
    <T extends class_1297> List<T> method_8390(Class<T> entityClass, class_238 box, Predicate<? super T> predicate);

    List<? extends class_1657> method_18456();

    default <T extends class_1297> List<T> method_18467(Class<T> entityClass, class_238 box) {
        return method_8390(entityClass, box, e -> !e.method_7325());
    }

    default class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 closest = null;
        double best = Double.MAX_VALUE;
        for (class_1657 p : method_18456()) {
            double d = p.method_5858(entity);
            if (!p.method_7325() && (maxDistance < 0.0 || d < maxDistance * maxDistance) && d < best) {
                best = d;
                closest = p;
            }
        }
        return closest;
    }
}
