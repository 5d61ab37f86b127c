// Stand-in for Fabric API's LivingEntityFeatureRendererRegistrationCallback, not the real class.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_3887;
import net.minecraft.class_583;
import net.minecraft.class_5617;
import net.minecraft.class_922;

/** Fired (standinFire) for each living-entity renderer when it is built, so listeners can add feature layers. */
public interface LivingEntityFeatureRendererRegistrationCallback {
    Event<LivingEntityFeatureRendererRegistrationCallback> EVENT = new Event<>(ls -> (type, renderer, helper, context) -> {
        for (LivingEntityFeatureRendererRegistrationCallback l : ls) l.registerRenderers(type, renderer, helper, context);
    });

    /** Fires the event for a living-entity renderer just built; layers registered go to its feature list. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void standinFire(class_1299<? extends class_1309> entityType, class_922<?, ?> renderer, class_5617.class_5618 context) {
        RegistrationHelper helper = new RegistrationHelper() {
            @Override
            public <T extends class_1309> void register(class_3887<T, ? extends class_583<T>> featureRenderer) {
                ((class_922) renderer).method_4046(featureRenderer);
            }
        };
        EVENT.invoker().registerRenderers(entityType, renderer, helper, context);
    }

    void registerRenderers(class_1299<? extends class_1309> entityType, class_922<?, ?> entityRenderer,
            RegistrationHelper registrationHelper, class_5617.class_5618 context);

    interface RegistrationHelper {
        <T extends class_1309> void register(class_3887<T, ? extends class_583<T>> featureRenderer);
    }
}
