// Stand-in for Minecraft's DamageTypes (class_8111), not the real class.
package net.minecraft;

/** Damage type keys the mod uses. */
public final class class_8111 {
    public static final class_5321<Object> field_42336 = class_5321.method_29179(
            class_5321.<Object>method_29180(class_2960.method_60656("damage_type")), class_2960.method_60656("lightning_bolt"));

    private class_8111() {
    }
}
