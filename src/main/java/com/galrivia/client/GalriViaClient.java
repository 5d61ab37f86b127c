/*
 * Client-side setup that binds the mod's screens, entity, block-entity and item renderers, model
 * layers, item model properties and player feature layers, then hooks network payloads, tick
 * events and three HUD overlays. onInitializeClient runs once and only registers factories and
 * callbacks; the work happens later, when the game or the event system invokes them. Server
 * payloads write into static client-side holders (ClientOniGami, ClientLethalArrows,
 * ClientCinematic), per-tick hooks and HUD callbacks read them, and a disconnect hook clears them.
 * The HUD callbacks share small helpers that turn float colour channels into packed ARGB ints.
 */
package com.galrivia.client;

import com.galrivia.GalriViaMod;
import com.galrivia.client.gui.ArchersWorkbenchScreen;
import com.galrivia.client.gui.ArrowWorkbenchScreen;
import com.galrivia.client.gui.KarakuriTurretScreen;
import com.galrivia.client.renderer.AsuraBossModel;
import com.galrivia.client.renderer.AsuraBossRenderer;
import com.galrivia.client.renderer.ClockworkArcherModel;
import com.galrivia.client.renderer.ClockworkArcherRenderer;
import com.galrivia.client.renderer.ClockworkBackGearLayer;
import com.galrivia.client.renderer.CoreArrowRenderer;
import com.galrivia.client.renderer.DeflectOrbRenderer;
import com.galrivia.client.renderer.GloveLayer;
import com.galrivia.client.renderer.GuardianStatueItemRenderer;
import com.galrivia.client.renderer.GuardianStatueRenderer;
import com.galrivia.client.renderer.KarakuriTurretItemRenderer;
import com.galrivia.client.renderer.KarakuriTurretModel;
import com.galrivia.client.renderer.KarakuriTurretRenderer;
import com.galrivia.client.renderer.KikoWardenModel;
import com.galrivia.client.renderer.KikoWardenRenderer;
import com.galrivia.client.renderer.KomainuStatueItemRenderer;
import com.galrivia.client.renderer.KomainuStatueRenderer;
import com.galrivia.client.renderer.MagicArrowRenderer;
import com.galrivia.client.renderer.MoriyaColossusModel;
import com.galrivia.client.renderer.MoriyaColossusRenderer;
import com.galrivia.client.renderer.NoopEntityRenderer;
import com.galrivia.client.renderer.OniMaskLayer;
import com.galrivia.client.renderer.RevolverItemRenderer;
import com.galrivia.item.OniArmorItem;
import com.galrivia.item.RevolverItem;
import com.galrivia.item.bow.AttachmentType;
import com.galrivia.item.bow.BowAttachments;
import com.galrivia.item.bow.BowAttachmentsComponent;
import com.galrivia.item.bow.ShukiBowItem;
import com.galrivia.network.CameraShakePayload;
import com.galrivia.network.LethalArrowPayload;
import com.galrivia.network.OniGamiStatePayload;
import com.galrivia.registry.ModBlockEntities;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModComponents;
import com.galrivia.registry.ModEntities;
import com.galrivia.registry.ModItems;
import com.galrivia.registry.ModMenus;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3929;
import net.minecraft.class_5272;
import net.minecraft.class_6395;
import net.minecraft.class_746;

import java.util.Locale;

/**
 * Holds no instance fields, so the HUD lambdas registered from the instance methods capture
 * nothing but constants and static helpers.
 */
public class GalriViaClient implements ClientModInitializer {

