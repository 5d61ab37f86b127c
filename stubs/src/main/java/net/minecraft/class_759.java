// Stand-in for Minecraft's HeldItemRenderer (class_759), not the real class.
package net.minecraft;

/** First-person hands: tracks the shown stacks and their equip (raise/lower) progress; drawing is looks-only. */
public class class_759 {
    private final class_310 client;
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;
    private float equipProgressMainHand;
    private float equipProgressOffHand;
    private final java.util.List<class_1306> armsDrawn = new java.util.ArrayList<>();

    public class_759(class_310 client) {
        this.client = client;
    }

    /** Draws both first-person hands (looks-only); the bare arms drawn in the frame are recorded. */
    public void method_22976(float tickDelta, class_4587 matrices, class_4597.class_4598 vertexConsumers, class_746 player, int light) {
        armsDrawn.clear();
        matrices.method_22903();
        matrices.method_22909();
    }

    protected void method_3219(class_4587 matrices, class_4597 vertexConsumers, int light, float equipProgress,
            float swingProgress, class_1306 arm) {
        armsDrawn.add(arm);
    }

    /** The bare arms (method_3219) drawn in the last frame, in order. */
    public java.util.List<class_1306> standinArmsDrawn() {
        return armsDrawn;
    }

    /** Minecraft's per-tick update: a changed stack lowers the hand, then the new stack is raised. */
    public void method_3220() {
        class_746 player = client.field_1724;
        class_1799 main = player.method_6047();
        class_1799 off = player.method_6079();
        if (class_1799.method_7973(mainHand, main)) mainHand = main;
        if (class_1799.method_7973(offHand, off)) offHand = off;
        equipProgressMainHand += clamp((mainHand == main ? 1.0F : 0.0F) - equipProgressMainHand);
        equipProgressOffHand += clamp((offHand == off ? 1.0F : 0.0F) - equipProgressOffHand);
        if (equipProgressMainHand < 0.1F) mainHand = main;
        if (equipProgressOffHand < 0.1F) offHand = off;
    }

    private static float clamp(float step) {
        return Math.max(-0.4F, Math.min(0.4F, step));
    }

    /** How far that hand is raised: 1 fully shown, 0 fully lowered. */
    public float standinEquipProgress(class_1268 hand) {
        return hand == class_1268.field_5808 ? equipProgressMainHand : equipProgressOffHand;
    }
}
