/*
 * Checks the three Yashi professions in two tests. Each workbench block must resolve, through the
 * point-of-interest registry, to a job site in the acquirable tag whose first matching profession
 * is the paired Yashi job. Each profession's trade factories must sell fixed items at each level.
 * The static helpers repeat those lookups: poiOf turns a block into a registry entry,
 * professionFor picks the profession holding it, and offers sets a villager to a profession and
 * level and runs that level's factories in order. The trade test finally places a Yashi village to
 * check the map offer.
 */
package com.galrivia.village;

import static org.junit.jupiter.api.Assertions.*;

import com.galrivia.GameTest;
import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModItems;
import com.galrivia.registry.ModStructures;
import com.galrivia.registry.ModVillagers;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.object.builder.v1.trade.TradeOfferHelper;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3850;
import net.minecraft.class_3852;
import net.minecraft.class_3853;
import net.minecraft.class_3854;
import net.minecraft.class_4158;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Tags;

/** A9: the Yashi professions and their workbenches, and the offers their trade factories make at each level. */
class YashiVillagerTest extends GameTest {

    @AfterEach
    void discardVillagers() {
        // Players are kept; every other entity with x in [7000, 8000) is discarded, which covers
        // the villager spawned at x 7200.5.
        for (class_1297 e : world().standinEntities()) {
            if (!(e instanceof class_1657) && e.method_23317() >= 7000 && e.method_23317() < 8000) e.method_31472();
        }
    }

    /** The POI type a block state belongs to, as the villager's job-site search finds it. */
    static class_6880<class_4158> poiOf(class_2248 block) {
        // The first POI type in registry order whose state set holds the block's default state
        // wins; other states of the block are never tried.
        for (class_4158 poi : class_7923.field_41128) {
            if (poi.comp_815().contains(block.method_9564())) {
                class_2960 id = class_7923.field_41128.method_10221(poi);
                // The entry is fetched by the type's key because the job-site test reads that key
                // for its tag check.
                return class_7923.field_41128.method_40264(class_5321.method_29179(class_7924.field_41212, id)).get();
            }
        }
        return null;
    }

    /** The profession a jobless villager takes at that job site: the first whose workstation it is. */
    static class_3852 professionFor(class_6880<class_4158> poi) {
        for (class_3852 p : class_7923.field_41195) {
            // As in poiOf, the first match in registry order is returned, and null when no
            // profession holds the entry.
            if (p.standinHeldWorkstation().test(poi)) return p;
        }
        return null;
    }

    @Test
    void workbenchesAreTheYashiJobSites() {
        class_6862<class_4158> acquirable = class_6862.method_40092(class_7924.field_41212,
                class_2960.method_60656("acquirable_job_site"));
        class_2248[] benches = {ModBlocks.ARROW_WORKBENCH, ModBlocks.ARCHERS_WORKBENCH, ModBlocks.BOW_WORKBENCH};
        class_3852[] jobs = {ModVillagers.YASHI_ARROW, ModVillagers.YASHI_ATTACH, ModVillagers.YASHI_BOW};
        // Benches and jobs pair by index: ARROW_WORKBENCH with YASHI_ARROW, ARCHERS_WORKBENCH with
        // YASHI_ATTACH and BOW_WORKBENCH with YASHI_BOW.
        for (int i = 0; i < 3; i++) {
            class_6880<class_4158> poi = poiOf(benches[i]);
            assertNotNull(poi, benches[i] + " is a point of interest");
            assertTrue(Tags.contains(acquirable, poi.method_40230().get().method_29177()), "villagers may acquire it");
            assertSame(jobs[i], professionFor(poi));
            assertTrue(jobs[i].standinAcquirableWorkstation().test(poi));
            assertTrue(jobs[i].standinSecondaryJobSites().contains(benches[i]));
        }
        assertNull(poiOf(class_2246.field_10340), "stone is no job site");
    }

    /** The offers a villager of the profession at the level gets from its registered factories. */
    static List<class_1914> offers(class_1646 villager, class_3852 profession, int level) {
        // The villager's data is overwritten on each call, so a single villager serves every
        // profession and level the trade test asks for.
        villager.method_7195(new class_3850(class_3854.field_17073, profession, level));
        List<class_1914> out = new ArrayList<>();
        // Offers keep the order in which the factories come back for that profession and level,
        // and the trade test compares lists in that order.
        for (class_3853.class_1652 factory : TradeOfferHelper.standinOffers(profession, level)) {
            class_1914 offer = factory.method_7246(villager, villager.method_59922());
            // A null offer is dropped, so the list can be shorter than the factory count: at bow
            // level 4 there is one offer before the village exists and two once it is placed.
            if (offer != null) out.add(offer);
        }
        return out;
    }

    static List<class_1792> sold(List<class_1914> offers) {
        // Keeps only the sold stack's item, not its count or price.
        return offers.stream().map(o -> o.standinSell().method_7909()).toList();
    }