    @Override
    @SuppressWarnings("deprecation")
    public void onInitializeClient() {
        GalriViaMod.LOGGER.info("Trick Quiver client initializing...");

        // 1) Input: keybinds and revolver input.
        ModKeybinds.register();
        RevolverInput.register();

        // 1b) HUDs — Shuki bow oni-strike charge + revolver ammo + Oni suit.
        registerOniStrikeChargeHud();
        // The three HUD callbacks draw in separate screen regions (below the crosshair,
        // bottom-right and bottom-left), so the order they are registered in does not change what
        // overlaps what.
        registerRevolverHud();
        registerOniGamiHud();
        // The three values are stored together so the HUD can later derive elapsed time from the
        // world clock; this update is queued through the client's execute(), unlike the
        // lethal-arrow and camera-shake receivers further down, which call their holders inline.
        ClientPlayNetworking.registerGlobalReceiver(OniGamiStatePayload.TYPE, (payload, ctx) ->
                ctx.client().execute(() -> ClientOniGami.set(
                        payload.startGameTime(), payload.activeTicks(), payload.cooldownTicks())));

        // 2) Workbench screens — bind Screen classes to menu types so
        //    opening a workbench shows our UI.
        class_3929.method_17542(ModMenus.ARCHERS_WORKBENCH, ArchersWorkbenchScreen::new);
        class_3929.method_17542(ModMenus.ARROW_WORKBENCH, ArrowWorkbenchScreen::new);
        class_3929.method_17542(ModMenus.KARAKURI_TURRET, KarakuriTurretScreen::new);

        // 3) Magic arrow renderers — the ammo entities share MagicArrowRenderer.
        EntityRendererRegistry.register(ModEntities.TELEPORT_ARROW, MagicArrowRenderer::new);
        EntityRendererRegistry.register(ModEntities.EXPLOSIVE_ARROW, MagicArrowRenderer::new);
        EntityRendererRegistry.register(ModEntities.LIGHTNING_ARROW, MagicArrowRenderer::new);
        EntityRendererRegistry.register(ModEntities.MINING_ARROW, MagicArrowRenderer::new);
        EntityRendererRegistry.register(ModEntities.VAMPIRE_ARROW, MagicArrowRenderer::new);
        EntityRendererRegistry.register(ModEntities.CHAIN_ARROW, MagicArrowRenderer::new);
        EntityRendererRegistry.register(ModEntities.FROST_ARROW, MagicArrowRenderer::new);
        EntityRendererRegistry.register(ModEntities.SCATTER_ARROW, MagicArrowRenderer::new);
        EntityRendererRegistry.register(ModEntities.SIGNAL_ARROW, MagicArrowRenderer::new);
        EntityRendererRegistry.register(ModEntities.SMOKE_ARROW, MagicArrowRenderer::new);
        EntityRendererRegistry.register(ModEntities.SHACKLE_ARROW, MagicArrowRenderer::new);
        EntityRendererRegistry.register(ModEntities.TORCH_ARROW, MagicArrowRenderer::new);
        EntityRendererRegistry.register(ModEntities.RICOCHET_ARROW, MagicArrowRenderer::new);
        // Core Arrow has its own renderer instead of MagicArrowRenderer.
        EntityRendererRegistry.register(ModEntities.CORE_ARROW, CoreArrowRenderer::new);
        // Fire Zone draws nothing.
        EntityRendererRegistry.register(ModEntities.FIRE_ZONE, NoopEntityRenderer::new);

        // Asura boss — model layer + renderer.
        EntityModelLayerRegistry.registerModelLayer(
                AsuraBossModel.LAYER_LOCATION,
                AsuraBossModel::createLayerDefinition);
        EntityRendererRegistry.register(ModEntities.ASURA_BOSS, AsuraBossRenderer::new);

        // Clockwork Archer — model layer + renderer.
        EntityModelLayerRegistry.registerModelLayer(
                ClockworkArcherModel.LAYER, ClockworkArcherModel::createBodyLayer);
        EntityRendererRegistry.register(ModEntities.CLOCKWORK_ARCHER,
                ClockworkArcherRenderer::new);

        // Kiko Warden — model layer + renderer.
        EntityModelLayerRegistry.registerModelLayer(
                KikoWardenModel.LAYER, KikoWardenModel::createBodyLayer);
        EntityRendererRegistry.register(ModEntities.KIKO_WARDEN,
                KikoWardenRenderer::new);

        // Moriya Colossus — model layer + renderer.
        EntityModelLayerRegistry.registerModelLayer(
                MoriyaColossusModel.LAYER, MoriyaColossusModel::createBodyLayer);
        EntityRendererRegistry.register(ModEntities.MORIYA_COLOSSUS,
                MoriyaColossusRenderer::new);

        // Deflect Orb — boss-spawned interceptor.
        EntityRendererRegistry.register(ModEntities.DEFLECT_ORB, DeflectOrbRenderer::new);

        // Guardian Statue: custom BlockEntityRenderer.
        BlockEntityRendererRegistry.register(ModBlockEntities.GUARDIAN_STATUE,
                GuardianStatueRenderer::new);
        // In-hand / inventory rendering of the statue block item.
        BuiltinItemRendererRegistry.INSTANCE.register(
                ModBlocks.GUARDIAN_STATUE.method_8389(),
                new GuardianStatueItemRenderer());

        // Komainu Statue — block entity renderer + item renderer.
        BlockEntityRendererRegistry.register(ModBlockEntities.KOMAINU_STATUE, KomainuStatueRenderer::new);
        BuiltinItemRendererRegistry.INSTANCE.register(
                ModBlocks.KOMAINU_STATUE.method_8389(), new KomainuStatueItemRenderer());

        // Karakuri Turret — model layer, block entity renderer and item renderer.
        EntityModelLayerRegistry.registerModelLayer(KarakuriTurretModel.LAYER,
                KarakuriTurretModel::createBodyLayer);
        BlockEntityRendererRegistry.register(ModBlockEntities.KARAKURI_TURRET, KarakuriTurretRenderer::new);
        BuiltinItemRendererRegistry.INSTANCE.register(
                ModBlocks.KARAKURI_TURRET.method_8389(), new KarakuriTurretItemRenderer());

        // Clockwork Revolver — body and cylinder models are loaded as extra
        // models for the item renderer.
        ModelLoadingPlugin.register(ctx ->
                ctx.addModels(
                        RevolverItemRenderer.BODY,
                        RevolverItemRenderer.CYLINDER));

        // Clockwork Revolver — drawn by its builtin item renderer.
        BuiltinItemRendererRegistry.INSTANCE.register(ModItems.CLOCKWORK_REVOLVER, new RevolverItemRenderer());

        // Per-tick cylinder spin step.
        ClientTickEvents.END_CLIENT_TICK.register(
                (class_310 mc) -> CylinderSpin.clientTick(mc));

        // Per-tick revolver aim state step.
        ClientTickEvents.END_CLIENT_TICK.register(
                (class_310 mc) -> RevolverAimState.clientTick(mc));

        // Tooltip lines listing the attachments on a bow.
        ItemTooltipCallback.EVENT.register((stack, ctx, type, lines) -> {
            // Any stack whose item is not a class_1753 is left untouched, and BowAttachments is
            // only read after this type check.
            if (!(stack.method_7909() instanceof class_1753)) return;
            BowAttachmentsComponent attach = BowAttachments.get(stack);
            // A stack with no attachments adds no lines and skips the enum loop entirely.
            if (attach.isEmpty()) return;
            // Lines come out in enum declaration order, not the order the attachments were
            // installed, so the tooltip order is stable for a given set.
            for (AttachmentType t : AttachmentType.values()) {
                if (attach.has(t)) {
                    lines.add(class_2561.method_43471(
                            "tooltip.trick_quiver.bow.attached." + t.name().toLowerCase(Locale.ROOT)));
                }
            }
        });

        // 4) Bow item properties — `pulling` and `pull` as on the vanilla bow,
        //    plus `bow_state` for the installed attachments.
        //
        //    `pulling`: 1.0 while the entity is using this exact stack.
        //    `pull`: ticks in use / 20.
        class_6395 pullingFunc =
                (stack, level, entity, seed) ->
                        entity != null && entity.method_6115() && entity.method_6030() == stack ? 1.0F : 0.0F;
        // Unlike pullingFunc this does not test method_6115; it only requires that the entity's
        // method_6030 stack is this exact stack instance.
        class_6395 pullFunc =
                (stack, level, entity, seed) -> {
                    // Both early returns give 0, so the property reads as an undrawn bow when
                    // rendered in an inventory or when another stack is in use.
                    if (entity == null) return 0.0F;
                    if (entity.method_6030() != stack) return 0.0F;
                    // The cast to float happens before the division, so partial seconds survive,
                    // and nothing clamps the result: a tick difference of 10 gives 0.5 and a
                    // difference of 30 gives 1.5.
                    return (float) (stack.method_7935(entity) - entity.method_6014()) / 20.0F;
                };
        // These keys pass a bare path, unlike bowStateKey below, which passes a namespace as well.
        class_2960 pullingKey = class_2960.method_60656("pulling");
        class_2960 pullKey    = class_2960.method_60656("pull");
        // Each of the three mod bows gets both properties; the same two lambda instances are
        // shared because they keep no state between calls.
        class_5272.method_27879(ModItems.APPRENTICE_BOW, pullingKey, pullingFunc);
        class_5272.method_27879(ModItems.APPRENTICE_BOW, pullKey,    pullFunc);
        class_5272.method_27879(ModItems.MASTER_BOW,     pullingKey, pullingFunc);
        class_5272.method_27879(ModItems.MASTER_BOW,     pullKey,    pullFunc);
        class_5272.method_27879(ModItems.SHUKI_BOW,      pullingKey, pullingFunc);
        class_5272.method_27879(ModItems.SHUKI_BOW,      pullKey,    pullFunc);

        // bow_state packs the installed attachments as bit flags (0..127),
        // scaled into [0, 1) for the model overrides:
        //   bit 0 = Glove, 1 = Grip, 2 = Scope, 3 = Critical Tip,
        //   4 = Rapid Trigger, 5 = Lightweight Holder, 6 = Oni Resonator
        class_6395 bowStateFunc =
                (stack, level, entity, seed) -> {
                    // No null check is made on the result, so BowAttachments.get has to return a
                    // component even for stacks with no attachments, as the tooltip handler's
                    // isEmpty call also relies on.
                    BowAttachmentsComponent c = BowAttachments.get(stack);
                    // One bit per attachment, so every combination of the seven produces a
                    // distinct value.
                    int mask = 0;
                    if (c.has(AttachmentType.GLOVE))             mask |= 0b00000001;
                    if (c.has(AttachmentType.GRIP))              mask |= 0b00000010;
                    if (c.has(AttachmentType.SCOPE))             mask |= 0b00000100;
                    if (c.has(AttachmentType.CRITICAL_TIP))      mask |= 0b00001000;
                    if (c.has(AttachmentType.RAPID_TRIGGER))     mask |= 0b00010000;
                    if (c.has(AttachmentType.LIGHTWEIGHT_HOLDER))mask |= 0b00100000;
                    if (c.has(AttachmentType.ONI_RESONATOR))     mask |= 0b01000000;
                    // The divisor maps masks 0..127 onto steps of 1/128 below 1; e.g. Glove plus
                    // Scope is 0b101 = 5, giving 5/128 = 0.0390625, so model overrides must match
                    // these exact steps, and an eighth bit would push values past 1.
                    return mask / 128.0F;
                };
        // Namespaced key, unlike the pulling and pull keys, so it cannot collide with a property
        // of the same path from another namespace.
        class_2960 bowStateKey =
                class_2960.method_60655("trick_quiver", "bow_state");
        class_5272.method_27879(ModItems.APPRENTICE_BOW, bowStateKey, bowStateFunc);
        class_5272.method_27879(ModItems.MASTER_BOW,     bowStateKey, bowStateFunc);
        class_5272.method_27879(ModItems.SHUKI_BOW,      bowStateKey, bowStateFunc);
        // Also register for the vanilla bow.
        class_5272.method_27879(
                class_1802.field_8102, bowStateKey, bowStateFunc);

        // 5) Player feature layers: glove, oni mask and clockwork back gear,
        //    added to every player renderer.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register(
                (entityType, entityRenderer, registrationHelper, ctx) -> {
                    // Only renderers that are class_1007 instances get the three layers; every
                    // other living-entity renderer passes through with nothing added.
                    if (entityRenderer instanceof class_1007 playerRenderer) {
                        // The layers are registered in this order — glove, mask, back gear — and
                        // each receives the player renderer as its parent.
                        registrationHelper.register(new GloveLayer(playerRenderer));
                        registrationHelper.register(new OniMaskLayer(playerRenderer));
                        registrationHelper.register(new ClockworkBackGearLayer(playerRenderer));
                    }
                });

