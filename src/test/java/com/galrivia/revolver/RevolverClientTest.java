/*
 * Tests the revolver's client side: the HUD ammo panel and reload bar, the eased cylinder spin and
 * aim, recoil, the arm pose, the hand re-equip dip, the extra reloading arm and the item renderer.
 * Firing and reloading happen on the server player. syncHand() then puts the server's main-hand
 * stack onto the client player, whose copy is what the HUD and the renderers read. Helpers such as
 * give() and revolver(n) come from RevolverTestBase.
 */
package com.galrivia.revolver;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.client.CylinderSpin;
import com.galrivia.client.RevolverAimState;
import com.galrivia.client.renderer.RevolverItemRenderer;
import com.galrivia.item.RevolverItem;
import com.galrivia.registry.ModItems;
import java.util.List;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1007;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_759;
import net.minecraft.class_811;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import standin.Drawn;
import standin.Host;

/** Job E4: the revolver's client side (HUD, item renderer, cylinder spin, arm pose and hand mixins). */
class RevolverClientTest extends RevolverTestBase {

    /** The client's copy of the server player's main hand, as the inventory sync delivers it. */
    private static void syncHand() {
        // Called after each server-side change that the client should see, because the tests do
        // not wait for the real inventory sync.
        Host.clientPlayer().method_6122(class_1268.field_5808, player().method_6047().method_7972());
    }

    private static List<Drawn> hud() {
        return Host.client().standinRender(0, 0).standinDrawn();
    }

    private static List<String> hudTexts() {
        return hud().stream().map(Drawn::text).toList();
    }

    /** E4 HUD: ammo count over capacity; while reloading the reload label and a bar filled by the time gone. */
    @Test
    void hudShowsAmmoAndReload() {
        class_1799 gun = give(revolver(3));
        // A revolver loaded with 3 shows its count and the capacity as two separate texts.
        assertTrue(hudTexts().containsAll(List.of("3", "/6")), hudTexts().toString());

        player().method_31548().method_5447(9, new class_1799(ModItems.CLOCKWORK_BOLT, 10));
        // A sneaking use starts the reload; sneaking is switched off at once so later uses are
        // normal ones.
        player().standinSetSneaking(true);
        Host.useItem(player(), class_1268.field_5808);
        player().standinSetSneaking(false);
        // Half of the 30-tick reload has passed, so the bar should be about half full.
        Host.tick(15);
        syncHand();
        var frame = Host.client().standinRender(0, 0);
        List<String> texts = frame.standinDrawn().stream().map(Drawn::text).toList();
        assertTrue(texts.contains("Reloading...") && !texts.contains("/6"), texts.toString());
        long left = RevolverItem.getReloadEnd(gun) - Host.clientWorld().method_8510();
        // The bar is 94 px at full, filled by the share of 30 ticks already gone; with 15 ticks
        // left, round(94 × 0.5) = 47 px.
        int expected = Math.round(94 * (1f - left / 30f));
        assertTrue(frame.standinFills().stream().anyMatch(f -> f.color() == 0xFF6FA8FF && f.x2() - f.x() == expected),
                "reload bar " + expected + " px");

        // The other 15 ticks finish the reload; with 10 bolts in the inventory the gun fills to
        // its 6.
        Host.tick(15);
        syncHand();
        assertTrue(hudTexts().containsAll(List.of("6", "/6")), hudTexts().toString());
        // With this client option flag set, the panel is missing; the flag is reset right after so
        // later frames draw again.
        Host.client().field_1690.field_1842 = true;
        assertFalse(hudTexts().contains("/6"), "hidden HUD draws nothing");
        Host.client().field_1690.field_1842 = false;
        // Replaces the held revolver with a bolt, so no revolver is in the main hand.
        give(new class_1799(ModItems.CLOCKWORK_BOLT));
        assertFalse(hudTexts().contains("/6"), "no revolver, no panel");
    }

    /** E4: the cylinder turns 60 degrees a shot (eased 35% a tick), aim eases in while used, a shot kicks recoil. */
    @Test
    void cylinderSpinAimAndRecoilFollowTheGun() {
        give(revolver(6));
        // Twenty ticks let the cylinder angle settle, so rest is a steady starting point.
        Host.tick(20);
        float rest = CylinderSpin.renderAngle(1f);
        RevolverItem.serverFire(world(), player(), class_1268.field_5808);
        syncHand();
        Host.tick(1);
        // The first tick covers 35% of the 60-degree turn, which is 21 degrees.
        assertEquals(rest + 21f, CylinderSpin.renderAngle(1f), 0.05f);
        // Recoil jumps to 1 and is multiplied by 0.55 within that same tick.
        assertEquals(0.55f, RevolverAimState.recoil(1f), 1e-4f, "recoil spikes to 1 and decays the same tick");
        Host.tick(1);
        // The second tick adds 35% of the 39 degrees still left, 13.65 degrees, for a total of
        // 34.65.
        assertEquals(rest + 34.65f, CylinderSpin.renderAngle(1f), 0.05f);

        Host.useItem(Host.clientPlayer(), class_1268.field_5808);
        assertTrue(Host.clientPlayer().method_6115());
        float aim0 = RevolverAimState.aim(1f);
        Host.tick(1);
        // Aim closes 30% of its gap to 1 each tick; starting from 0, it reaches 0.3.
        assertEquals(aim0 + (1f - aim0) * 0.3f, RevolverAimState.aim(1f), 1e-4f);
    }

