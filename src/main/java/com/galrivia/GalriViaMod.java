/*
 * Sets up the mod once at load time. onInitialize first runs every registry and handler setup call
 * in a fixed sequence. It then adds a block-break guard backed by ShukishaWardState, default
 * attributes for four entity types, network payload types with their server receivers, and an
 * entity-tracking listener. Client requests to activate Oni-Gami, reload or fire are each queued
 * onto the player's server executor.
 */
package com.galrivia;

import com.galrivia.effect.FreezeManager;
import com.galrivia.entity.ClockworkArcherEntity;
import com.galrivia.entity.MoriyaColossusEntity;
import com.galrivia.entity.boss.AsuraBossEntity;
import com.galrivia.entity.boss.KikoWardenEntity;
import com.galrivia.handler.BowyersNotebookGrantHandler;
import com.galrivia.handler.LightweightHolderHandler;
import com.galrivia.handler.OniGamiHandler;
import com.galrivia.handler.YashiTrades;
import com.galrivia.item.RevolverItem;
import com.galrivia.item.grimoire.StructureSummonRegistry;
import com.galrivia.network.ArchersToggleAttachmentHandler;
import com.galrivia.network.ArrowBenchCraftHandler;
import com.galrivia.network.ArrowBenchSelectHandler;
import com.galrivia.network.CameraShakePayload;
import com.galrivia.network.FireRevolverPayload;
import com.galrivia.network.KarakuriTurretActionHandler;
import com.galrivia.network.LethalArrowPayload;
import com.galrivia.network.OniGamiActivatePayload;
import com.galrivia.network.OniGamiStatePayload;
import com.galrivia.network.ReloadRevolverPayload;
import com.galrivia.registry.ModArmorMaterials;
import com.galrivia.registry.ModBlockEntities;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModComponents;
import com.galrivia.registry.ModDispenserBehaviors;
import com.galrivia.registry.ModEffects;
import com.galrivia.registry.ModEntities;
import com.galrivia.registry.ModItemGroups;
import com.galrivia.registry.ModItems;
import com.galrivia.registry.ModMenus;
import com.galrivia.registry.ModRecipes;
import com.galrivia.registry.ModSoundEvents;
import com.galrivia.registry.ModStructures;
import com.galrivia.registry.ModTags;
import com.galrivia.registry.ModVillagers;
import com.galrivia.world.ShukishaWardState;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GalriViaMod implements ModInitializer {
    /**
     * Also the logger name. The translation keys and the arrow tag below spell the same prefix out
     * literally, so changing this value does not update them.
     */
    public static final String MOD_ID = "trick_quiver";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Trick Quiver initializing...");

        // These calls run in the listed order. All of them finish before the block-break,
        // attribute, payload and tracking registrations that follow, so new registry steps belong
        // in this block.
        ModComponents.init();
        ModSoundEvents.init();
        ModEffects.init();
        ModEntities.init();
        ModBlocks.init();
        ModBlockEntities.init();
        ModArmorMaterials.init();
        ModItems.init();
        ModDispenserBehaviors.register();
        ModRecipes.init();
        ModMenus.init();
        ModItemGroups.init();
        ModTags.init();
        ModVillagers.init();
        LightweightHolderHandler.register();
        BowyersNotebookGrantHandler.register();
        YashiTrades.register();
        ArrowBenchSelectHandler.register();
        ArrowBenchCraftHandler.register();
        ArchersToggleAttachmentHandler.register();
        KarakuriTurretActionHandler.register();
        FreezeManager.register();
        ModStructures.init();
        StructureSummonRegistry.init();
        OniGamiHandler.register();

        // Honden (shukisha) block protection: non-creative players cannot break warded blocks.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, be) -> {
            // Returning true lets the break go ahead. Client-side calls pass without a ward
            // lookup, so only the server side can cancel a break.
            if (world.method_8608() || player.method_7337()) return true;
            // The ward lookup needs the server world type; a world of any other type falls through
            // and the break is allowed.
            if (world instanceof class_3218 sl) {
                if (ShukishaWardState.get(sl).isProtected(pos)) {
                    // The translated warning is sent with the overlay flag set to true. Returning
                    // false then cancels the break, so the warded block stays in place.
                    player.method_7353(class_2561.method_43471("message.trick_quiver.honden_protected")
                            .method_27692(class_124.field_1079), true);
                    return false;
                }
            }
            return true;
        });

        // Each of the four custom entity types gets the attribute set built by its own
        // createAttributes. An entity type left out here has no default attributes registered.
        FabricDefaultAttributeRegistry.register(ModEntities.ASURA_BOSS, AsuraBossEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.CLOCKWORK_ARCHER, ClockworkArcherEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.KIKO_WARDEN, KikoWardenEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.MORIYA_COLOSSUS, MoriyaColossusEntity.createAttributes());

        // Payload types are registered per direction: server-to-client for lethal arrows, camera
        // shake and Oni-Gami state, and client-to-server for activation, reload and fire. Each
        // client-to-server type is registered before its receiver.
        PayloadTypeRegistry.playS2C().register(LethalArrowPayload.TYPE, LethalArrowPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(CameraShakePayload.TYPE, CameraShakePayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(OniGamiActivatePayload.TYPE, OniGamiActivatePayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(OniGamiStatePayload.TYPE, OniGamiStatePayload.STREAM_CODEC);
        // C2S: client asks to activate Oni-Gami.
        net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.registerGlobalReceiver(OniGamiActivatePayload.TYPE,
                (payload, ctx) -> {
                    // The activation is queued on the player's server executor rather than run
                    // inside the receiver, and OniGamiHandler.tryActivate decides whether it
                    // succeeds.
                    ctx.player().field_13995.execute(() -> OniGamiHandler.tryActivate(ctx.player()));
                });
        // C2S: start reloading the revolver held in either hand.
        PayloadTypeRegistry.playC2S().register(ReloadRevolverPayload.TYPE, ReloadRevolverPayload.STREAM_CODEC);
        net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.registerGlobalReceiver(ReloadRevolverPayload.TYPE,
                (payload, ctx) -> {
                    ctx.player().field_13995.execute(() -> {
                        class_3222 player = ctx.player();
                        // Hands are tried in the enum's declared order and the loop breaks on the
                        // first revolver. With a revolver in each hand only one starts reloading;
                        // with none, nothing happens.
                        for (class_1268 hand : class_1268.values()) {
                            class_1799 held = player.method_5998(hand);
                            if (held.method_7909() instanceof RevolverItem) {
                                // The stack itself is passed, so the reload acts on the exact item
                                // found in that hand.
                                RevolverItem.tryStartReload(player.method_37908(), player, held);
                                break;
                            }
                        }
                    });
                });
        // C2S: fire the revolver held in either hand server-side.
        PayloadTypeRegistry.playC2S().register(FireRevolverPayload.TYPE, FireRevolverPayload.STREAM_CODEC);
        net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.registerGlobalReceiver(FireRevolverPayload.TYPE,
                (payload, ctx) -> {
                    ctx.player().field_13995.execute(() -> {
                        class_3222 player = ctx.player();
                        for (class_1268 hand : class_1268.values()) {
                            class_1799 held = player.method_5998(hand);
                            if (held.method_7909() instanceof RevolverItem) {
                                // Unlike reload, firing gets the hand rather than the stack, and
                                // the player's world is cast to the server world type the method
                                // requires.
                                RevolverItem.serverFire((class_3218) player.method_37908(), player, hand);
                                break;
                            }
                        }
                    });
                });
        // Fires for each entity a player begins tracking, so an arrow already in flight is
        // announced to players who come into range later. The payload carries only the arrow's
        // entity id.
        EntityTrackingEvents.START_TRACKING.register((tracked, player) -> {
            // Arrows tagged "trick_quiver:lethal" are announced to every player that starts tracking them.
            if (tracked instanceof class_1665 arrow
                    && arrow.method_5752().contains("trick_quiver:lethal")) {
                ServerPlayNetworking.send(player,
                        new LethalArrowPayload(arrow.method_5628()));
            }
        });
    }
}
