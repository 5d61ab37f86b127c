// Stand-in for Minecraft's ParticleTypes (class_2398), not the real class.
package net.minecraft;

/** The vanilla particles the mod spawns (looks only). Yarn leaves the fields unnamed: each is registered
 *  under minecraft:<field name>. field_11217 (block) takes a block state. */
public final class class_2398 {
    /**
     * Minecraft registers each of these under the particle's own name, so a lookup by a vanilla
     * particle id finds nothing in this stub.
     */
    public static final class_2400 field_11201 = register("field_11201", new class_2400());
    public static final class_2400 field_11203 = register("field_11203", new class_2400());
    public static final class_2400 field_11204 = register("field_11204", new class_2400());
    public static final class_2400 field_11205 = register("field_11205", new class_2400());
    public static final class_2400 field_11207 = register("field_11207", new class_2400());
    public static final class_2400 field_11208 = register("field_11208", new class_2400());
    public static final class_2400 field_11209 = register("field_11209", new class_2400());
    public static final class_2400 field_11211 = register("field_11211", new class_2400());
    public static final class_2400 field_11214 = register("field_11214", new class_2400());
    public static final class_2400 field_11216 = register("field_11216", new class_2400());
    public static final class_2396<class_2388> field_11217 = register("field_11217", new class_2396<>());
    public static final class_2400 field_11221 = register("field_11221", new class_2400());
    public static final class_2400 field_11224 = register("field_11224", new class_2400());
    public static final class_2400 field_11227 = register("field_11227", new class_2400());
    public static final class_2400 field_11230 = register("field_11230", new class_2400());
    public static final class_2400 field_11231 = register("field_11231", new class_2400());
    public static final class_2400 field_11236 = register("field_11236", new class_2400());
    public static final class_2400 field_11237 = register("field_11237", new class_2400());
    public static final class_2400 field_11239 = register("field_11239", new class_2400());
    public static final class_2400 field_11240 = register("field_11240", new class_2400());
    public static final class_2400 field_11248 = register("field_11248", new class_2400());
    public static final class_2400 field_11249 = register("field_11249", new class_2400());
    public static final class_2400 field_11251 = register("field_11251", new class_2400());
    public static final class_2400 field_17430 = register("field_17430", new class_2400());
    public static final class_2400 field_17909 = register("field_17909", new class_2400());
    public static final class_2400 field_22246 = register("field_22246", new class_2400());
    public static final class_2400 field_23190 = register("field_23190", new class_2400());
    public static final class_2400 field_28013 = register("field_28013", new class_2400());
    public static final class_2400 field_28479 = register("field_28479", new class_2400());
    public static final class_2400 field_29644 = register("field_29644", new class_2400());

    private class_2398() {
    }

    /**
     * Fills class_7923.standinParticleType at class load in field order; Minecraft's types take an
     * always-show flag and codecs in their constructors, which these bare instances lack.
     */
    private static <T extends class_2396<?>> T register(String name, T type) {
        return class_2378.method_10230(class_7923.standinParticleType, class_2960.method_60656(name), type);
    }
}
