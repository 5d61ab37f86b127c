// Stand-in for Minecraft's StateManager (class_2689), not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/** Holds an owner's properties and hands out one shared state object per combination of values. */
public class class_2689<O, S extends class_2688<O, S>> {
    private final O owner;
    private final List<class_2769<?>> properties;
    private final BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory;
    private final Map<Map<class_2769<?>, Comparable<?>>, S> states = new HashMap<>();
    private final S defaultState;

    class_2689(O owner, List<class_2769<?>> properties, BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
        this.owner = owner;
        this.factory = factory;
        this.properties = List.copyOf(properties);
        Map<class_2769<?>, Comparable<?>> first = new HashMap<>();
        for (class_2769<?> p : properties) {
            first.put(p, p.values().get(0));
        }
        this.defaultState = intern(first);
    }

    S intern(Map<class_2769<?>, Comparable<?>> entries) {
        // States are made only when first asked for here, whereas Minecraft builds every
        // combination when the manager is built.
        return states.computeIfAbsent(Map.copyOf(entries), e -> {
            S state = factory.apply(owner, e);
            state.manager = this;
            return state;
        });
    }

    /** Every combination of property values, as states. */
    public List<S> method_11662() {
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new HashMap<>());
        for (class_2769<?> p : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> c : combos) {
                for (Comparable<?> v : p.values()) {
                    Map<class_2769<?>, Comparable<?>> m = new HashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        List<S> all = new ArrayList<>();
        for (Map<class_2769<?>, Comparable<?>> c : combos) {
            all.add(intern(c));
        }
        return all;
    }

    public S method_11664() {
        return defaultState;
    }

    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();

        class_2690(O owner) {
            this.owner = owner;
        }

        public class_2690<O, S> method_11667(class_2769<?>... added) {
            // Adds properties without Minecraft's checks for duplicate names and for at least two
            // values per property.
            properties.addAll(Arrays.asList(added));
            return this;
        }

        class_2689<O, S> build(BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
            return new class_2689<>(owner, properties, factory);
        }
    }
}
