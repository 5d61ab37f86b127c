// Stand-in for Minecraft's Goal (class_1352), not the real class.
package net.minecraft;

import java.util.EnumSet;

/** One AI behaviour run by a {@link class_1355} GoalSelector; it holds the controls it sets. */
public abstract class class_1352 {
    private final EnumSet<class_4134> controls = EnumSet.noneOf(class_4134.class);

    public abstract boolean method_6264();

    public boolean method_6266() {
        return method_6264();
    }

    public void method_6269() {
    }

    public void method_6270() {
    }

    public void method_6268() {
    }

    public boolean method_38846() {
        return false;
    }

    public void method_6265(EnumSet<class_4134> controls) {
        this.controls.clear();
        this.controls.addAll(controls);
    }

    public EnumSet<class_4134> standinControls() {
        return controls;
    }

    /** What a goal steers; two running goals never hold the same control. */
    public enum class_4134 {
        field_18405, // MOVE
        field_18406, // LOOK
        field_18407, // JUMP
        field_18408  // TARGET
    }
}
