// Stand-in for Fabric API's ServerPlayerEvents, not the real class.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3222;

/** Fired by standin.Host.joinPlayer and standin.Host.respawn. */
public final class ServerPlayerEvents {
    /**
     * Unlike Fabric API, this stub has no COPY_FROM event, so listeners that copy data to the
     * respawned player cannot register.
     */
    public static final Event<Join> JOIN = new Event<>(ls -> player -> {
        for (Join l : ls) l.onJoin(player);
    });
    public static final Event<AfterRespawn> AFTER_RESPAWN = new Event<>(ls -> (oldPlayer, newPlayer, alive) -> {
        for (AfterRespawn l : ls) l.afterRespawn(oldPlayer, newPlayer, alive);
    });

    private ServerPlayerEvents() {}

    @FunctionalInterface
    public interface Join {
        void onJoin(class_3222 player);
    }

    @FunctionalInterface
    public interface AfterRespawn {
        void afterRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
    }
}
