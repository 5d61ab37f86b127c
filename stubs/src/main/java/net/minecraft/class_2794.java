// Stand-in for Minecraft's ChunkGenerator (class_2794), not the real class.
package net.minecraft;

/** Generates nothing itself: the ground height is read from the blocks the world already holds. */
public class class_2794 {
    public int method_20402(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        return world instanceof class_4538 view ? view.method_8624(heightmap, x, z) : world.method_31607();
    }
}
