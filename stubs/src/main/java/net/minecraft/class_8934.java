// Stand-in for Minecraft's LootableInventory (class_8934), not the real class.
package net.minecraft;

/** An inventory that may carry a loot table key and seed (chests). */
public interface class_8934 extends class_1263 {
    class_2338 method_11016();

    /** setLootTable(key, seed). */
    void method_54867(class_5321<class_52> lootTable, long seed);
}
