// Stand-in for Minecraft's RevengeGoal (class_1399), not the real class.
package net.minecraft;

/**
 * Targets the living entity that last hurt the mob (once per hit); with group revenge, nearby
 * idle mobs of the same class join in.
 */
public class class_1399 extends class_1405 {
    private final Class<?>[] noRevengeTypes;
    private Class<?>[] noHelpTypes;
    private boolean groupRevenge;
    private int handledAge = -1;

    public class_1399(class_1308 mob, Class<?>... noRevengeTypes) {
        super(mob, true);
        this.noRevengeTypes = noRevengeTypes;
    }

    public class_1399 method_6318(Class<?>... noHelpTypes) {
        this.groupRevenge = true;
        this.noHelpTypes = noHelpTypes;
        return this;
    }

    @Override
    public boolean method_6264() {
        class_1309 attacker = mob.standinLastAttacker();
        if (mob.standinLastAttackedAge() == handledAge || !canTrack(attacker)) return false;
        for (Class<?> c : noRevengeTypes) if (c.isInstance(attacker)) return false;
        target = attacker;
        return true;
    }

    @Override
    public void method_6269() {
        mob.method_5980(target);
        handledAge = mob.standinLastAttackedAge();
        super.method_6269();
        if (groupRevenge) {
            double r = followRange();
            for (class_1308 other : mob.method_37908().method_8390(mob.getClass(),
                    mob.method_5829().method_1009(r, 10.0, r), o -> o != mob && o.method_5968() == null)) {
                boolean excluded = false;
                for (Class<?> c : noHelpTypes) excluded |= other.getClass() == c;
                if (!excluded && other != target) other.method_5980(target);
            }
        }
    }
}
