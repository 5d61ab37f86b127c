// Stand-in for Minecraft's LootTable (class_52), not the real class.
package net.minecraft;

/** A loot table; the mod only names tables by key, so the stand-in carries nothing. */
public final class class_52 {
    private class_52() {}
}
