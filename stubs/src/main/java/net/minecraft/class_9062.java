// Stand-in for Minecraft's ItemActionResult (class_9062), not the real class.
package net.minecraft;

public enum class_9062 {
    field_47728(class_1269.field_5812),
    field_47729(class_1269.field_21466),
    field_47731(class_1269.field_5811),
    field_47733(class_1269.field_5814);

    private final class_1269 result;

    class_9062(class_1269 result) {
        this.result = result;
    }

    public static class_9062 method_55644(boolean swingHand) {
        return swingHand ? field_47728 : field_47729;
    }

    /** toActionResult. */
    public class_1269 method_55645() {
        return result;
    }
}
