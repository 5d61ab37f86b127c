// Stand-in for Minecraft's VoxelShape (class_265), not the real class.
package net.minecraft;

import java.util.List;

/** A shape kept as a list of boxes (block-local coordinates, 0..1 per block). */
public class class_265 {
    private final List<class_238> boxes;

    public class_265(List<class_238> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean method_1110() {
        return boxes.isEmpty();
    }

    /** getBoundingBoxes. */
    public List<class_238> method_1090() {
        return boxes;
    }
}
