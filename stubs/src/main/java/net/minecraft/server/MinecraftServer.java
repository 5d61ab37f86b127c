// Stand-in for Minecraft's MinecraftServer, not the real class.
package net.minecraft.server;

import java.util.List;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1863;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

/** The integrated server: one world, its players and the recipe manager. */
public class MinecraftServer implements Executor {
    private final class_3218 world;
    private final class_3324 playerManager;
    private final class_1863 recipeManager;

    public MinecraftServer() {
        this.world = new class_3218(this);
        this.playerManager = new class_3324();
        this.recipeManager = new class_1863();
    }

    public Iterable<class_3218> method_3738() {
        return List.of(world);
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return world.method_27983().equals(key) ? world : null;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_1863 method_3772() {
        return recipeManager;
    }

    /** Runs a task on the server; the stand-in has one thread, so it runs now. */
    @Override
    public void execute(Runnable task) {
        task.run();
    }

    /** Host: one server tick: START_SERVER_TICK, the world's tick, END_SERVER_TICK. */
    public void standinTick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        world.standinTick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
