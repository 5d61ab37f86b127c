// Stand-in for Minecraft's Screen (class_437), not the real class.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

/** A GUI screen: sized and initialised when the client shows it; Escape closes it. */
public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Minecraft's init(client, width, height): called by class_310.method_1507 when shown. */
    public final void standinInit(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_25426();
    }

    protected void method_25426() {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
    }

    /** The dimmed backdrop (looks-only). */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            standinClose();
            return true;
        }
        return false;
    }

    public boolean method_25421() {
        return true;
    }

    /** Minecraft's close(): back to no screen. */
    public void standinClose() {
        field_22787.method_1507(null);
    }
}
