// Stand-in for Minecraft's MobVisibilityCache (class_1413), not the real class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Line of sight from the mob's eyes to another entity's eyes, remembered for the rest of the tick:
 * a block with a non-empty collision shape on the line blocks the view.
 */
public class class_1413 {
    private final class_1308 mob;
    private final Map<class_1297, Boolean> seen = new HashMap<>();

    public class_1413(class_1308 mob) {
        this.mob = mob;
    }

    public boolean method_6369(class_1297 entity) {
        return seen.computeIfAbsent(entity, this::lineOfSight);
    }

    void standinClear() {
        seen.clear();
    }

    private boolean lineOfSight(class_1297 other) {
        class_1937 world = mob.method_37908();
        if (other.method_37908() != world) return false;
        double x0 = mob.method_23317(), y0 = mob.method_23320(), z0 = mob.method_23321();
        double dx = other.method_23317() - x0, dy = other.method_23320() - y0, dz = other.method_23321() - z0;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (len > 128.0) return false;
        int steps = (int) Math.ceil(len / 0.2);
        for (int i = 1; i < steps; i++) {
            double t = i / (double) steps;
            class_2338 pos = new class_2338(class_3532.method_15357(x0 + dx * t),
                class_3532.method_15357(y0 + dy * t), class_3532.method_15357(z0 + dz * t));
            class_2680 state = world.method_8320(pos);
            if (!state.method_26215() && !state.method_26220(world, pos).method_1110()) return false;
        }
        return true;
    }
}
