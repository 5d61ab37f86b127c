// Stand-in for Minecraft's VillagerData (class_3850), not the real class.
package net.minecraft;

/** A villager's type, profession and level. */
public final class class_3850 {
    private final class_3854 type;
    private final class_3852 profession;
    private final int level;

    public class_3850(class_3854 type, class_3852 profession, int level) {
        this.type = type;
        this.profession = profession;
        this.level = Math.max(1, level);
    }

    /** getType. */
    public class_3854 method_16919() {
        return type;
    }

    /** getProfession. */
    public class_3852 method_16924() {
        return profession;
    }

    /** getLevel. */
    public int method_16925() {
        return level;
    }
}
