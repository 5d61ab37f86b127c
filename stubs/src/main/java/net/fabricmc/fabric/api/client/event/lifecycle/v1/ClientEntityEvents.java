// Stand-in for Fabric API's ClientEntityEvents, not the real class.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1297;
import net.minecraft.class_638;

/** ENTITY_UNLOAD is fired by standin.Host when an entity leaves the client world. */
public final class ClientEntityEvents {
    public static final Event<Unload> ENTITY_UNLOAD = new Event<>(ls -> (entity, world) -> {
        for (Unload l : ls) l.onUnload(entity, world);
    });

    private ClientEntityEvents() {}

    @FunctionalInterface
    public interface Unload {
        void onUnload(class_1297 entity, class_638 world);
    }
}
