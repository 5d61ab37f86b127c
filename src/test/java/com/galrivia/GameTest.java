package com.galrivia;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import standin.Host;

/**
 * Base of the job tests: the mod is started once per JVM in the stand-in host, as the loader starts
 * it, and each test begins with the one player standing in survival at the origin with nothing held.
 */
public abstract class GameTest {
    @BeforeAll
    static void startGame() {
        Host.start();
    }

    @BeforeEach
    void resetPlayer() {
        class_3222 player = Host.serverPlayer();
        for (int i = 0; i < player.method_31548().method_5439(); i++) player.method_31548().method_5447(i, class_1799.field_8037);
        player.standinSetCreative(false);
        player.method_6033(player.method_6063());
        player.method_5808(0.5, 64, 0.5, 0, 0);
    }

    protected static class_3218 world() {
        return Host.serverWorld();
    }

    protected static class_3222 player() {
        return Host.serverPlayer();
    }

    /** Puts the stack in the player's main hand. */
    protected static void hold(class_1799 stack) {
        player().method_6122(class_1268.field_5808, stack);
    }
}
