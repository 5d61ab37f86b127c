/*
 * Tests the four-piece armour set. A press of G on the client sends an activation request, and the
 * server handler starts a beam that hurts what it crosses. The beam state is copied to
 * ClientOniGami, the suit HUD shows it, and a recharge status effect follows. A second test checks
 * the per-piece passives on a bow draw, a speed modifier, and the fall counter. Each test gets a
 * small stone floor in its own x band, and clear() removes that floor, strips the armour and
 * resets the player. wear() must be applied to both the server player and the client player,
 * because the handler reads the server copy while the HUD reads the client copy.
 */
package com.galrivia.oni;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.GameTest;
import com.galrivia.client.ClientOniGami;
import com.galrivia.handler.OniGamiHandler;
import com.galrivia.network.OniGamiActivatePayload;
import com.galrivia.registry.ModEffects;
import com.galrivia.registry.ModItems;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Drawn;
import standin.Host;

/** Jobs J1 (G key, Oni-Gami beam, its HUD) and J2 (Oni armour passives), in the x band 8000..8099. */
class OniGamiTest extends GameTest {
    static final int X0 = 8000;
    /**
     * Set only by the beam test; it stays null in the passive test, which is why clear() checks it
     * first.
     */
    private class_1531 target;

    /** Puts the first n Oni pieces (boots, greaves, cuirass, mask) in a player's armour slots. */
    static void wear(class_1657 p, int n) {
        var pieces = List.of(ModItems.ONI_BOOTS, ModItems.ONI_GREAVES, ModItems.ONI_CUIRASS, ModItems.ONI_MASK);
        // Slot i gets piece i while i < n and the empty stack otherwise, so wear(p, 3) fills boots
        // through cuirass and empties the mask slot.
        for (int i = 0; i < 4; i++) p.method_31548().field_7548.set(i, i < n ? new class_1799(pieces.get(i)) : class_1799.field_8037);
    }

    private static List<String> hud() {
        // Renders one client frame and keeps the text of each drawn element, so the assertions see
        // only what that frame drew.
        return Host.client().standinRender(0, 0).standinDrawn().stream().map(Drawn::text).toList();
    }

    private static void pressG() {
        Host.client().standinKeyPress(GLFW.GLFW_KEY_G);
        Host.client().standinKeyRelease(GLFW.GLFW_KEY_G);
        // The tick lets the key press be handled and its request reach the server before the
        // caller checks the state.
        Host.tick(1);
    }

    @BeforeEach
    void floor() {
        for (int x = X0 - 3; x <= X0 + 3; x++) {
            // The floor spans x 7997 to 8003 and z -3 to 12, which covers the target at z 4.5.
            for (int z = -3; z <= 12; z++) world().method_8501(new class_2338(x, 63, z), class_2246.field_10340.method_9564());
        }
        player().method_5808(X0 + 0.5, 64, 0.5, 0, 0);
    }

    @AfterEach
    void clear() {
        if (target != null) target.method_31472();
        for (int x = X0 - 3; x <= X0 + 3; x++) {
            for (int z = -3; z <= 12; z++) world().method_8501(new class_2338(x, 63, z), class_2246.field_10124.method_9564());
        }
        wear(player(), 0);
        wear(Host.clientPlayer(), 0);
        player().method_6122(class_1268.field_5808, class_1799.field_8037);
        // The passive test sets this field to 5, so it is zeroed here to keep that value out of
        // later tests.
        player().field_6017 = 0;
        Host.tick(1); // the handler drops the indicators and the speed modifier
        // Removing the effect after the handler's tick lets the next test fire at once.
        player().method_6016(ModEffects.BEAM_RECHARGE);
        player().method_5808(0.5, 64, 0.5, 0, 0);
    }

