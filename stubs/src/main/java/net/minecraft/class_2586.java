// Stand-in for Minecraft's BlockEntity (class_2586), not the real class.
package net.minecraft;

public abstract class class_2586 {
    protected class_1937 field_11863;
    private final class_2591<?> type;
    private final class_2338 pos;
    private class_2680 cachedState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos.method_10062();
        this.cachedState = state;
    }

    public class_2591<?> method_11017() {
        return type;
    }

    public class_2338 method_11016() {
        return pos;
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    void setCachedState(class_2680 state) {
        this.cachedState = state;
    }

    public void method_31662(class_1937 world) {
        this.field_11863 = world;
    }

    /** Chunk saving and comparators are not modelled; the data itself lives in the block entity. */
    public void method_5431() {
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
    }

    public class_2487 method_16887(class_7225.class_7874 registries) {
        return new class_2487();
    }

    public class_2596<class_2602> method_38235() {
        return null;
    }

    /** Host: the block entity's saved NBT (writeNbt). */
    public class_2487 standinWrite(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        return nbt;
    }

    /** Host: loads saved NBT into this block entity (readNbt). */
    public void standinRead(class_2487 nbt, class_7225.class_7874 registries) {
        method_11014(nbt, registries);
    }
}
