// Stand-in host: the one registry implementation (id <-> key <-> value <-> entry, in registration order).
package standin;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7922;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class SimpleRegistry<T> implements class_7922<T>, class_7225.class_7226<T> {
    /** Every registry by its registry id (static ones from class_7923 and data-driven ones made on demand). */
    private static final Map<class_2960, SimpleRegistry<?>> ALL = new HashMap<>();
    /** The one DynamicRegistryManager of the game (see class_5455.standinShared()). */
    public static final class_5455 MANAGER = new class_5455() {
    };

    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    /** A registry; defaultId (may be null) is what unknown ids and values fall back to. */
    public SimpleRegistry(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
        this.key = key;
        this.defaultId = defaultId;
        synchronized (ALL) {
            ALL.put(key.method_29177(), this);
        }
    }

    /** The registry with that key, created empty if nobody made it yet. */
    @SuppressWarnings("unchecked")
    public static <E> SimpleRegistry<E> byKey(class_5321<? extends class_2378<? extends E>> key) {
        synchronized (ALL) {
            SimpleRegistry<?> r = ALL.get(key.method_29177());
            if (r == null) r = new SimpleRegistry<>((class_5321<class_2378<E>>) (class_5321<?>) key, null);
            return (SimpleRegistry<E>) r;
        }
    }

    @Override
    public class_6880.class_6883<T> standinAdd(class_5321<T> entryKey, T value) {
        class_2960 id = entryKey.method_29177();
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.method_29177());
        class_6880.class_6883<T> ref = new class_6880.class_6883<>(entryKey, value);
        byId.put(id, ref);
        // A value already registered under another id has its reverse mapping silently replaced
        // here, while the game's registry rejects a duplicate value with an IllegalStateException.
        byValue.put(value, ref);
        return ref;
    }

    @Override
    public class_5321<? extends class_2378<T>> method_30517() {
        return key;
    }

    @Override
    public class_2960 method_10221(T value) {
        class_6880.class_6883<T> ref = byValue.get(value);
        return ref == null ? defaultId : ref.method_40237().method_29177();
    }

    @Override
    public T method_10223(class_2960 id) {
        class_6880.class_6883<T> ref = byId.get(id);
        if (ref == null && defaultId != null) ref = byId.get(defaultId);
        return ref == null ? null : ref.comp_349();
    }

    @Override
    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> k) {
        return Optional.ofNullable(byId.get(k.method_29177()));
    }

    @Override
    public Optional<class_6880.class_6883<T>> method_46746(class_5321<T> k) {
        return method_40264(k);
    }

    @Override
    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    @Override
    public Set<class_2960> method_10235() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Iterator<T> iterator() {
        return new ArrayList<>(byId.values()).stream().map(class_6880.class_6883::comp_349).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.method_29177() + ", " + byId.size() + " entries]";
    }
}
