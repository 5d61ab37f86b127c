// Stand-in for Minecraft's DustParticleEffect (class_2390), not the real class.
package net.minecraft;

import org.joml.Vector3f;

/** A coloured dust particle (looks only). */
public class class_2390 implements class_2394 {
    public static final class_2390 field_11188 = new class_2390(new Vector3f(1.0F, 0.0F, 0.0F), 1.0F);

    private final Vector3f color;
    private final float scale;

    public class_2390(Vector3f color, float scale) {
        this.color = color;
        this.scale = scale;
    }
}
