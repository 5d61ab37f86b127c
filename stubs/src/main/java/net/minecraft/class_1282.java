// Stand-in for Minecraft's DamageSource (class_1282), not the real class.
package net.minecraft;

/** A damage cause: its type name, the direct source entity and the attacker. */
public class class_1282 {
    private final String type;
    private final class_1297 source, attacker;

    public class_1282(String type, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public class_1297 method_5526() { return source; }

    public class_1297 method_5529() { return attacker; }

    /** The damage type id, e.g. "minecraft:arrow". */
    public String standinType() { return type; }

    @Override
    public String toString() { return "DamageSource(" + type + ")"; }
}
