// Stand-in for Minecraft's Team (class_268), not the real class.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

/** A scoreboard team: name, members, colour (also the glow colour) and friendly-invisible flag. */
public class class_268 extends class_270 {
    private final String name;
    final Set<String> members = new LinkedHashSet<>();
    private class_124 color = class_124.field_1070;
    private boolean showFriendlyInvisibles = true;

    class_268(String name) {
        this.name = name;
    }

    @Override
    public String method_1197() {
        return name;
    }

    public void method_1141(class_124 color) {
        this.color = color;
    }

    public class_124 standinColor() {
        return color;
    }

    public void method_1143(boolean show) {
        this.showFriendlyInvisibles = show;
    }
}
