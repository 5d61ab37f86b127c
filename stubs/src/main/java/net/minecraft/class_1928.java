// Stand-in for Minecraft's GameRules (class_1928), not the real class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Boolean game rules of one world, at their defaults unless the host sets them. */
public class class_1928 {
    public static final class_4313 field_19388 = new class_4313("doMobGriefing", true);
    public static final class_4313 field_19391 = new class_4313("doMobLoot", true);

    private final Map<class_4313, Boolean> values = new HashMap<>();

    public boolean method_8355(class_4313 key) {
        return values.getOrDefault(key, key.defaultValue);
    }

    /** Host: sets a boolean rule (as /gamerule would). */
    public void standinSet(class_4313 key, boolean value) {
        values.put(key, value);
    }

    public static final class class_4313 {
        private final String name;
        private final boolean defaultValue;

        class_4313(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
