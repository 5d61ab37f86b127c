// Stand-in for Minecraft's LootableContainerBlockEntity (class_2621), not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A container block entity with its slots and an optional loot table (key + seed) to fill them. */
public abstract class class_2621 extends class_2586 implements class_8934 {
    private final List<class_1799> stacks;
    private class_5321<class_52> lootTable;
    private long lootTableSeed;

    protected class_2621(class_2591<?> type, class_2338 pos, class_2680 state, int size) {
        super(type, pos, state);
        this.stacks = new ArrayList<>(Collections.nCopies(size, class_1799.field_8037));
    }

    @Override
    public void method_54867(class_5321<class_52> lootTable, long seed) {
        this.lootTable = lootTable;
        this.lootTableSeed = seed;
    }

    /** Host: rolls the loot table (once) into the empty slots on the server, as Minecraft does when it is first opened. */
    public void standinGenerateLoot() {
        if (lootTable == null || field_11863 == null || field_11863.field_9236) return;
        class_5321<class_52> table = lootTable;
        lootTable = null;
        standin.Loot.fill(table.method_29177(), lootTableSeed, stacks);
        method_5431();
    }

    /** Host: the loot table still to be rolled into this container, or null. */
    public class_5321<class_52> standinLootTable() {
        return lootTable;
    }

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public boolean method_5442() {
        return stacks.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public void method_5448() {
        Collections.fill(stacks, class_1799.field_8037);
        method_5431();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks.get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks.set(slot, stack);
        method_5431();
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = stacks.get(slot);
        int n = Math.min(amount, stack.method_7947());
        if (n <= 0) return class_1799.field_8037;
        class_1799 taken = stack.method_46651(n);
        stack.method_7934(n);
        method_5431();
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 old = stacks.get(slot);
        stacks.set(slot, class_1799.field_8037);
        return old;
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return player.method_5707(class_243.method_24953(method_11016())) <= 64.0;
    }
}
