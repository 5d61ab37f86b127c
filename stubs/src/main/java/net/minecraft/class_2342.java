// Stand-in for Minecraft's BlockPointer (class_2342), not the real class.
package net.minecraft;

/** Where a dispenser acts: its world, position, state and block entity. */
public record class_2342(class_3218 comp_1967, class_2338 comp_1968, class_2680 comp_1969, class_2601 comp_1970) {
    public class_243 method_53906() {
        return class_243.method_24953(comp_1968);
    }
}