    @Test
    void yashiTradesGiveTheListedOffers() {
        class_1646 villager = class_1299.field_6077.method_5883(world());
        villager.method_5808(7200.5, 64, -3000.5, 0, 0);
        class_1792 em = class_1802.field_8687;

        assertEquals(List.of(em, em, class_1802.field_8107, class_1802.field_8087), sold(offers(villager, ModVillagers.YASHI_ARROW, 1)));
        assertEquals(List.of(em, ModItems.TELEPORT_ARROW, ModItems.MINING_ARROW), sold(offers(villager, ModVillagers.YASHI_ARROW, 2)));
        assertEquals(List.of(ModItems.LIGHTNING_ARROW, ModItems.EXPLOSIVE_ARROW), sold(offers(villager, ModVillagers.YASHI_ARROW, 3)));
        assertEquals(List.of(ModItems.VAMPIRE_ARROW, ModItems.CHAIN_ARROW, ModItems.SCATTER_ARROW), sold(offers(villager, ModVillagers.YASHI_ARROW, 4)));
        assertEquals(List.of(ModBlocks.ARROW_WORKBENCH.method_8389(), class_1802.field_8107), sold(offers(villager, ModVillagers.YASHI_ARROW, 5)));
        assertEquals(List.of(em, em, ModItems.FLETCHERS_GLOVE, ModItems.ARCHERS_SCOPE), sold(offers(villager, ModVillagers.YASHI_ATTACH, 1)));
        assertEquals(List.of(em, ModItems.STEEL_POWER_GRIP, ModItems.CRITICAL_TIP), sold(offers(villager, ModVillagers.YASHI_ATTACH, 2)));
        assertEquals(List.of(ModItems.RAPID_TRIGGER), sold(offers(villager, ModVillagers.YASHI_ATTACH, 3)));
        assertEquals(List.of(ModItems.LIGHTWEIGHT_HOLDER), sold(offers(villager, ModVillagers.YASHI_ATTACH, 4)));
        assertEquals(List.of(ModBlocks.ARCHERS_WORKBENCH.method_8389()), sold(offers(villager, ModVillagers.YASHI_ATTACH, 5)));
        assertEquals(List.of(em, ModItems.APPRENTICE_BOW), sold(offers(villager, ModVillagers.YASHI_BOW, 1)));
        assertEquals(List.of(em, class_1802.field_8102), sold(offers(villager, ModVillagers.YASHI_BOW, 2)));
        // Bow level 3 gives an empty list; the seal is read from level 5 below.
        assertEquals(List.of(), sold(offers(villager, ModVillagers.YASHI_BOW, 3)));

        // Prices: 32 items buy one emerald; the blood seal sells once for 10 emeralds and 60 xp.
        class_1914 buy = offers(villager, ModVillagers.YASHI_ARROW, 1).get(0);
        assertEquals(32, buy.standinFirstBuy().standinCount());
        assertEquals(1, buy.standinSell().method_7947());
        class_1914 seal = offers(villager, ModVillagers.YASHI_BOW, 5).get(0);
        assertSame(ModItems.ASURA_BLOOD_SEAL, seal.standinSell().method_7909());
        assertEquals(10, seal.standinFirstBuy().standinCount());
        assertEquals(1, seal.standinMaxUses());
        assertEquals(60, seal.standinMerchantExperience());

        // With no Yashi village near, the explorer map factory makes no offer.
        assertEquals(List.of(ModBlocks.BOW_WORKBENCH.method_8389()), sold(offers(villager, ModVillagers.YASHI_BOW, 4)));
        // Chunk coordinates by arithmetic shift: 7200 >> 4 = 450, and -2900 >> 4 = -182 because
        // the shift rounds -181.25 down.
        class_1923 chunk = new class_1923(7200 >> 4, -2900 >> 4);
        world().method_8501(new class_2338(chunk.method_33940(), 63, chunk.method_33942()), class_2246.field_10340.method_9564());
        // The structure comes from decoding an empty compound, so every field of its codec must be
        // optional; a required field's decode throws on the missing key.
        class_2338 village = world().standinPlaceStructure(class_2960.method_60655("trick_quiver", "yashi_village"),
                ModStructures.YASHI_VILLAGE_TYPE.standinCodec().standinDecode(new class_2487()), chunk);
        // Index 1 is the map, now that its factory returns an offer.
        class_1914 map = offers(villager, ModVillagers.YASHI_BOW, 4).get(1);
        assertSame(class_1802.field_8204, map.standinSell().method_7909());
        assertEquals("Yashi Village Map", map.standinSell().method_7964().getString());
        assertEquals(14, map.standinFirstBuy().standinCount());
        assertSame(class_1802.field_8251, map.standinSecondBuy().get().standinItem());
        // The map's decoration under the key "+" must sit at the x and z of the position the
        // placement returned.
        assertEquals(village.method_10263(), map.standinSell().standinMapState.standinDecorations().get("+").x());
        assertEquals(village.method_10260(), map.standinSell().standinMapState.standinDecorations().get("+").z());
    }
}
