// Stand-in for Fabric API's KeyBindingHelper, not the real class.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

/** Key bindings list themselves when built (class_304); registering just hands the binding back. */
public final class KeyBindingHelper {
    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        return keyBinding;
    }
}
