// Stand-in for Minecraft's TagKey (class_6862), not the real class.
package net.minecraft;

/** A tag of a registry; membership is read by standin.Tags from data/<ns>/tags/<registry>/<path>.json. */
public record class_6862<T>(class_5321<? extends class_2378<T>> comp_326, class_2960 comp_327) {
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }
}
