// Stand-in for Minecraft's ItemCooldownManager (class_1796), not the real class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Per-item cooldowns counted in the owner's ticks. */
public class class_1796 {
    private final Map<class_1792, Integer> endTicks = new HashMap<>();
    private int tick;

    public boolean method_7904(class_1792 item) {
        Integer end = endTicks.get(item);
        return end != null && end > tick;
    }

    public void method_7906(class_1792 item, int duration) {
        endTicks.put(item, tick + duration);
    }

    /** One tick passes (called by the player's tick). */
    public void standinTick() {
        tick++;
        endTicks.values().removeIf(end -> end <= tick);
    }
}
