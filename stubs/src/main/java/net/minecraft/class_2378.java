// Stand-in for Minecraft's Registry (class_2378), not the real class.
package net.minecraft;

import java.util.Optional;
import java.util.Set;

/** Maps ids and keys to values both ways. The implementation is standin.SimpleRegistry. */
public interface class_2378<T> extends Iterable<T> {
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        return method_39197(registry, class_5321.method_29179(registry.method_30517(), id), entry);
    }

    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        registry.standinAdd(key, entry);
        return entry;
    }

    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T entry) {
        return registry.standinAdd(class_5321.method_29179(registry.method_30517(), id), entry);
    }

    /** Adds the value under the key (the stand-in's only way to fill a registry). */
    class_6880.class_6883<T> standinAdd(class_5321<T> key, T value);

    /** getKey: this registry's own key. */
    class_5321<? extends class_2378<T>> method_30517();

    /** getId (null if absent). */
    class_2960 method_10221(T value);

    /** get(id) (null if absent, or the default entry of a defaulted registry). */
    T method_10223(class_2960 id);

    /** getEntry(key). */
    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key);

    default class_6880.class_6883<T> method_40290(class_5321<T> key) {
        return method_40264(key).orElseThrow(() -> new IllegalStateException("Missing key in " + method_30517() + ": " + key));
    }

    /** containsId. */
    boolean method_10250(class_2960 id);

    /** getIds. */
    Set<class_2960> method_10235();
}
