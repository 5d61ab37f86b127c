// Stand-in for Fabric API's PlayerBlockBreakEvents, not the real class.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/** Fired by standin.Host.breakBlock: BEFORE (any false cancels), then the block breaks, then AFTER. */
public final class PlayerBlockBreakEvents {
    /**
     * Fabric API also has a CANCELED event, fired when BEFORE refuses a break; this stub has only
     * BEFORE and AFTER, so there is nothing to register for that case.
     */
    public static final Event<Before> BEFORE = new Event<>(ls -> (world, player, pos, state, be) -> {
        for (Before l : ls) {
            if (!l.beforeBlockBreak(world, player, pos, state, be)) return false;
        }
        return true;
    });
    public static final Event<After> AFTER = new Event<>(ls -> (world, player, pos, state, be) -> {
        for (After l : ls) l.afterBlockBreak(world, player, pos, state, be);
    });

    private PlayerBlockBreakEvents() {}

    @FunctionalInterface
    public interface Before {
        boolean beforeBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity);
    }

    @FunctionalInterface
    public interface After {
        void afterBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity);
    }
}
