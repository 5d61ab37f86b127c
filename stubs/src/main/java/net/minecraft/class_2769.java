// Stand-in for Minecraft's Property (class_2769), not the real class.
package net.minecraft;

import java.util.List;

/** A named block-state property with its ordered list of allowed values. */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    List<T> values() {
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
