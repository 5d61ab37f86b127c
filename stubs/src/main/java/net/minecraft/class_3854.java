// Stand-in for Minecraft's VillagerType (class_3854), not the real class.
package net.minecraft;

/** A villager's biome type. */
public final class class_3854 {
    public static final class_3854 field_17073 = new class_3854("plains");

    private final String name;

    private class_3854(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
