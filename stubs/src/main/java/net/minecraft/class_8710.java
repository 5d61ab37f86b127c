// Stand-in for Minecraft's CustomPayload (class_8710), not the real class.
package net.minecraft;

/** A mod packet; its Id names it and picks the registered codec. */
public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    /** Id. */
    record class_9154<T extends class_8710>(class_2960 comp_2242) {
    }
}
