// Stand-in for Minecraft's PlayerAbilities (class_1656), not the real class.
package net.minecraft;

/** Player abilities; creative mode is what the mod reads. */
public class class_1656 {
    public boolean field_7477;
}
