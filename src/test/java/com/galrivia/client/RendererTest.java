/*
 * Spawns one client-side instance of each entity type registered under the trick_quiver namespace
 * and places each of the three statue and turret blocks. It then renders four builtin items in
 * every display mode, asserting that each renderer exists, gives a texture and draws. A second
 * test records the textures the client player's renderer asks for, to see when the glove, mask and
 * back-gear layers appear. Spawned entities and placed positions are kept in lists so that cleanUp
 * can remove them and undo what the tests did to the client player.
 */
package com.galrivia.client;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.GameTest;
import com.galrivia.client.renderer.ClockworkBackGearLayer;
import com.galrivia.client.renderer.GloveLayer;
import com.galrivia.client.renderer.OniMaskLayer;
import com.galrivia.item.bow.AttachmentType;
import com.galrivia.item.bow.BowAttachments;
import com.galrivia.registry.ModBlockEntities;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModItems;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_811;
import net.minecraft.class_897;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job K4: every entity, block-entity and builtin item renderer (and its model layer) builds and draws. */
class RendererTest extends GameTest {
    /**
     * JUnit creates a new test instance for each method by default, so these lists start empty in
     * each test. Anything a test creates must be added here, or it outlives the test.
     */
    private final List<class_1297> spawned = new ArrayList<>();
    private final List<class_2338> placed = new ArrayList<>();

    @AfterEach
    void cleanUp() {
        spawned.forEach(class_1297::method_31472);
        // Each placed position is overwritten with another block, which takes its block entity
        // away with it.
        placed.forEach(p -> Host.clientWorld().method_8501(p, class_2246.field_10124.method_9564()));
        class_746 cp = Host.clientPlayer();
        cp.method_6021();
        cp.method_5648(false);
        cp.method_6122(class_1268.field_5808, class_1799.field_8037);
        cp.method_5673(class_1304.field_6169, class_1799.field_8037);
        cp.method_5673(class_1304.field_6174, class_1799.field_8037);
        cp.method_31548().method_5447(9, class_1799.field_8037);
        // One tick lets the resets take effect before the next test runs.
        Host.tick(1);
    }

    @Test
    void everyRegisteredRendererDrawsAnInstance() {
        int entities = 0;
        for (class_1299<?> type : class_7923.field_41177) {
            // Only types whose registry id uses the trick_quiver namespace are tested; all others
            // are skipped.
            if (!class_7923.field_41177.method_10221(type).method_12836().equals("trick_quiver")) continue;
            class_1297 e = type.method_5883(Host.clientWorld());
            // The running count doubles as an x offset, so each instance sits one block further
            // along from 8000.5 and none overlap.
            e.method_5814(8000.5 + entities, 64, 20.5);
            Host.clientWorld().method_8649(e);
            spawned.add(e);
            class_897<class_1297> renderer = Host.client().standinRenderer(e);
            assertNotNull(renderer, type.toString());
            // A null texture fails here, before the draw call is tried.
            assertNotNull(renderer.method_3931(e), type.toString());
            Host.client().standinRenderEntity(e);
            entities++;
        }
        // Pins the number of mod entity types at 20, so adding or removing a type means changing
        // this number.
        assertEquals(20, entities);
        Host.tick(1);
        // Each instance is drawn again after one tick, so every renderer is also tried on an
        // entity that has been ticked.
        spawned.forEach(Host.client()::standinRenderEntity);

        List<class_2248> blocks = List.of(ModBlocks.GUARDIAN_STATUE, ModBlocks.KOMAINU_STATUE, ModBlocks.KARAKURI_TURRET);
        for (int i = 0; i < blocks.size(); i++) {
            // The blocks are spaced 3 apart on x at z 24, clear of the entities at z 20.5.
            class_2338 pos = new class_2338(8000 + 3 * i, 64, 24);
            Host.clientWorld().method_8501(pos, blocks.get(i).method_9564());
            placed.add(pos);
            class_2586 be = Host.clientWorld().method_8321(pos);
            assertNotNull(be, blocks.get(i).toString());
            // A false result means nothing was drawn; the block entity type becomes the failure
            // message.
            assertTrue(Host.client().standinRenderBlockEntity(be), be.method_11017().toString());
        }
        // The types are read back from the world, which confirms each block made its expected
        // block entity type, in order.
        assertEquals(List.of(ModBlockEntities.GUARDIAN_STATUE, ModBlockEntities.KOMAINU_STATUE, ModBlockEntities.KARAKURI_TURRET),
                placed.stream().map(p -> Host.clientWorld().method_8321(p).method_11017()).toList());

        for (var item : List.of(ModBlocks.GUARDIAN_STATUE.method_8389(), ModBlocks.KOMAINU_STATUE.method_8389(),
                ModBlocks.KARAKURI_TURRET.method_8389(), ModItems.CLOCKWORK_REVOLVER)) {
            // Each item is tried in every display mode value, so a new mode must also render for
            // all four items.
            for (class_811 mode : class_811.values()) assertTrue(Host.client().standinRenderItem(new class_1799(item), mode), item + " " + mode);
        }
    }

    /** The textures the client player's renderer asks a buffer for in one frame. */
    private static List<class_2960> playerTextures() {
        List<class_2960> textures = new ArrayList<>();
        // The lambda records each requested layer's texture and hands back an empty anonymous
        // consumer, so the render call only fills the list.
        class_4597 recording = layer -> {
            textures.add(layer.standinTexture());
            return new class_4588() {};
        };
        class_746 cp = Host.clientPlayer();
        // One render call per use; textures are listed in the order asked for and may repeat.
        Host.client().standinRenderer(cp).method_3936(cp, 0f, 0f, new class_4587(), recording, 15728880);
        return textures;
    }

    /** K4 layers: glove while drawing a glove bow, mask with the Oni mask, back gear with the cuirass; none on invisible players. */
    @Test
    void playerLayersDrawWhenTheirConditionHolds() {
        List<class_2960> layers = List.of(GloveLayer.TEXTURE, OniMaskLayer.TEXTURE, ClockworkBackGearLayer.TEXTURE);
        class_746 cp = Host.clientPlayer();
        class_1799 bow = new class_1799(class_1802.field_8102);
        BowAttachments.set(bow, BowAttachments.get(bow).with(AttachmentType.GLOVE, true));
        cp.method_6122(class_1268.field_5808, bow);
        cp.method_31548().method_5447(9, new class_1799(class_1802.field_8107, 4));
        // The glove bow is held but not drawn, and there is no mask or cuirass, so none of the
        // three layer textures may be asked for.
        assertTrue(playerTextures().stream().noneMatch(layers::contains));

        // Using the bow starts the draw that the glove layer depends on.
        Host.useItem(cp, class_1268.field_5808);
        cp.method_5673(class_1304.field_6169, new class_1799(ModItems.ONI_MASK));
        cp.method_5673(class_1304.field_6174, new class_1799(ModItems.ONI_CUIRASS));
        assertTrue(playerTextures().containsAll(layers));

        cp.method_5648(true);
        // Once the player is invisible, the glove must be the only one of the three layer textures
        // still asked for.
        assertEquals(List.of(GloveLayer.TEXTURE), playerTextures().stream().filter(layers::contains).toList(),
                "mask and gear skip invisible players");
    }
}
