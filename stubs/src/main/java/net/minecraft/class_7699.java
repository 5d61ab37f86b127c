// Stand-in for Minecraft's FeatureSet (class_7699), not the real class.
package net.minecraft;

/** A set of enabled feature flags (the stand-in only has the vanilla set). */
public final class class_7699 {
    private final String name;

    class_7699(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "FeatureSet[" + name + "]";
    }
}
