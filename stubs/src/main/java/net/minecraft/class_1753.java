// Stand-in for Minecraft's BowItem (class_1753), not the real class.
package net.minecraft;

/** A bow: held while drawing, fires an arrow from the player's ammo on release. */
public class class_1753 extends class_1792 {
    public class_1753(class_1792.class_1793 settings) {
        super(settings);
    }

    /** Release: vanilla's plain bow shot (player shooters only). One normal return at the end. */
    @Override
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (user instanceof class_1657 player) {
            boolean creative = player.method_31549().field_7477;
            class_1799 ammo = player.method_18808(stack);
            if (!ammo.method_7960() || creative) {
                if (ammo.method_7960()) ammo = new class_1799(class_1802.field_8107);
                float power = method_7722(this.method_7881(stack, user) - remainingUseTicks);
                if (power >= 0.1f) {
                    if (!world.field_9236 && ammo.method_7909() instanceof class_1744 arrowItem) {
                        class_1665 arrow = arrowItem.method_7702(world, ammo, user, stack);
                        arrow.method_24919(user, user.method_36455(), user.method_36454(), 0.0f, power * 3.0f, 1.0f);
                        if (power == 1.0f) arrow.method_7439(true);
                        arrow.field_7572 = creative ? class_1665.class_1666.field_7594 : class_1665.class_1666.field_7593;
                        stack.method_7970(1, user, class_1309.method_56079(user.method_6058()));
                        world.method_8649(arrow);
                    }
                    if (!creative) {
                        ammo.method_7934(1);
                        if (ammo.method_7960()) player.method_31548().method_7378(ammo);
                    }
                }
            }
        }
    }

    /** getPullProgress: draw ticks to power (0..1, full at 20 ticks). */
    public static float method_7722(int useTicks) {
        float f = useTicks / 20.0f;
        f = (f * f + f * 2.0f) / 3.0f;
        return Math.min(f, 1.0f);
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        return 72000;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8953;
    }

    /** Starts drawing if the player has ammo or is creative. */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        boolean hasAmmo = !user.method_18808(stack).method_7960();
        if (!user.method_31549().field_7477 && !hasAmmo) return class_1271.method_22431(stack);
        user.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    @Override
    public int method_7837() {
        return 1;
    }
}
