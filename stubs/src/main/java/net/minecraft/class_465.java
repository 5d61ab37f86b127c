// Stand-in for Minecraft's HandledScreen (class_465), not the real class.
package net.minecraft;

/**
 * A screen over a menu (screen handler): centred panel, background then foreground (moved to the
 * panel corner), the slot under the mouse; slot clicks and closing go to the server.
 */
public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_25267;
    protected int field_25268;
    protected int field_25269;
    protected int field_25270;
    protected final T field_2797;
    protected final class_2561 field_29347;
    protected int field_2776;
    protected int field_2800;
    protected class_1735 field_2787;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = class_2561.method_43471("container.inventory");
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = this.field_2779 - 94;
    }

    @Override
    protected void method_25426() {
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22903();
        context.method_51448().method_46416(field_2776, field_2800, 0.0F);
        field_2787 = slotAt(mouseX, mouseY);
        method_2388(context, mouseX, mouseY);
        context.method_51448().method_22909();
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0x404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0x404040, false);
    }

    protected void method_2380(class_332 context, int x, int y) {
        if (field_2787 != null && field_2787.method_7681()) {
            context.method_51446(field_22793, field_2787.method_7677(), x, y);
        }
    }

    /** The slot whose 16x16 box (plus a 1 px border) is under the mouse, or null. */
    private class_1735 slotAt(double mouseX, double mouseY) {
        double px = mouseX - field_2776;
        double py = mouseY - field_2800;
        for (class_1735 slot : field_2797.field_7761) {
            if (px >= slot.field_7873 - 1 && px < slot.field_7873 + 17 && py >= slot.field_7872 - 1 && py < slot.field_7872 + 17) {
                return slot;
            }
        }
        return null;
    }

    /** A click on a slot is sent to the server's menu (Minecraft's clickSlot with PICKUP). */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        class_1735 slot = slotAt(mouseX, mouseY);
        if (slot == null) return false;
        standin.Host.clientClickSlot(field_2797.field_7761.indexOf(slot), button);
        return true;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /** Closing the screen closes the menu on the server too (Minecraft's closeHandledScreen). */
    @Override
    public void standinClose() {
        standin.Host.clientClosedMenu();
        super.standinClose();
    }
}