    /** J1 + K2: G with the full set fires the beam, which hurts what it crosses, then recharges; the suit HUD follows. */
    @Test
    void gKeyFiresTheBeamThenItCoolsDown() {
        // Standing four blocks ahead of the player along z, in the beam's path, with 20 health,
        // since a single 5-point hit leaves 15.
        target = new class_1531(world(), X0 + 0.5, 64, 4.5);
        world().method_8649(target);
        // Resets the client copy, so present() below can only come from this activation.
        ClientOniGami.clear();

        wear(player(), 3);
        wear(Host.clientPlayer(), 3);
        pressG();
        assertFalse(OniGamiHandler.isActive(player()), "three pieces are not enough");
        assertFalse(hud().contains("Ready (G)"), "suit HUD only with all four pieces");

        wear(player(), 4);
        wear(Host.clientPlayer(), 4);
        // Health is set to 0 only for the direct send and restored right after, so the G press
        // below is made by a living player.
        player().method_6033(0);
        ClientPlayNetworking.send(new OniGamiActivatePayload());
        player().method_6033(player().method_6063());
        assertFalse(OniGamiHandler.isActive(player()), "a dead player cannot fire");
        assertTrue(hud().containsAll(List.of("Oni-jo Suit", "Set bonus active", "Oni-Gami", "Ready (G)")), hud().toString());

        pressG();
        // Taken right after the press's tick; the client copy of the start time must equal it.
        long start = world().method_8510();
        assertTrue(OniGamiHandler.isActive(player()));
        assertTrue(ClientOniGami.present(), "state sent to the client");
        assertEquals(start, ClientOniGami.startGameTime());
        // 100 ticks at 20 per second is the 5 s the HUD shows while firing.
        assertEquals(100, ClientOniGami.activeTicks());
        assertEquals(160, ClientOniGami.cooldownTicks());
        assertTrue(hud().contains("Firing: 5 s"), hud().toString());

        Host.tick(1);
        assertEquals(15f, target.method_6032(), 1e-6, "one 5-point beam hit");
        // One tick plus 99 covers the whole 100-tick firing window, so the beam is over and the
        // 160-tick recharge has begun.
        Host.tick(99);
        assertFalse(target.method_5805(), "hit again whenever its hurt timer allows");
        assertFalse(OniGamiHandler.isActive(player()));
        assertEquals(160, player().standinGetStatusEffect(ModEffects.BEAM_RECHARGE).standinDuration());
        long elapsed = Host.clientWorld().method_8510() - start;
        // Firing plus recharge lasts 260 ticks from the start, shown in whole seconds rounded up;
        // for example, 100 ticks elapsed gives ceil(160 / 20) = 8 s.
        assertTrue(hud().contains("Recharging: " + (int) Math.ceil((260 - elapsed) / 20.0) + " s"), hud().toString());

        pressG();
        assertFalse(OniGamiHandler.isActive(player()), "cooling down");
    }

    /** J2: Servo speeds the bow draw by the piece count; the full set adds speed and cancels falls; all undone without it. */
    @Test
    void oniArmourPassivesFollowThePieceCount() {
        class_2960 speedId = class_2960.method_60655("trick_quiver", "supercharger_speed");
        var speed = player().method_5996(class_5134.field_23719);
        player().method_31548().method_5447(9, new class_1799(class_1802.field_8107, 8));
        hold(new class_1799(class_1802.field_8102));

        wear(player(), 1);
        Host.useItem(player(), class_1268.field_5808);
        // Read right after the use begins; each tick lowers it by 1, and the armour's interval
        // takes off the extras counted below.
        int left = player().method_6014();
        Host.tick(34);
        // One piece: an extra tick every 17 ticks of world time, i.e. two in 34 ticks.
        assertEquals(left - 34 - 2, player().method_6014());
        assertTrue(player().method_6059(ModEffects.CLOCKWORK_SERVO));
        assertNull(speed.method_6199(speedId));
        // The field is set to 5 and one tick passes; it still reads 5 because only the full set
        // cushions falls.
        player().field_6017 = 5f;
        Host.tick(1);
        assertEquals(5f, player().field_6017, "no fall cushion without the full set");

        wear(player(), 4);
        // Four pieces give one extra tick every 4, so 8 ticks take off 8 + 2.
        left = player().method_6014();
        Host.tick(8);
        assertEquals(left - 8 - 2, player().method_6014(), "four pieces: every 4 ticks");
        assertEquals(0f, player().field_6017, "fall cushioned");
        assertTrue(player().method_6059(ModEffects.SUPERCHARGER));
        assertEquals(0.2, speed.method_6199(speedId).comp_2449(), 1e-9);
        Host.tick(1);
        // One more tick re-applies the modifier; the value is still the base times 1.2, which
        // shows the bonus is added once and not on every tick.
        assertEquals(speed.method_6201() * 1.2, speed.standinValue(), 1e-9, "+20%, not stacked");

        player().method_6021();
        wear(player(), 0);
        // One tick lets the handler take off the modifier and both effects now that no pieces are
        // worn.
        Host.tick(1);
        assertNull(speed.method_6199(speedId));
        assertFalse(player().method_6059(ModEffects.SUPERCHARGER) || player().method_6059(ModEffects.CLOCKWORK_SERVO));
    }
}
