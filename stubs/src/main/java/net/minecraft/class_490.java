// Stand-in for Minecraft's InventoryScreen (class_490), not the real class.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Only its entity-preview helper is used; drawing an entity is looks-only. */
public final class class_490 {
    private class_490() {}

    public static void method_48472(class_332 context, float x, float y, float size, Vector3f translation,
            Quaternionf rotation, Quaternionf cameraRotation, class_1309 entity) {
    }
}
