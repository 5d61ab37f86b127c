// Stand-in for Minecraft's BossBar (class_1259), not the real class.
package net.minecraft;

import java.util.UUID;

/** A boss bar's state: name, fill (0..1) and colour (style and the sky/fog flags are looks only). */
public abstract class class_1259 {
    private class_2561 name;
    private float percent = 1.0F;
    private class_1260 color;

    protected class_1259(UUID uuid, class_2561 name, class_1260 color, class_1261 style) {
        this.name = name;
        this.color = color;
    }

    public void method_5413(class_2561 name) {
        this.name = name;
    }

    public void method_5408(float percent) {
        this.percent = percent;
    }

    public void method_5416(class_1260 color) {
        this.color = color;
    }

    public class_1259 method_5406(boolean darkenSky) {
        return this;
    }

    public class_1259 method_5411(boolean thickenFog) {
        return this;
    }

    public class_2561 standinName() {
        return name;
    }

    public float standinPercent() {
        return percent;
    }

    public class_1260 standinColor() {
        return color;
    }

    /** Bar colours (only those the mod uses). */
    public enum class_1260 {
        field_5782, field_5783, field_5784
    }

    /** Bar styles (only those the mod uses). */
    public enum class_1261 {
        field_5791, field_5796
    }
}
