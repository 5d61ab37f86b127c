// Stand-in for Minecraft's GoalSelector (class_1355), not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Goals with priorities (lower number wins). Each tick: running goals that may not continue stop;
 * then each idle goal whose controls are free, or held only by running goals of a higher priority
 * number, and whose canStart is true starts (the goals it displaces stop); then running goals tick.
 * All of this runs every tick (Minecraft runs it every other tick for goals not ticking every tick).
 */
public class class_1355 {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<class_1352.class_4134, Entry> holders = new EnumMap<>(class_1352.class_4134.class);

    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
    }

    public void method_6280(class_1352 goal) {
        for (Entry e : new ArrayList<>(goals)) {
            if (e.goal == goal) {
                if (e.running) stop(e);
                goals.remove(e);
            }
        }
    }

    public void standinTick() {
        for (Entry e : new ArrayList<>(goals)) {
            if (e.running && !e.goal.method_6266()) stop(e);
        }
        for (Entry e : new ArrayList<>(goals)) {
            if (e.running || !goals.contains(e) || !controlsFree(e) || !e.goal.method_6264()) continue;
            for (class_1352.class_4134 c : e.goal.standinControls()) {
                Entry old = holders.get(c);
                if (old != null && old.running) stop(old);
                holders.put(c, e);
            }
            e.running = true;
            e.goal.method_6269();
        }
        for (Entry e : new ArrayList<>(goals)) {
            if (e.running) e.goal.method_6268();
        }
    }

    private boolean controlsFree(Entry e) {
        for (class_1352.class_4134 c : e.goal.standinControls()) {
            Entry holder = holders.get(c);
            if (holder != null && holder.running && holder.priority <= e.priority) return false;
        }
        return true;
    }

    private void stop(Entry e) {
        e.running = false;
        holders.values().removeIf(h -> h == e);
        e.goal.method_6270();
    }

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
