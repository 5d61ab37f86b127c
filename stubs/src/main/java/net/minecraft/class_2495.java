// Stand-in for Minecraft's NbtIntArray (class_2495), not the real class.
package net.minecraft;

import java.util.Arrays;

public class class_2495 implements class_2520 {
    private final int[] value;

    public class_2495(int[] value) {
        this.value = value;
    }

    /** getIntArray. */
    public int[] method_10588() {
        return value;
    }

    @Override
    public byte method_10711() {
        return 11;
    }

    @Override
    public class_2495 method_10707() {
        return new class_2495(value.clone());
    }

    @Override
    public String method_10714() {
        // Gives Java's "[1, 2, 3]" form here, whereas Minecraft's asString gives SNBT such as
        // "[I;1,2,3]".
        return Arrays.toString(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2495 a && Arrays.equals(a.value, value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        return "[I;" + method_10714().substring(1);
    }
}
