// Stand-in for Minecraft's Heightmap (class_2902), not the real class.
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        field_13194 // WORLD_SURFACE_WG: highest non-air block
    }
}
