// Stand-in for Minecraft's VillagerDataContainer (class_3851), not the real class.
package net.minecraft;

/** Something that holds villager data. */
public interface class_3851 {
    void method_7195(class_3850 data);

    /** getVillagerData. */
    class_3850 method_7231();
}
