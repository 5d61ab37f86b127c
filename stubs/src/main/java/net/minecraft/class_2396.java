// Stand-in for Minecraft's ParticleType (class_2396), not the real class.
package net.minecraft;

/** A kind of particle whose effects are of type T (looks only). */
public class class_2396<T extends class_2394> {
    @Override
    public String toString() {
        class_2960 id = class_7923.standinParticleType.method_10221(this);
        return "ParticleType[" + id + "]";
    }
}
