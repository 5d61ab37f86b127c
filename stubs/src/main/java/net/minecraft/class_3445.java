// Stand-in for Minecraft's Stat (class_3445), not the real class.
package net.minecraft;

/** A statistic: a stat type applied to one value (an item, a block, or a custom id). */
public final class class_3445<T> {
    private final class_3448<T> type;
    private final T value;

    class_3445(class_3448<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() {
        return "Stat[" + type + ":" + value + "]";
    }
}