    /** E4 mixins: the used revolver's arm is held up (crossbow hold); a revolver swap does not dip the hand, other swaps do. */
    @Test
    void armPoseAndNoReequipDip() {
        give(revolver(6));
        assertEquals(class_572.class_573.field_3410, class_1007.method_4210(Host.clientPlayer(), class_1268.field_5808), "held, not used");
        Host.useItem(Host.clientPlayer(), class_1268.field_5808);
        // Rendering the player once sets the model's arm pose and angles, and the assertions below
        // read them back.
        Host.client().standinRenderEntity(Host.clientPlayer());
        class_1007 renderer = (class_1007) (Object) Host.client().standinRenderer(Host.clientPlayer());
        assertEquals(class_572.class_573.field_3408, renderer.standinModel().standinRightArmPose);
        // An angle below -1 radian on the right arm means it is raised to aim.
        assertTrue(renderer.standinModel().field_3401.field_3654 < -1.0f, "right arm raised to aim");
        Host.clientPlayer().method_6021();

        class_759 hands = Host.client().standinGameRenderer().standinHeldItemRenderer();
        // Three ticks let the equip progress settle at 1 before the swaps.
        Host.tick(3);
        assertEquals(1f, hands.standinEquipProgress(class_1268.field_5808));
        // Swapping in a revolver that holds one fewer round mimics the stack after a shot.
        Host.clientPlayer().method_6122(class_1268.field_5808, revolver(5));
        Host.tick(1);
        assertEquals(1f, hands.standinEquipProgress(class_1268.field_5808), "no dip after a shot");
        // Swapping in a non-revolver stack must still lower the progress.
        Host.clientPlayer().method_6122(class_1268.field_5808, new class_1799(ModItems.CLOCKWORK_BOLT, 5));
        Host.tick(1);
        assertTrue(hands.standinEquipProgress(class_1268.field_5808) < 1f, "other items still re-equip");
    }

    /** E4: while a main-hand revolver reloads and the off hand is free, a frame draws the extra (left) reloading arm. */
    @Test
    void reloadDrawsTheExtraArm() {
        class_759 hands = Host.client().standinGameRenderer().standinHeldItemRenderer();
        // An empty revolver, so the reload below has rounds to load.
        give(revolver(0));
        Host.client().standinRender(0, 0);
        assertTrue(hands.standinArmsDrawn().isEmpty(), "not reloading");
        player().method_31548().method_5447(9, new class_1799(ModItems.CLOCKWORK_BOLT, 6));
        Host.useItem(player(), class_1268.field_5808);
        syncHand();
        // Five ticks into the 30-tick reload, it is still under way when the frame is drawn.
        Host.tick(5);
        Host.client().standinRender(0, 0);
        assertEquals(List.of(class_1306.field_6182), hands.standinArmsDrawn());
        // With something now in the off hand, the extra arm is no longer drawn.
        Host.clientPlayer().method_6122(class_1268.field_5810, new class_1799(ModItems.CLOCKWORK_BOLT));
        Host.client().standinRender(0, 0);
        assertTrue(hands.standinArmsDrawn().isEmpty(), "off hand busy");
    }

    /** E4: the item renderer finds its two models and draws in every hand view, reloading or not, leaving the matrices as it found them. */
    @Test
    void itemRendererDrawsInEveryView() {
        // Both models must resolve from the client's model manager, or the renderer has nothing to
        // draw.
        assertNotNull(Host.client().method_1554().getModel(RevolverItemRenderer.BODY));
        assertNotNull(Host.client().method_1554().getModel(RevolverItemRenderer.CYLINDER));
        var renderer = BuiltinItemRendererRegistry.INSTANCE.get(ModItems.CLOCKWORK_REVOLVER);
        assertInstanceOf(RevolverItemRenderer.class, renderer);
        class_1799 gun = give(revolver(0));
        player().method_31548().method_5447(9, new class_1799(ModItems.CLOCKWORK_BOLT, 6));
        Host.useItem(player(), class_1268.field_5808);
        syncHand();
        // After 10 ticks the gun is still reloading, so every view below is drawn on the reload
        // path.
        Host.tick(10);
        assertTrue(RevolverItem.isReloading(gun, world()));
        for (class_811 view : class_811.values()) {
            // A fresh stack for each view keeps one view's leftover transform out of the next.
            class_4587 pose = new class_4587();
            renderer.render(Host.clientPlayer().method_6047(), view, pose, new class_4597.class_4598(), 15728880, 0);
            // JOML's new Matrix4f is the identity, so this passes only if every push the renderer
            // made was popped.
            assertEquals(new Matrix4f(), pose.method_23760().standinPosition(), view.toString());
        }
    }
}
