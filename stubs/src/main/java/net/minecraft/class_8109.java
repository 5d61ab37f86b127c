// Stand-in for Minecraft's DamageSources (class_8109), not the real class.
package net.minecraft;

/** Factory of damage sources (one per world). */
public class class_8109 {
    /**
     * Each call builds a new source from a bare id string; Minecraft takes types from its
     * damage-type registry and shares one source per fixed kind.
     */
    private static class_1282 of(String type, class_1297 source, class_1297 attacker) {
        return new class_1282("minecraft:" + type, source, attacker);
    }

    public class_1282 method_48797(class_5321<?> key, class_1297 source, class_1297 attacker) {
        return new class_1282(String.valueOf(key.method_29177()), source, attacker);
    }

    public class_1282 method_48794() { return of("in_fire", null, null); }
    public class_1282 method_48813() { return of("on_fire", null, null); }
    public class_1282 method_48809() { return of("lightning_bolt", null, null); }
    public class_1282 method_48831() { return of("magic", null, null); }
    public class_1282 method_48812(class_1309 attacker) { return of("mob_attack", attacker, attacker); }
    public class_1282 method_48802(class_1657 attacker) { return of("player_attack", attacker, attacker); }
    public class_1282 method_48800(class_1297 source, class_1309 attacker) { return of("mob_projectile", source, attacker); }
    public class_1282 method_48803(class_1665 source, class_1297 attacker) { return of("arrow", source, attacker); }
    public class_1282 method_48819(class_1297 source, class_1297 attacker) {
        return of(source != null ? "player_explosion" : "explosion", source, attacker);
    }
    public class_1282 standinFall() { return of("fall", null, null); }
}
