// Stand-in for Minecraft's State (class_2688), not the real class.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An owner plus one value for each of the owner's properties; states are interned by their manager. */
public abstract class class_2688<O, S extends class_2688<O, S>> {
    protected final O owner;
    final Map<class_2769<?>, Comparable<?>> entries;
    class_2689<O, S> manager;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> entries) {
        this.owner = owner;
        this.entries = entries;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = entries.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        if (!entries.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (!property.values().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        }
        Map<class_2769<?>, Comparable<?>> next = new HashMap<>(entries);
        next.put(property, value);
        return manager.intern(next);
    }

    public <T extends Comparable<T>> S method_28493(class_2769<T> property) {
        List<T> values = property.values();
        T current = method_11654(property);
        return method_11657(property, values.get((values.indexOf(current) + 1) % values.size()));
    }

    @Override
    public String toString() {
        // Prints the entries as a braced HashMap, whereas Minecraft prints the owner and then
        // name=value pairs in square brackets.
        return owner + (entries.isEmpty() ? "" : entries.toString());
    }
}
