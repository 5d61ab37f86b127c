// Stand-in for Minecraft's BossBar (class_1259), not the real class.
package net.minecraft;

import java.util.UUID;

/** A boss bar's state: name, fill (0..1), colour, style and the sky/fog flags. */
public abstract class class_1259 {
    private final UUID uuid;
    private class_2561 name;
    private float percent = 1.0F;
    private class_1260 color;
    private class_1261 style;
    private boolean darkenSky;
    private boolean thickenFog;

    protected class_1259(UUID uuid, class_2561 name, class_1260 color, class_1261 style) {
        this.uuid = uuid;
        this.name = name;
        this.color = color;
        this.style = style;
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
        this.darkenSky = darkenSky;
        return this;
    }

    public class_1259 method_5411(boolean thickenFog) {
        this.thickenFog = thickenFog;
        return this;
    }

    public UUID standinUuid() {
        return uuid;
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

    public class_1261 standinStyle() {
        return style;
    }

    public boolean standinDarkensSky() {
        return darkenSky;
    }

    public boolean standinThickensFog() {
        return thickenFog;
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
