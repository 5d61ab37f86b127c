// Stand-in for Minecraft's KeyBinding (class_304), not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A named key with a pressed state and a count of presses not yet consumed by wasPressed. */
public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private final String id;
    private final class_3675.class_307 type;
    private final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.id = translationKey;
        this.type = type;
        this.code = code;
        ALL.add(this);
    }

    public boolean method_1434() {
        return pressed;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public String standinId() {
        return id;
    }

    /** The key goes down: pressed, and one more press to consume. */
    public void standinPress() {
        pressed = true;
        timesPressed++;
    }

    public void standinRelease() {
        pressed = false;
    }

    /** Presses (down=true) or releases every keyboard binding on this GLFW key code. */
    public static void standinKey(int keyCode, boolean down) {
        for (class_304 k : ALL) {
            if (k.type == class_3675.class_307.field_1668 && k.code == keyCode) {
                if (down) k.standinPress(); else k.standinRelease();
            }
        }
    }
}
