// Stand-in for Minecraft's GameOptions (class_315), not the real class.
package net.minecraft;

/** Client options: the attack key, the HUD-hidden flag and the FOV setting. */
public class class_315 {
    public boolean field_1842;
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, "key.categories.gameplay");
    /** The FOV option (Minecraft's getFov() option value), in degrees. */
    public int standinFov = 70;
}
