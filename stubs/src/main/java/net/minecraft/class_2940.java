// Stand-in for Minecraft's TrackedData (class_2940), not the real class.
package net.minecraft;

/** A key into a DataTracker. */
public class class_2940<T> {
    private final int id;
    private final class_2941<T> handler;

    public class_2940(int id, class_2941<T> handler) {
        this.id = id;
        this.handler = handler;
    }

    public int standinId() {
        return id;
    }
}
