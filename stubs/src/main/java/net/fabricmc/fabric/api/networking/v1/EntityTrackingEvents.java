// Stand-in for Fabric API's EntityTrackingEvents, not the real class.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

/** START_TRACKING is fired by standin.Host when an entity appears in the server world with players in it. */
public final class EntityTrackingEvents {
    public static final Event<StartTracking> START_TRACKING = new Event<>(ls -> (tracked, player) -> {
        for (StartTracking l : ls) l.onStartTracking(tracked, player);
    });

    private EntityTrackingEvents() {}

    @FunctionalInterface
    public interface StartTracking {
        void onStartTracking(class_1297 trackedEntity, class_3222 player);
    }
}
