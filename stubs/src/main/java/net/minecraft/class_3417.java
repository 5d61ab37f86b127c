// Stand-in for Minecraft's SoundEvents (class_3417), not the real class.
package net.minecraft;

/** The vanilla sounds the mod plays (looks only). Yarn leaves these fields unnamed, so each is registered
 *  under minecraft:<field name>; the ones Minecraft keeps as registry references are references here too. */
public final class class_3417 {
    public static final class_3414 field_14550 = of("field_14550");
    public static final class_3414 field_14574 = of("field_14574");
    public static final class_3414 field_14600 = of("field_14600");
    public static final class_6880.class_6883<class_3414> field_14624 = ref("field_14624");
    public static final class_6880.class_6883<class_3414> field_14626 = ref("field_14626");
    public static final class_3414 field_14632 = of("field_14632");
    public static final class_3414 field_14636 = of("field_14636");
    public static final class_3414 field_14639 = of("field_14639");
    public static final class_3414 field_14649 = of("field_14649");
    public static final class_3414 field_14667 = of("field_14667");
    public static final class_3414 field_14671 = of("field_14671");
    public static final class_3414 field_14700 = of("field_14700");
    public static final class_3414 field_14701 = of("field_14701");
    public static final class_3414 field_14703 = of("field_14703");
    public static final class_3414 field_14706 = of("field_14706");
    public static final class_3414 field_14709 = of("field_14709");
    public static final class_3414 field_14718 = of("field_14718");
    public static final class_3414 field_14733 = of("field_14733");
    public static final class_6880.class_6883<class_3414> field_14765 = ref("field_14765");
    public static final class_3414 field_14791 = of("field_14791");
    public static final class_3414 field_14792 = of("field_14792");
    public static final class_3414 field_14833 = of("field_14833");
    public static final class_3414 field_14865 = of("field_14865");
    public static final class_3414 field_14879 = of("field_14879");
    public static final class_3414 field_14891 = of("field_14891");
    public static final class_6880.class_6883<class_3414> field_14896 = ref("field_14896");
    public static final class_3414 field_14917 = of("field_14917");
    public static final class_3414 field_14934 = of("field_14934");
    public static final class_3414 field_14970 = of("field_14970");
    public static final class_6880.class_6883<class_3414> field_14989 = ref("field_14989");
    public static final class_3414 field_14999 = of("field_14999");
    public static final class_3414 field_15006 = of("field_15006");
    public static final class_3414 field_15007 = of("field_15007");
    public static final class_3414 field_15008 = of("field_15008");
    public static final class_3414 field_15013 = of("field_15013");
    public static final class_6880.class_6883<class_3414> field_15015 = ref("field_15015");
    public static final class_3414 field_15026 = of("field_15026");
    public static final class_3414 field_15071 = of("field_15071");
    public static final class_3414 field_15081 = of("field_15081");
    public static final class_3414 field_15082 = of("field_15082");
    public static final class_3414 field_15102 = of("field_15102");
    public static final class_6880.class_6883<class_3414> field_15114 = ref("field_15114");
    public static final class_3414 field_15131 = of("field_15131");
    public static final class_3414 field_15134 = of("field_15134");
    public static final class_3414 field_15136 = of("field_15136");
    public static final class_3414 field_15146 = of("field_15146");
    public static final class_3414 field_15150 = of("field_15150");
    public static final class_6880.class_6883<class_3414> field_15152 = ref("field_15152");
    public static final class_3414 field_15187 = of("field_15187");
    public static final class_3414 field_15200 = of("field_15200");
    public static final class_3414 field_15228 = of("field_15228");
    public static final class_3414 field_15233 = of("field_15233");
    public static final class_3414 field_15240 = of("field_15240");
    public static final class_3414 field_17481 = of("field_17481");
    public static final class_3414 field_19344 = of("field_19344");
    public static final class_3414 field_20613 = of("field_20613");
    public static final class_3414 field_20675 = of("field_20675");
    public static final class_3414 field_20680 = of("field_20680");
    public static final class_3414 field_21077 = of("field_21077");
    public static final class_6880.class_6883<class_3414> field_21866 = ref("field_21866");
    public static final class_3414 field_21919 = of("field_21919");
    public static final class_3414 field_21921 = of("field_21921");
    public static final class_3414 field_21923 = of("field_21923");
    public static final class_3414 field_23116 = of("field_23116");
    public static final class_6880.class_6883<class_3414> field_23117 = ref("field_23117");
    public static final class_3414 field_24063 = of("field_24063");
    public static final class_3414 field_24065 = of("field_24065");
    public static final class_3414 field_26979 = of("field_26979");
    public static final class_3414 field_26980 = of("field_26980");
    public static final class_3414 field_26982 = of("field_26982");
    public static final class_3414 field_27848 = of("field_27848");
    public static final class_3414 field_27853 = of("field_27853");
    public static final class_3414 field_38075 = of("field_38075");
    public static final class_3414 field_38830 = of("field_38830");
    public static final class_3414 field_43154 = of("field_43154");

    private class_3417() {
    }

    private static class_3414 of(String name) {
        return ref(name).comp_349();
    }

    /**
     * Every sound here is registered under its field name, so field_14550 becomes
     * minecraft:field_14550 and not the sound name Minecraft uses.
     */
    private static class_6880.class_6883<class_3414> ref(String name) {
        class_2960 id = class_2960.method_60656(name);
        return class_2378.method_47985(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
