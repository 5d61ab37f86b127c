// Stand-in for Minecraft's Identifier (class_2960), not the real class.
package net.minecraft;

import com.mojang.serialization.Codec;

/** A namespaced id `ns:path`; the namespace defaults to `minecraft`. */
public final class class_2960 implements Comparable<class_2960> {
    public static final Codec<class_2960> field_25139 = Codec.STRING.xmap(class_2960::method_60654, class_2960::toString);

    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    public static class_2960 method_60656(String path) {
        return new class_2960("minecraft", path);
    }

    /** Parses `ns:path` (or `path`, in the minecraft namespace). */
    public static class_2960 method_60654(String id) {
        // This stub accepts any characters in the namespace and path, unlike Minecraft's
        // Identifier, which rejects invalid characters with an InvalidIdentifierException.
        int i = id.indexOf(':');
        return i < 0 ? method_60656(id) : new class_2960(i == 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1));
    }

    /** tryParse: null when the text is empty. */
    public static class_2960 method_12829(String id) {
        return id == null || id.isEmpty() ? null : method_60654(id);
    }

    public String method_12836() {
        return namespace;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public int compareTo(class_2960 o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
}
