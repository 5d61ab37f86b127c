// Stand-in for Minecraft's NbtList (class_2499), not the real class.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of NBT elements of one type. */
public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> values = new ArrayList<>();
    private byte type;

    public class_2499() {
    }

    /** The element type (0 while empty). */
    public int method_10601() {
        return values.isEmpty() ? 0 : type;
    }

    @Override
    public class_2520 get(int i) {
        return values.get(i);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public class_2520 set(int i, class_2520 e) {
        check(e);
        return values.set(i, e);
    }

    @Override
    public void add(int i, class_2520 e) {
        check(e);
        values.add(i, e);
    }

    @Override
    public class_2520 remove(int i) {
        return values.remove(i);
    }

    private void check(class_2520 e) {
        if (values.isEmpty()) type = e.method_10711();
        else if (e.method_10711() != type) throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + type);
    }

    public class_2487 method_10602(int i) {
        return i >= 0 && i < values.size() && values.get(i) instanceof class_2487 c ? c : new class_2487();
    }

    @Override
    public byte method_10711() {
        return 9;
    }

    @Override
    public class_2499 method_10707() {
        class_2499 c = new class_2499();
        for (class_2520 e : values) c.add(e.method_10707());
        return c;
    }

    @Override
    public String method_10714() {
        // Uses each element's toString in Java's list format with spaces, whereas Minecraft writes
        // the elements as comma-separated SNBT.
        return values.toString();
    }
}