        // 6) Ofuda Pedestal — rendered on the cutout layer.
        BlockRenderLayerMap.INSTANCE
                .putBlock(ModBlocks.OFUDA_PEDESTAL,
                        class_1921.method_23581());

        // 7) Lethal-arrow tracker — arrows marked by the server are mirrored
        //    in ClientLethalArrows.
        ClientPlayNetworking.registerGlobalReceiver(
                LethalArrowPayload.TYPE,
                (payload, ctx) -> ClientLethalArrows.mark(payload.entityId()));

        // 8) Cinematic camera — server-fired camera shake.
        ClientPlayNetworking.registerGlobalReceiver(
                CameraShakePayload.TYPE,
                (payload, ctx) -> ClientCinematic.shake(payload.intensity(), payload.durationTicks()));
        // END_CLIENT_TICK listeners run in the order they were registered, so each tick the
        // cinematic step runs after the cylinder spin and revolver aim steps.
        ClientTickEvents.END_CLIENT_TICK.register(
                (class_310 mc) -> ClientCinematic.clientTick());
        // Forget the flag when the entity leaves the world to keep the set tidy.
        ClientEntityEvents.ENTITY_UNLOAD.register(
                (entity, world) -> ClientLethalArrows.forget(entity.method_5628()));
        // Disconnect cleanup so a server-restart doesn't carry stale state.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Entity ids and world start times only make sense for the connection they came from;
            // a later server can reuse the same ids for other entities, so all three holders are
            // emptied together.
            ClientLethalArrows.clear();
            ClientCinematic.clear();
            ClientOniGami.clear();
        });
    }

    // -------------------------------------------------------------------------
    // HUD — ONI-Gami beam status, bottom-left: a suit panel with the passive
    // line, and a beam panel with the firing or recharge countdown and a
    // progress bar. Only shown while all four oni armor pieces are worn.
    //
    // Driven entirely by ClientOniGami (synced by OniGamiStatePayload); no
    // server queries happen per render frame.

    /* Oni mask icon. Each character maps to a color in oniIconColor. */
    private static final String[] ONI_ICON = {
        "  H       H  ",
        "  H       H  ",
        "  HH     HH  ",
        " OBBBBBBBBBO ",
        " OFFFFFFFFFO ",
        " OFEEFFFEEFO ",
        " OFEEFFFEEFO ",
        " OFFFOFOFFFO ",
        " OFFFFFFFFFO ",
        " OMFMFMFMFMO ",
        "  OMMMMMMMO  ",
        "   OOOOOOO   "
    };

    /* Arrow icon for the strike charge HUD. Each character maps to a color in strikeIconColor. */
    private static final String[] STRIKE_ICON = {
        "     T     ",
        "    TAT    ",
        "    AAA    ",
        "   AAAAA   ",
        "  AAAAAAA  ",
        " AA AAA AA ",
        "     S     ",
        "     S     ",
        "     S     ",
        "   F S F   ",
        "  FF S FF  ",
        "  F  S  F  "
    };

    /**
     * Draws a pixel-art arrow icon and a charge bar just below the crosshair while the player is
     * using a Shuki bow stack whose ONI_CHARGING component is true; charge is the number of ticks
     * spent drawing over ShukiBowItem.ONI_STRIKE_MAX_CHARGE, and the world time drives the pulse
     * and blink effects once full.
     */
    @SuppressWarnings("deprecation")
    private void registerOniStrikeChargeHud() {
        HudRenderCallback.EVENT.register((g, tickDelta) -> {
            class_310 mc = class_310.method_1551();
            class_746 p = mc.field_1724;
            // Both the player and mc.field_1687 are dereferenced below, so a missing one skips the
            // frame, as does a player for whom method_6115 is false.
            if (p == null || mc.field_1687 == null || !p.method_6115()) return;

            // Only while drawing the Shuki bow with an oni charge in progress.
            class_1799 use = p.method_6030();
            if (!use.method_31574(ModItems.SHUKI_BOW)) return;
            // The component is read with false as its fallback, so a Shuki bow stack that lacks
            // the component draws nothing.
            if (!use.method_57825(ModComponents.ONI_CHARGING, false)) return;

            // Full charge after 40 ticks of drawing.
            int used = use.method_7935(p) - p.method_6014();
            // Clamped at 1 but not at 0; if ONI_STRIKE_MAX_CHARGE is 40, then 20 ticks give 0.5
            // and 60 ticks still give 1.0.
            float charge = Math.min(1.0F, used / (float) ShukiBowItem.ONI_STRIKE_MAX_CHARGE);
            boolean full = charge >= 1.0F;
            long t = mc.field_1687.method_8510();

            int sw = g.method_51421();
            int sh = g.method_51443();
            int pxs = 2;
            // Width comes from the first row only, so every row must be at least that long or
            // charAt throws; the icon is 11 by 12 cells.
            int cols = STRIKE_ICON[0].length();
            int rows = STRIKE_ICON.length;
            int iw = cols * pxs;
            int ih = rows * pxs;
            // With pxs at 2 the icon is 22 by 24 pixels, centred horizontally and starting 8
            // pixels below the vertical middle of the screen.
            int ix = (sw - iw) / 2;
            int iy = sh / 2 + 8;
            // Once full, pulse swings between 0.56 and 1.0 as sin(t * 0.5) runs, a period of about
            // 12.6 ticks; t is a whole tick count, so it steps once per tick instead of per frame,
            // and before full charge pulse is 1 and leaves colours untouched.
            float pulse = full ? 0.78F + 0.22F * (float) Math.sin(t * 0.5) : 1.0F;

            // ---- pixel icon below the crosshair ----
            for (int ry = 0; ry < rows; ry++) {
                String row = STRIKE_ICON[ry];
                for (int rx = 0; rx < cols; rx++) {
                    char c = row.charAt(rx);
                    if (c == ' ') continue;
                    int cellCol = strikeIconColor(c, charge, pulse);
                    // Characters with no colour case map to 0, and an alpha byte of 0 is skipped
                    // like a space; the unsigned shift matters because a colour with alpha 255 is
                    // a negative int.
                    if (cellCol >>> 24 == 0) continue;
                    int dx = ix + rx * pxs;
                    int dy = iy + ry * pxs;
                    // Each icon cell fills a pxs-by-pxs square.
                    g.method_25294(dx, dy, dx + pxs, dy + pxs, cellCol);
                }
            }

            // ---- charge bar ----
            int barW = 92;
            int barH = 8;
            int x = (sw - barW) / 2;
            // The bar starts 3 pixels below the icon's bottom edge.
            int y = iy + ih + 3;
            // The backing rectangle extends 2 pixels past the track on every side and is drawn
            // first so the track and fill land on top of it.
            g.method_25294(x - 2, y - 2, x + barW + 2, y + barH + 2, 0xD0140406);
            g.method_25294(x, y, x + barW, y + barH, 0xFF2A0E12);
            // Truncating cast, e.g. 92 * 0.5 = 46 pixels; the Math.max keeps the width at 0 when a
            // negative tick difference gives a negative charge.
            int fillW = Math.max(0, (int) (barW * charge));
            // Below full, the fill colour is chosen in thirds, e.g. a charge of 0.5 falls in the
            // middle band.
            int col = full ? 0xFFFFE45A
                    : charge < 0.34F ? 0xFF6E1410
                    : charge < 0.67F ? 0xFFB0201A
                    : 0xFFE85A1E;
            g.method_25294(x, y, x + fillW, y + barH, col);
            // A one-pixel half-transparent white highlight along the top of the fill, drawn only
            // when there is a fill to highlight.
            if (fillW > 0) g.method_25294(x, y, x + fillW, y + 1, (col & 0xFFFFFF) | 0x80FFFFFF);
            // quarter dividers
            for (int i = 1; i < 4; i++) {
                // Multiplying before the integer division places the dividers at 23, 46 and 69
                // pixels for a 92-pixel bar.
                int nx = x + barW * i / 4;
                g.method_25294(nx, y - 2, nx + 1, y + barH + 2, 0xFF160606);
            }
            // frame blinks once fully charged
            int frame = full ? (t / 3L % 2L == 0L ? 0xFFFFF2B0 : 0xFFFFC828) : 0xFFC8922E;
            // When full, t / 3 flips parity every 3 ticks, so the frame colour alternates on that
            // rhythm; the four rectangles are the one-pixel top, bottom, left and right edges of
            // the backing area.
            g.method_25294(x - 2, y - 2, x + barW + 2, y - 1, frame);
            g.method_25294(x - 2, y + barH + 1, x + barW + 2, y + barH + 2, frame);
            g.method_25294(x - 2, y - 2, x - 1, y + barH + 2, frame);
            g.method_25294(x + barW + 1, y - 2, x + barW + 2, y + barH + 2, frame);
            if (full) {
                // A white wash over the whole bar, switching between two alpha levels every 2
                // ticks.
                int a = t / 2L % 2L == 0L ? 0x55FFFFFF : 0x18FFFFFF;
                g.method_25294(x, y, x + barW, y + barH, a);
            }
        });
    }

    /**
     * Per-character colours for ONI_ICON: brightness scales with charge, e.g. 'O' and 'F' sit at
     * 30% brightness at charge 0 and full at charge 1, while only 'E' is also multiplied by pulse;
     * characters without a case give 0, which is fully transparent.
     */
    private static int oniIconColor(char c, float charge, float pulse) {
        float inten = 0.30F + 0.70F * charge;
        return switch (c) {
            case 'H', 'B' -> {
                float g = 0.45F + 0.55F * charge;
                yield argbF(1.0F, 0.88F * g, 0.70F * g, 0.24F * g);
            }
            case 'E' -> {
                float e = charge;
                yield argbF(1.0F,
                        lerp(0.28F, 1.0F, e) * pulse,
                        lerp(0.06F, 0.86F, e) * pulse,
                        lerp(0.06F, 0.32F, e) * pulse);
            }
            case 'O' -> argbF(1.0F, 0.32F * inten, 0.06F * inten, 0.07F * inten);
            case 'F' -> argbF(1.0F, 0.80F * inten, 0.17F * inten, 0.15F * inten);
            case 'M' -> {
                float m = 0.25F + 0.45F * charge;
                yield argbF(1.0F, 0.55F * m, 0.42F * m, 0.14F * m);
            }
            default -> 0;
        };
    }

    /**
     * Per-character colours for STRIKE_ICON: brightness runs from 35% at charge 0 to 100% at
     * charge 1, and only the 'T' tip is multiplied by pulse; e.g. at charge 0.5 an 'A' cell's red
     * is lerp(0.55, 1, 0.5) = 0.775 times 0.675, about 0.523, which clampByte turns into 133.
     */
    private static int strikeIconColor(char c, float charge, float pulse) {
        float inten = 0.35F + 0.65F * charge;
        return switch (c) {
            case 'T' -> argbF(1.0F,
                    lerp(0.60F, 1.0F, charge) * pulse,
                    lerp(0.30F, 0.95F, charge) * pulse,
                    lerp(0.20F, 0.75F, charge) * pulse);
            case 'A' -> argbF(1.0F,
                    lerp(0.55F, 1.0F, charge) * inten,
                    lerp(0.14F, 0.82F, charge) * inten,
                    lerp(0.12F, 0.28F, charge) * inten);
            case 'S' -> argbF(1.0F, 0.72F * inten, 0.18F * inten, 0.15F * inten);
            case 'F' -> argbF(1.0F, 0.52F * inten, 0.12F * inten, 0.12F * inten);
            default -> 0;
        };
    }

    /**
     * Unclamped, so a t outside 0..1 extrapolates beyond a and b; the values it produces here are
     * bounded later by clampByte.
     */
    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    /**
     * Truncates rather than rounds, e.g. 0.5 gives 127 and 1.0 gives 255, and any result outside
     * 0..255 is pinned to the nearest end.
     */
    private static int clampByte(float v) {
        int i = (int) (v * 255.0F);
        if (i < 0) return 0;
        return i > 255 ? 255 : i;
    }

    /**
     * An alpha of 1.0 becomes byte 255 in the top position, which makes the packed int negative;
     * callers testing alpha must use an unsigned shift.
     */
    private static int argbF(float a, float r, float g, float b) {
        return (clampByte(a) << 24)
                | (clampByte(r) << 16)
                | (clampByte(g) << 8)
                | clampByte(b);
    }

    /**
     * Draws two stacked panels at the bottom-left while four oni armor pieces are worn: a fixed
     * suit panel and a beam panel whose text, colour and bar come from the ClientOniGami start
     * time, active length and cooldown length measured against the current world time.
     */
    @SuppressWarnings("deprecation")
    private void registerOniGamiHud() {
        HudRenderCallback.EVENT.register((g, tickDelta) -> {
            class_310 mc = class_310.method_1551();
            if (mc.field_1724 == null || mc.field_1687 == null) return;
            // Skipped when mc.field_1690.field_1842 is set, the same condition the revolver HUD
            // checks.
            if (mc.field_1690.field_1842) return;

            // Only shown while all four oni armor pieces are worn.
            int worn = 0;
            // Counts stacks in the field_7548 list whose item is an OniArmorItem; the test is by
            // item type alone, not by which piece sits in which slot.
            for (class_1799 s : mc.field_1724.method_31548().field_7548) {
                if (s.method_7909() instanceof OniArmorItem) worn++;
            }
            if (worn < 4) return;

            // Same world clock the synced start time is measured on, so elapsed is a plain
            // difference in ticks.
            long now = mc.field_1687.method_8510();

            float frac;          // bar fill 0..1
            int accent;          // bar + line-1 accent color (ARGB)
            class_2561 line1;

            // The state value only decides the colour of the status line; the bar and accent are
            // set directly in each branch.
            int state; // 0 ready, 1 firing, 2 charging
            if (!ClientOniGami.present()) {
                // No beam state synced: show as ready.
                state = 0;
                frac = 1.0F;
                accent = 0xFF3CE0C0;
                line1 = class_2561.method_43471("hud.trick_quiver.beam.ready");
            } else {
                long startTime   = ClientOniGami.startGameTime();
                int  activeTicks = ClientOniGami.activeTicks();
                int  cooldownTicks = ClientOniGami.cooldownTicks();
                long elapsed = now - startTime;
                // A start time ahead of the current world time gives a negative elapsed, and the
                // whole HUD, suit panel included, is skipped for that frame.
                if (elapsed < 0) return;

                // Example with activeTicks 100 and cooldownTicks 200: elapsed 30 is firing, with
                // ceil(70 / 20) = 4 seconds left and a bar at 0.7; elapsed 150 is recharging, with
                // ceil(150 / 20) = 8 seconds left and a bar at 50 / 200 = 0.25.
                if (elapsed < activeTicks) {
                    state = 1;
                    // Rounding up keeps 1 to 19 remaining ticks showing as 1 second rather than 0.
                    int secsLeft = (int) Math.ceil((activeTicks - elapsed) / 20.0);
                    // While firing the bar drains from full; while recharging it refills from
                    // empty.
                    frac = 1.0F - (float) elapsed / (float) activeTicks;
                    accent = 0xFFFF4030; // currently firing
                    line1 = class_2561.method_43469("hud.trick_quiver.beam.firing", secsLeft);
                } else if (elapsed < activeTicks + cooldownTicks) {
                    state = 2;
                    int secsLeft = (int) Math.ceil((activeTicks + cooldownTicks - elapsed) / 20.0);
                    // No division by zero here: when cooldownTicks is 0 this branch is
                    // unreachable, and when activeTicks is 0 the firing branch is unreachable
                    // because negative elapsed already returned.
                    frac = (float) (elapsed - activeTicks) / (float) cooldownTicks;
                    accent = 0xFFE0A038; // recharging
                    line1 = class_2561.method_43469("hud.trick_quiver.beam.charging", secsLeft);
                } else {
                    // Once the cycle has run out the holder is cleared, so later frames take the
                    // not-present path, which draws the same ready panel.
                    ClientOniGami.clear();
                    state = 0;
                    frac = 1.0F;
                    accent = 0xFF3CE0C0; // ready
                    line1 = class_2561.method_43471("hud.trick_quiver.beam.ready");
                }
            }

            int sh = g.method_51443();
            int W = 122;
            int H = 30;
            int GAP = 2;
            int x0 = 4;
            // The beam panel sits 4 pixels above the bottom and the suit panel stacks 2 pixels
            // above it; e.g. a screen height of 240 gives yBeam 206 and yPass 174.
            int yBeam = sh - 4 - H;
            int yPass = yBeam - GAP - H;

            class_2561 title = class_2561.method_43471("hud.trick_quiver.beam.title");
            class_2561 suitTitle = class_2561.method_43471("hud.trick_quiver.suit.title");
            class_2561 passive = class_2561.method_43471("hud.trick_quiver.suit.passive");

            // The suit panel always uses the same accent, while the beam panel below takes the
            // accent chosen by state.
            drawEffectFrame(g, x0, yPass, W, H, 0xFF6CC8A0);
            g.method_51427(new class_1799(ModItems.ONI_GREAVES), x0 + 6, yPass + 7);
            g.method_51439(mc.field_1772, suitTitle, x0 + 28, yPass + 6, 0xFFF0F0F0, false);
            g.method_51439(mc.field_1772, passive, x0 + 28, yPass + 17, 0xFF9CE0BC, false);

            drawEffectFrame(g, x0, yBeam, W, H, accent);
            g.method_51427(new class_1799(ModItems.ONI_CUIRASS), x0 + 6, yBeam + 7);
            g.method_51439(mc.field_1772, title, x0 + 28, yBeam + 4, 0xFFF0F0F0, false);
            // In the ready state the status line uses its own fixed colour; otherwise it matches
            // the bar's accent.
            g.method_51439(mc.field_1772, line1,
                    x0 + 28, yBeam + 14,
                    state == 0 ? 0xFF9CE0D4 : accent,
                    false);

            int bx = x0 + 28, by = yBeam + 24;
            // The bar starts level with the text at x0 + 28 and is 88 pixels wide and 3 tall.
            int bw = W - 34;
            int bh = 3;
            g.method_25294(bx, by, bx + bw, by + bh, 0xFF12161A);
            // frac is bounded to 0..1 before scaling and the width is bounded again afterwards,
            // e.g. a frac of 0.25 fills 22 of the 88 pixels.
            int fw = Math.max(0, Math.min(bw, (int) (bw * Math.max(0f, Math.min(1f, frac)))));
            g.method_25294(bx, by, bx + fw, by + bh, accent);
        });
    }

    /**
     * Later rectangles paint over earlier ones: the dark fill goes first, then an inner highlight,
     * light top and left edges, dark bottom and right edges, and last a 2-pixel accent stripe just
     * inside the left edge, which covers the left end of the inner highlight.
     */
    private static void drawEffectFrame(class_332 g, int x, int y, int w, int h, int accent) {
        g.method_25294(x, y, x + w, y + h, 0xE81A1B20);
        g.method_25294(x + 1, y + 1, x + w - 1, y + 2, 0xFF3A3B42);
        g.method_25294(x, y, x + w, y + 1, 0xFFB6B6B6);
        g.method_25294(x, y + h - 1, x + w, y + h, 0xFF45454A);
        g.method_25294(x, y, x + 1, y + h, 0xFF8E8E92);
        g.method_25294(x + w - 1, y, x + w, y + h, 0xFF45454A);
        g.method_25294(x + 1, y + 1, x + 3, y + h - 1, accent);
    }

    /**
     * Draws an ammo panel at the bottom-right while a clockwork revolver is held, with the count,
     * capacity or reload label and a bar showing either remaining ammo or reload progress
     * interpolated with the partial tick.
     */
    @SuppressWarnings("deprecation")
    private void registerRevolverHud() {
        HudRenderCallback.EVENT.register((g, tickDelta) -> {
            class_310 mc = class_310.method_1551();
            class_746 p = mc.field_1724;
            if (p == null || mc.field_1687 == null || mc.field_1690.field_1842) return;

            // Shown while a revolver is held in either hand.
            class_1799 gun = p.method_6047();
            // The main hand is checked first; the off-hand is only used when the main hand holds
            // no revolver.
            if (!gun.method_31574(ModItems.CLOCKWORK_REVOLVER)) {
                gun = p.method_6079();
                if (!gun.method_31574(ModItems.CLOCKWORK_REVOLVER)) return;
            }

            int ammo = RevolverItem.getAmmo(gun);
            int max = RevolverItem.maxAmmo(gun);
            boolean bolt = true;
            int heat = 0;
            int heatMax = 1;
            long reloadEnd = RevolverItem.getReloadEnd(gun);
            long t = mc.field_1687.method_8510();
            float pt = tickDelta.method_60637(false);
            // Reloading lasts while the stored reload end tick is later than the current world
            // tick.
            boolean reloading = reloadEnd > t;

            // Remaining time subtracts the partial tick so the bar moves smoothly between ticks;
            // e.g. with RELOAD_TICKS at 40, 10 ticks left and a partial tick of 0.5, progress is 1
            // - 9.5 / 40 = 0.7625, passed with bounds 0 and 1.
            float reloadP = reloading
                    ? class_3532.method_15363(1.0F - ((float) (reloadEnd - t) - pt) / RevolverItem.RELOAD_TICKS,
                            0.0F, 1.0F)
                    : 0.0F;

            int sw = g.method_51421();
            int sh = g.method_51443();
            int panelW = 104;
            int panelH = 32;
            int x = sw - panelW - 8;
            // Anchored 8 pixels in from the bottom-right corner of the scaled screen.
            int y = sh - panelH - 8;

            // ---- panel backing + hairline frame ----
            g.method_25294(x - 2, y - 2, x + panelW + 2, y + panelH + 2, 0xC00B0D12); // shadow
            g.method_25294(x, y, x + panelW, y + panelH, 0xD0161A22);                 // panel
            int frame = 0xFF3A4658;
            g.method_25294(x, y, x + panelW, y + 1, frame);                           // top
            g.method_25294(x, y + panelH - 1, x + panelW, y + panelH, frame);         // bottom
            g.method_25294(x, y, x + 1, y + panelH, frame);                           // left
            g.method_25294(x + panelW - 1, y, x + panelW, y + panelH, frame);         // right

            // ---- ammo type chip with arrow glyph ----
            int chipX = x + 5;
            int chipY = y + 5;
            int chipS = 20;
            g.method_25294(chipX, chipY, chipX + chipS, chipY + chipS, bolt ? 0xFF3A2A12 : 0xFF24262B);
            g.method_25294(chipX, chipY, chipX + chipS, chipY + 1, 0x40FFFFFF);
            drawAmmoGlyph(g, chipX, chipY, chipS, bolt);

            // ---- ammo count (big) + capacity (small) ----
            int textX = chipX + chipS + 6;
            String big = String.valueOf(ammo);
            // A max of 0 with 0 ammo gives NaN, and every comparison in ammoColor then fails, so
            // the red colour is returned.
            int countCol = reloading ? 0xFF7FB0FF : ammoColor((float) ammo / max);

            // The count is drawn at the origin under a transform that is moved to the text
            // position and scaled by 1.6, then restored so later drawing is unaffected.
            g.method_51448().method_22903();
            g.method_51448().method_46416(textX, y + 5, 0.0F);
            g.method_51448().method_22905(1.6F, 1.6F, 1.0F);
            g.method_51433(mc.field_1772, big, 0, 0, countCol, true);
            g.method_51448().method_22909();

            // The measured width is multiplied by the same 1.6 so the label that follows starts 3
            // pixels after the enlarged count.
            int bigW = (int) (mc.field_1772.method_1727(big) * 1.6F);
            if (reloading) {
                g.method_51439(mc.field_1772, class_2561.method_43471("hud.trick_quiver.revolver.reload"),
                        textX + bigW + 3, y + 9, 0xFF7FB0FF, true);
            } else {
                g.method_51433(mc.field_1772, "/" + max, textX + bigW + 3, y + 9, 0xFF9AA4B2, true);
            }

            // ---- ammo bar (or reload progress while reloading) ----
            int barX = x + 5;
            int barY = y + panelH - 8;
            int barW = panelW - 10;
            int barH = 4;
            if (reloading) {
                g.method_25294(barX, barY, barX + barW, barY + barH, 0xFF0E1118);
                // Rounded rather than truncated, e.g. 94 * 0.7625 = 71.675 gives 72 pixels.
                int fw = Math.round(barW * reloadP);
                g.method_25294(barX, barY, barX + fw, barY + barH, 0xFF6FA8FF);
                g.method_25294(barX, barY, barX + fw, barY + 1, 0x90FFFFFF);
                // highlight sweeping across the bar every 16 ticks.
                int sweepX = barX + (int) (((t + pt) % 16.0F) / 16.0F * barW);
                g.method_25294(sweepX, barY, Math.min(barX + barW, sweepX + 2), barY + barH, 0x66FFFFFF);
            } else {
                drawAmmoBar(g, barX, barY, barW, barH, ammo, max);
            }

            // ---- barrel heat strip, only when warm ----
            if (heat > 0) {
                float hf = Math.min(1.0F, (float) heat / heatMax);
                int hw = Math.round((panelW - 4) * hf);
                g.method_25294(x + 2, y - 4, x + panelW - 2, y - 2, 0xC00B0D12);
                g.method_25294(x + 2, y - 4, x + 2 + hw, y - 2, heatColor(hf));
            }
        });
    }

    /** Segmented ammo bar: green → yellow → red as it drains. */
    private static void drawAmmoBar(class_332 g, int x, int y, int w, int h, int ammo, int max) {
        // The track is drawn at full width first so the unfilled part stays visible behind the
        // fill.
        g.method_25294(x, y, x + w, y + h, 0xFF0E1118);
        // Multiplying before dividing keeps precision, e.g. w 94, 3 of 6 rounds to 47; a count
        // above max would draw past the track's right end.
        int filled = Math.round((float) (w * ammo) / max);
        int col = ammoColor((float) ammo / max);
        g.method_25294(x, y, x + filled, y + h, col);
        // A half-transparent white line along the top of the fill, skipped when the fill is empty.
        if (filled > 0) g.method_25294(x, y, x + filled, y + 1, (col & 0xFFFFFF) | 0x70FFFFFF);
        // divider ticks every 20th of the width
        for (int i = 1; i < 20; i++) {
            // Nineteen one-pixel dividers split the bar into 20 segments at integer positions.
            int nx = x + w * i / 20;
            g.method_25294(nx, y, nx + 1, y + h, 0xFF0A0C12);
        }
    }

    /** Tiny arrow glyph for the ammo chip: shaft, tip and fletching. */
    private static void drawAmmoGlyph(class_332 g, int x, int y, int s, boolean bolt) {
        // For s = 20 the shaft spans y + 5 to y + 15, the tip y + 3 to y + 5, and the two
        // fletching blocks y + 14 to y + 17 on either side of the shaft.
        int cx = x + s / 2;
        int shaft = bolt ? 0xFFC8922E : 0xFF8A9099;
        int tip   = bolt ? 0xFFFFD27A : 0xFFE6ECF2;
        int fletch = bolt ? 0xFF8A6A20 : 0xFFB04030;
        // shaft
        g.method_25294(cx - 1, y + 5, cx + 1, y + s - 5, shaft);
        // tip
        g.method_25294(cx - 2, y + 3, cx + 2, y + 5, tip);
        // & binds tighter than |, so the masked tip colour is combined with the alpha-and-white
        // constant to form a small highlight on the tip.
        g.method_25294(cx - 1, y + 3, cx + 1, y + 4, tip & 0xFFFFFF | 0x80FFFFFF);
        // fletching
        g.method_25294(cx - 3, y + s - 6, cx - 1, y + s - 3, fletch);
        g.method_25294(cx + 1, y + s - 6, cx + 3, y + s - 3, fletch);
    }

    /** Green → yellow → red by remaining magazine fraction. */
    private static int ammoColor(float frac) {
        // Thresholds are strict, so exactly half is not green: 3 of 6 rounds is the middle colour
        // and 1 of 6 (about 0.17) is the low colour.
        if (frac > 0.5F) return 0xFF6FCB5A;
        if (frac > 0.2F) return 0xFFE6B23A;
        return 0xFFE0563C;
    }

    /** Green → red as barrel heat climbs. */
    private static int heatColor(float frac) {
        // Red rises and green falls with frac, blue stays 0 and alpha is opaque; e.g. frac 0 gives
        // red 76 and green 216, while frac 1 gives red 255 and green 38.
        int r = clampByte(lerp(0.30F, 1.0F, frac));
        int gg = clampByte(lerp(0.85F, 0.15F, frac));
        return 0xFF000000 | (r << 16) | (gg << 8);
    }

}
