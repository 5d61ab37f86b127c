// Stand-in for Minecraft's MinecraftClient (class_310), not the real class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;

/**
 * The one client: its world and player (set by standin.Host), options, font, current screen, and
 * the game renderer. standinTick and standinRender are the parts of Minecraft's client tick and
 * frame that the mod can see.
 */
public class class_310 {
    private static class_310 instance;
    public class_638 field_1687;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    /** Scaled GUI size (854x480 window at GUI scale 2). */
    public int standinWidth = 427;
    public int standinHeight = 240;
    /** Partial tick of the frame being drawn. */
    public float standinTickDelta;
    private class_437 currentScreen;
    private final class_1144 soundManager = new class_1144();
    private final class_1092 bakedModelManager = new class_1092();
    private final class_5599 entityModelLoader = new class_5599();
    private final class_9779 tickCounter = ignoreFreeze -> standinTickDelta;
    private final class_757 gameRenderer = new class_757(this);
    private final Map<Object, class_897<?>> renderers = new HashMap<>();
    private final Map<class_2591<?>, class_827<?>> blockEntityRenderers = new HashMap<>();

    private class_310() {
    }

    public static class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    /** Shows a screen (null: none); the old one is dropped, the new one is sized and initialised. */
    public void method_1507(class_437 screen) {
        currentScreen = screen;
        if (screen != null) screen.standinInit(this, standinWidth, standinHeight);
    }

    public class_437 standinScreen() {
        return currentScreen;
    }

    /** Runs a task on the client thread: the host has one thread, so now. */
    public void execute(Runnable task) {
        task.run();
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_1092 method_1554() {
        return bakedModelManager;
    }

    public class_5599 method_31974() {
        return entityModelLoader;
    }

    public class_9779 method_60646() {
        return tickCounter;
    }

    public class_757 standinGameRenderer() {
        return gameRenderer;
    }

    /** The client's per-tick work between the tick events (Minecraft's gameRenderer.tick()). */
    public void standinTick() {
        if (field_1687 != null) gameRenderer.standinTick();
    }

    /** Draws one frame: the world view (camera, FOV, hands), the HUD unless hidden, then the screen. */
    public class_332 standinRender(int mouseX, int mouseY) {
        class_332 context = new class_332(standinWidth, standinHeight);
        if (field_1687 != null && field_1724 != null) {
            gameRenderer.standinRenderWorld(standinTickDelta);
            if (!field_1690.field_1842) HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
        }
        if (currentScreen != null) currentScreen.method_25394(context, mouseX, mouseY, standinTickDelta);
        return context;
    }

    /** A key goes down: to the open screen if any, else to the key bindings on that key. */
    public void standinKeyPress(int keyCode) {
        if (currentScreen != null) {
            currentScreen.method_25404(keyCode, 0, 0);
        } else {
            class_304.standinKey(keyCode, true);
        }
    }

    public void standinKeyRelease(int keyCode) {
        class_304.standinKey(keyCode, false);
    }

    /** A mouse click on the open screen. */
    public void standinMouseClick(double mouseX, double mouseY, int button) {
        if (currentScreen != null) currentScreen.method_25402(mouseX, mouseY, button);
    }

    /**
     * The renderer for an entity (Minecraft's EntityRenderDispatcher.getRenderer): players get the
     * player renderer, others the one registered for their type (vanilla arrows the arrow renderer);
     * built once per type, and living renderers
     * get the Fabric feature-renderer callback when built. Null if none is registered.
     */
    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<T> standinRenderer(T entity) {
        Object key = entity instanceof class_742 ? class_742.class : entity.method_5864();
        class_897<?> renderer = renderers.get(key);
        if (renderer == null) {
            class_5617.class_5618 ctx = new class_5617.class_5618();
            class_5617<?> factory = EntityRendererRegistry.standinGet(entity.method_5864());
            if (entity instanceof class_742) {
                renderer = new class_1007(ctx, false);
            } else if (factory != null) {
                renderer = factory.standinCreate(ctx);
            } else if (entity instanceof class_1667) {
                renderer = new class_954(ctx);
            } else {
                return null;
            }
            if (renderer instanceof class_922<?, ?> living) {
                LivingEntityFeatureRendererRegistrationCallback.standinFire(
                        (class_1299<? extends class_1309>) entity.method_5864(), living, ctx);
            }
            renderers.put(key, renderer);
        }
        return (class_897<T>) renderer;
    }

    /** Draws one entity as the world renderer would (if its renderer says it is in view). */
    public <T extends class_1297> void standinRenderEntity(T entity) {
        class_897<T> renderer = standinRenderer(entity);
        if (renderer != null && renderer.method_3933(entity, new class_4604(), 0.0, 0.0, 0.0)) {
            renderer.method_3936(entity, entity.method_36454(), standinTickDelta, new class_4587(), new class_4597.class_4598(), 15728880);
        }
    }

    /**
     * Draws one block entity as the block entity render dispatcher would: with the renderer
     * registered for its type (built once per type). False if none is registered.
     */
    @SuppressWarnings("unchecked")
    public <T extends class_2586> boolean standinRenderBlockEntity(T blockEntity) {
        class_827<T> renderer = (class_827<T>) blockEntityRenderers.get(blockEntity.method_11017());
        if (renderer == null) {
            class_5614<T> factory = (class_5614<T>) BlockEntityRendererRegistry.standinGet(blockEntity.method_11017());
            if (factory == null) return false;
            renderer = factory.standinCreate(new class_5614.class_5615());
            blockEntityRenderers.put(blockEntity.method_11017(), renderer);
        }
        renderer.method_3569(blockEntity, standinTickDelta, new class_4587(), new class_4597.class_4598(), 15728880, class_4608.field_21444);
        return true;
    }

    /** Draws a stack in a view as the item renderer would for a builtin model. False if its item has no builtin renderer. */
    public boolean standinRenderItem(class_1799 stack, class_811 mode) {
        BuiltinItemRendererRegistry.DynamicItemRenderer renderer = BuiltinItemRendererRegistry.INSTANCE.get(stack.method_7909());
        if (renderer == null) return false;
        renderer.render(stack, mode, new class_4587(), new class_4597.class_4598(), 15728880, class_4608.field_21444);
        return true;
    }
}
