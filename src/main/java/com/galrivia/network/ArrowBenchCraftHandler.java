/*
 * Performs an Arrow Workbench craft on the server from a category ordinal and a recipe index. Once
 * on the server thread, handle looks up the recipe in ArrowBenchRecipes, checks that the result
 * slot can take the output, and compares needed against present materials. Only then does it
 * consume materials and write or merge the result, so a failed craft changes no stack. A blocked
 * result slot or short materials play failClick, while a missing workbench, out-of-range indices
 * or a recipe with no ingredients end silently.
 */
package com.galrivia.network;

import com.galrivia.block.menu.ArrowWorkbenchMenu;
import com.galrivia.block.menu.arrow.ArrowBenchCategory;
import com.galrivia.block.menu.arrow.ArrowBenchRecipes;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1277;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Server handler for {@link ArrowBenchCraftPayload}. Re-validates against the
 * server's own {@code ArrowWorkbenchMenu} slot contents and writes the result to
 * the result slot. Missing materials or a full result slot play a fail click.
 */
public final class ArrowBenchCraftHandler {

    public static void register() {
        PayloadTypeRegistry.playC2S().register(ArrowBenchCraftPayload.TYPE,
                ArrowBenchCraftPayload.STREAM_CODEC);
        // The handler body runs through server().execute, so the menu containers are touched on
        // the server thread rather than the network thread.
        ServerPlayNetworking.registerGlobalReceiver(ArrowBenchCraftPayload.TYPE,
                (payload, ctx) -> ctx.server().execute(() -> handle(ctx.player(), payload)));
    }

    private static void handle(class_3222 player, ArrowBenchCraftPayload payload) {
        if (player == null) return;
        if (!(player.field_7512 instanceof ArrowWorkbenchMenu menu)) return;

        // Resolve the chosen recipe from the static catalogue.
        ArrowBenchCategory[] cats = ArrowBenchCategory.values();
        if (payload.categoryOrdinal() < 0 || payload.categoryOrdinal() >= cats.length) return;
        ArrowBenchCategory cat = cats[payload.categoryOrdinal()];
        var entries = ArrowBenchRecipes.of(cat);
        if (payload.recipeIndex() < 0 || payload.recipeIndex() >= entries.size()) return;
        ArrowBenchRecipes.Entry entry = entries.get(payload.recipeIndex());

        class_1277 mats = menu.getMaterialContainer();
        class_1277 result = menu.getResultContainer();

        // Check result container can absorb the new result (cap and item match).
        class_1799 pendingResult = result.method_5438(0);
        class_1799 newResult = entry.result().method_7972();
        if (!pendingResult.method_7960()) {
            if (!class_1799.method_31577(pendingResult, newResult)) { failClick(player); return; }
            // Example: 60 already in the slot plus a result of 8 exceeds a cap of 64, so the craft
            // is refused before any material is taken.
            if (pendingResult.method_7947() + newResult.method_7947() > pendingResult.method_7914()) {
                failClick(player); return;
            }
        }

        // Tally required items.
        Map<class_1792, Integer> required = new HashMap<>();
        for (class_1799 ing : entry.ingredients()) {
            if (ing.method_7960()) continue;
            required.merge(ing.method_7909(), ing.method_7947(), Integer::sum);
        }
        // A recipe whose ingredients are all empty ends here with no sound and no change.
        if (required.isEmpty()) return;

        // Tally available items.
        Map<class_1792, Integer> have = new HashMap<>();
        // Counts are summed per item across every slot, so 1 and 3 in two slots satisfy a need of
        // 2.
        for (int i = 0; i < mats.method_5439(); i++) {
            class_1799 s = mats.method_5438(i);
            if (s.method_7960()) continue;
            have.merge(s.method_7909(), s.method_7947(), Integer::sum);
        }
        for (var req : required.entrySet()) {
            if (have.getOrDefault(req.getKey(), 0) < req.getValue()) { failClick(player); return; }
        }

        // Consume.
        Map<class_1792, Integer> toConsume = new HashMap<>(required);
        // Slots are drained in order until each need reaches zero. For a need of 2 over slots
        // holding 1 and 3, the first gives 1 and the second gives 1 and keeps 2. The loop stops
        // once the map is empty.
        for (int i = 0; i < mats.method_5439() && !toConsume.isEmpty(); i++) {
            class_1799 s = mats.method_5438(i);
            if (s.method_7960()) continue;
            class_1792 it = s.method_7909();
            Integer need = toConsume.get(it);
            if (need == null) continue;
            int take = Math.min(s.method_7947(), need);
            s.method_7934(take);
            int left = need - take;
            if (left <= 0) toConsume.remove(it);
            else toConsume.put(it, left);
        }

        // Write result into the result slot (merge or place).
        if (pendingResult.method_7960()) {
            result.method_5447(0, newResult);
        } else {
            // The merge grows the stack already in the slot, so the container is then marked
            // changed by hand.
            pendingResult.method_7933(newResult.method_7947());
            result.method_5431();
        }
        menu.method_7623(); // sync slot contents

        // The success sound plays at the player's position; failClick plays a different sound that
        // is louder and at normal pitch.
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(),
                player.method_23321(), class_3417.field_14709, class_3419.field_15248, 0.5F, 1.4F);
    }

    private static void failClick(class_3222 player) {
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(),
                player.method_23321(), class_3417.field_15008, class_3419.field_15248, 0.6F, 1.0F);
    }

    private ArrowBenchCraftHandler() {}
}
