// Stand-in for Minecraft's EntityAttributeInstance (class_1324), not the real class.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** An entity's value of one attribute: base value plus modifiers. */
public class class_1324 {
    private final class_6880<class_1320> attribute;
    private double baseValue;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_6880<class_1320> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public double method_6201() { return baseValue; }

    public void method_6192(double value) { baseValue = value; }

    public class_1322 method_6199(class_2960 id) { return modifiers.get(id); }

    public boolean method_6200(class_2960 id) { return modifiers.remove(id) != null; }

    public void method_26835(class_1322 modifier) {
        if (modifiers.containsKey(modifier.comp_2447())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(modifier.comp_2447(), modifier);
    }

    /** The value after modifiers: base + adds, then × (1 + Σ base multipliers), then × each (1 + total multiplier). */
    public double standinValue() {
        double d = baseValue;
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6328) d += m.comp_2449();
        double e = d;
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6330) e += d * m.comp_2449();
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6331) e *= 1.0 + m.comp_2449();
        return attribute.comp_349().standinClamp(e);
    }
}
