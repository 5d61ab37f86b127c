// Stand-in for Minecraft's SoundEvent (class_3414), not the real class.
package net.minecraft;

/** A sound, known by its id (sounds are looks only: playing them does nothing). */
public final class class_3414 {
    private final class_2960 id;

    private class_3414(class_2960 id) {
        this.id = id;
    }

    /** of(id). */
    public static class_3414 method_47908(class_2960 id) {
        return new class_3414(id);
    }

    @Override
    public String toString() {
        return "SoundEvent[" + id + "]";
    }
}
