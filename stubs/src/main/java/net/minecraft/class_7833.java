// Stand-in for Minecraft's RotationAxis (class_7833), not the real class.
package net.minecraft;

import org.joml.Quaternionf;

/** An axis that turns an angle into a rotation quaternion. */
@FunctionalInterface
public interface class_7833 {
    class_7833 field_40714 = rad -> new Quaternionf().rotationX(rad);
    class_7833 field_40716 = rad -> new Quaternionf().rotationY(rad);
    class_7833 field_40718 = rad -> new Quaternionf().rotationZ(rad);

    /** Rotation by radians (Mojang name kept in intermediary). */
    Quaternionf rotation(float rad);

    /** Rotation by degrees. */
    default Quaternionf rotationDegrees(float deg) {
        return rotation((float) Math.toRadians(deg));
    }
}
