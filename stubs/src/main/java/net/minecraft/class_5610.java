// Stand-in for Minecraft's ModelPartData (class_5610), not the real class.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The definition of one model part: its cuboids, its transform and its named children. */
public class class_5610 {
    private final List<class_5606.Cuboid> cuboids;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(List<class_5606.Cuboid> cuboids, class_5603 transform) {
        this.cuboids = cuboids;
        this.transform = transform;
    }

    /** Adds (or replaces) the child of that name and returns it. */
    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
        class_5610 child = new class_5610(List.copyOf(builder.cuboids), transform);
        children.put(name, child);
        return child;
    }

    /** The child of that name, or null. */
    public class_5610 method_32116(String name) {
        return children.get(name);
    }

    /** Builds the live part tree (Minecraft's createPart). */
    class_630 createPart() {
        Map<String, class_630> parts = new LinkedHashMap<>();
        children.forEach((name, data) -> parts.put(name, data.createPart()));
        class_630 part = new class_630(cuboids, parts);
        part.setTransform(transform.pivotX, transform.pivotY, transform.pivotZ,
                transform.pitch, transform.yaw, transform.roll);
        return part;
    }
}
