// Stand-in for Minecraft's TradedItem (class_9306), not the real class.
package net.minecraft;

/** An item and count a villager asks for in a trade. */
public final class class_9306 {
    private final class_1792 item;
    private final int count;

    public class_9306(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public class_9306(class_1935 item) {
        this(item, 1);
    }

    /** itemStack: the stack this asks for. */
    public class_1799 standinStack() {
        return new class_1799(item, count);
    }

    public class_1792 standinItem() {
        return item;
    }

    public int standinCount() {
        return count;
    }
}
