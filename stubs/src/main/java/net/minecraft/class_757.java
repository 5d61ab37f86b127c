// Stand-in for Minecraft's GameRenderer (class_757), not the real class.
package net.minecraft;

/** Owns the camera and the first-person hand renderer; computes the field of view. */
public class class_757 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private final class_759 heldItemRenderer;

    public class_757(class_310 client) {
        this.client = client;
        this.heldItemRenderer = new class_759(client);
    }

    public double method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
        double fov = 70.0;
        if (changingFov) {
            fov = client.field_1690.standinFov;
        }
        return fov;
    }

    /** Minecraft's GameRenderer.tick: updates the held items. */
    public void standinTick() {
        if (client.field_1724 != null) heldItemRenderer.method_3220();
    }

    /** The world part of a frame: camera follows the player, FOV is computed, the hands are drawn. */
    public void standinRenderWorld(float tickDelta) {
        camera.method_19321(client.field_1687, client.field_1724, false, false, tickDelta);
        method_3196(camera, tickDelta, true);
        heldItemRenderer.method_22976(tickDelta, new class_4587(), new class_4597.class_4598(), client.field_1724, 15728880);
    }

    public class_4184 standinCamera() {
        return camera;
    }

    public class_759 standinHeldItemRenderer() {
        return heldItemRenderer;
    }
}
