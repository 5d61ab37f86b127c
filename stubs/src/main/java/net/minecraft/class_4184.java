// Stand-in for Minecraft's Camera (class_4184), not the real class.
package net.minecraft;

/** The view: follows the focused entity's (interpolated) yaw and pitch. */
public class class_4184 {
    private float yaw;
    private float pitch;

    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        float yaw = focusedEntity.field_5982 + tickDelta * (focusedEntity.method_36454() - focusedEntity.field_5982);
        float pitch = focusedEntity.field_6004 + tickDelta * (focusedEntity.method_36455() - focusedEntity.field_6004);
        method_19325(yaw, pitch);
    }

    protected void method_19325(float yaw, float pitch) {
        this.pitch = pitch;
        this.yaw = yaw;
    }

    public float method_19329() {
        return pitch;
    }

    public float method_19330() {
        return yaw;
    }
}
