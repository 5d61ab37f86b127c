// Stand-in for Minecraft's PlayerInventory (class_1661), not the real class.
package net.minecraft;

import java.util.List;

/** Player inventory: 36 main slots (0-8 hotbar), 4 armour (36-39), 1 offhand (40). */
public class class_1661 implements class_1263 {
    public final class_2371<class_1799> standinMain = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> standinOffHand = class_2371.method_10213(1, class_1799.field_8037);
    private final List<class_2371<class_1799>> lists = List.of(standinMain, field_7548, standinOffHand);
    public int field_7545;
    public final class_1657 field_7546;

    /**
     * Player inventory shape (36 main, 4 armour, 1 offhand). Merging scans main slots 0-35 in
     * order, while Minecraft first tries the selected hotbar slot and then the offhand.
     */
    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    /** Merges into matching stacks, then fills empty main slots; true if anything was taken. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        // Minecraft tries the selected hotbar slot and the offhand first; this stub merges only
        // into main slots 0-35, lowest index first.
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            class_1799 s = standinMain.get(i);
            if (!s.method_7960() && class_1799.method_31577(s, stack)) {
                int move = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
                if (move > 0) { s.method_7933(move); stack.method_7934(move); }
            }
        }
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            if (standinMain.get(i).method_7960()) {
                int move = Math.min(stack.method_7947(), stack.method_7914());
                standinMain.set(i, stack.method_46651(move));
                stack.method_7934(move);
            }
        }
        if (!stack.method_7960() && stack.method_7947() == before && field_7546.method_7337()) {
            stack.method_7939(0);
            return true;
        }
        return stack.method_7947() < before;
    }

    /** Removes this exact stack object from whichever slot holds it. */
    public void method_7378(class_1799 stack) {
        for (class_2371<class_1799> list : lists) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == stack) { list.set(i, class_1799.field_8037); return; }
            }
        }
    }

    public class_1799 standinMainHandStack() {
        return field_7545 >= 0 && field_7545 < 9 ? standinMain.get(field_7545) : class_1799.field_8037;
    }

    /** Calls each held item's inventoryTick (main, armour, offhand), as Minecraft's updateItems does. */
    public void standinUpdateItems() {
        for (class_2371<class_1799> list : lists) {
            for (int i = 0; i < list.size(); i++) {
                class_1799 s = list.get(i);
                if (!s.method_7960()) s.method_7909().method_7888(s, field_7546.method_37908(), field_7546, i, field_7545 == i && list == standinMain);
            }
        }
    }

    private class_2371<class_1799> listFor(int slot) {
        return slot < 36 ? standinMain : slot < 40 ? field_7548 : standinOffHand;
    }

    private int indexFor(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    @Override
    public int method_5439() { return 41; }

    @Override
    public boolean method_5442() {
        return lists.stream().allMatch(list -> list.stream().allMatch(class_1799::method_7960));
    }

    @Override
    public void method_5448() {
        lists.forEach(class_2371::clear);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot < 0 || slot >= 41 ? class_1799.field_8037 : listFor(slot).get(indexFor(slot));
    }

    @Override
    public void method_5447(int slot, class_1799 stack) { listFor(slot).set(indexFor(slot), stack); }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 s = method_5438(slot);
        if (!s.method_7960()) method_5447(slot, class_1799.field_8037);
        return s;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 s = method_5438(slot);
        if (s.method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 taken = s.method_46651(Math.min(amount, s.method_7947()));
        s.method_7934(taken.method_7947());
        if (s.method_7960()) method_5447(slot, class_1799.field_8037);
        return taken;
    }

    /**
     * Only the owning player passes here; Minecraft instead lets any player within 8 blocks of a
     * not-removed owner use it.
     */
    @Override
    public boolean method_5443(class_1657 player) { return player == field_7546; }

    /**
     * Empty here, while Minecraft's inventory counts each call in a change counter.
     */
    @Override
    public void method_5431() { }
}
