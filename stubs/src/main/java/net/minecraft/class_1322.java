// Stand-in for Minecraft's EntityAttributeModifier (class_1322), not the real class.
package net.minecraft;

/** A modifier on an attribute, identified by id. */
public record class_1322(class_2960 comp_2447, double comp_2449, class_1323 comp_2450) {
    /** How a modifier combines with the base value. */
    public enum class_1323 {
        field_6328, // ADD_VALUE
        field_6330, // ADD_MULTIPLIED_BASE
        field_6331  // ADD_MULTIPLIED_TOTAL
    }
}
