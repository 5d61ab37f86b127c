/*
 * Starts the mod in the test host and checks that registries, network payloads, entity attributes
 * and the bow mixin are all in place, then that a drawn and released bow fires an arrow. Registry
 * checks count only entries in the mod's own namespace through modIds, so vanilla content never
 * changes the expected numbers.
 */
package com.galrivia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrivia.registry.ModEntities;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.MixinAgent;

/** Job A1: the loader applies the mixins and calls both entrypoints, which fill every registry. */
class StartTest extends GameTest {
    /**
     * Walks every id in the registry and counts those whose namespace equals the mod id.
     */
    private static long modIds(class_2378<?> registry) {
        long n = 0;
        for (class_2960 id : registry.method_10235()) if (id.method_12836().equals(GalriViaMod.MOD_ID)) n++;
        return n;
    }

    @Test
    void startFillsRegistriesAndAppliesMixins() {
        assertEquals(69, modIds(class_7923.field_41178), "58 items and 11 block items");
        assertEquals(13, modIds(class_7923.field_41175));
        assertEquals(10, modIds(class_7923.field_41181));
        assertEquals(20, modIds(class_7923.field_41177));
        assertEquals(3, modIds(class_7923.field_41187));
        assertEquals(9, modIds(class_7923.field_49658));
        assertEquals(4, modIds(class_7923.field_41174));
        assertEquals(3, modIds(class_7923.field_41147));
        // Adds the client-to-server and server-to-client payload ids, so the 10 covers both
        // directions together.
        assertEquals(10, PayloadTypeRegistry.playC2S().standinIds().size() + PayloadTypeRegistry.playS2C().standinIds().size());
        // The four living types got their attributes: spawning one gives it its registered max health.
        assertEquals(450f, ModEntities.ASURA_BOSS.method_5883(world()).method_6063());
        assertEquals(24f, ModEntities.CLOCKWORK_ARCHER.method_5883(world()).method_6063());
        assertEquals(320f, ModEntities.KIKO_WARDEN.method_5883(world()).method_6063());
        assertEquals(160f, ModEntities.MORIYA_COLOSSUS.method_5883(world()).method_6063());
        // An empty default keeps a class no mixin touched from throwing, so the assertion fails
        // with the applied list as its message.
        List<String> applied = MixinAgent.applied().getOrDefault("net.minecraft.class_1753", List.of());
        assertTrue(applied.toString().contains("BowItemMixin"), applied.toString());
    }

    @Test
    void bowReleaseGoesThroughTheMixin() {
        hold(new class_1799(class_1802.field_8102));
        player().method_31548().method_7394(new class_1799(class_1802.field_8107, 4));
        Host.useItem(player(), class_1268.field_5808);
        // Holds the draw for 25 ticks, longer than the 20 other tests use for a full draw.
        Host.tick(25);
        Host.releaseUse(player());
        class_1665 arrow = null;
        // Keeps the last arrow still in the world.
        for (class_1297 e : world().standinEntities()) if (e instanceof class_1665 a && !a.method_31481()) arrow = a;
        assertNotNull(arrow, "a fully drawn bow fires an arrow");
        // Discards the arrow so it does not carry into later tests that share the world.
        arrow.method_31472();
    }
}
