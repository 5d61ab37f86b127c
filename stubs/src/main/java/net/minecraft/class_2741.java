// Stand-in for Minecraft's Properties (class_2741), not the real class.
package net.minecraft;

import java.util.List;

/** The shared block-state properties the mod and the vanilla blocks use. */
public class class_2741 {
    private static final List<class_2350> HORIZONTAL =
            List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034);

    public static final class_2753 field_12481 = new class_2753("facing", HORIZONTAL);
    public static final class_2753 field_12525 = new class_2753("facing", List.of(class_2350.values()));
    public static final class_2754<class_2742> field_12483 = class_2754.of("part", class_2742.class);
    public static final class_2754<class_2771> field_12485 = class_2754.of("type", class_2771.class);
    public static final class_2754<class_2350.class_2351> field_12496 = class_2754.of("axis", class_2350.class_2351.class);
    public static final class_2746 field_12514 = class_2746.method_11825("persistent");
    public static final class_2754<class_2760> field_12518 = class_2754.of("half", class_2760.class);
    public static final class_2758 field_12532 = new class_2758("rotation", 0, 15);
    public static final class_2754<class_2756> field_12533 = class_2754.of("half", class_2756.class);
    public static final class_2746 field_12548 = class_2746.method_11825("lit");
    public static final class_2746 field_16561 = class_2746.method_11825("hanging");
    public static final class_2754<class_3867> field_17104 = class_2754.of("attachment", class_3867.class);
}
