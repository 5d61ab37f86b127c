/*
 * Registers the villager trades of three Yashi professions with Fabric's trade helper, one call
 * for each profession at each level from 1 to 5. register runs the three per-profession methods.
 * Each of those calls level with a lambda that fills a list of trade factories made by buy, sell
 * or sellBlock. level then appends that list to the factory list the helper supplies for that
 * level. The factories made by buy, sell and sellBlock ignore the entity and random source they
 * receive and build a fresh offer on every call.
 */
package com.galrivia.handler;

import com.galrivia.registry.ModBlocks;
import com.galrivia.registry.ModItems;
import com.galrivia.registry.ModStructures;
import com.galrivia.registry.ModVillagers;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.object.builder.v1.trade.TradeOfferHelper;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_1935;
import net.minecraft.class_21;
import net.minecraft.class_3852;
import net.minecraft.class_3853;
import net.minecraft.class_9306;

/** Villager trades for the Yashi professions, per level. */
public final class YashiTrades {
  private YashiTrades() {}

  /**
   * Runs the three profession methods in turn; these only register callbacks, and the offers
   * themselves are built later, when the game asks a factory for a trade.
   */
  public static void register() {
    registerArrowTrades();
    registerAttachTrades();
    registerBowTrades();
  }

  // ---- Yashi (Arrow) trades: arrow shopkeeper -----------------------------
  private static void registerArrowTrades() {
    level(
        ModVillagers.YASHI_ARROW,
        1,
        offers -> {
          // buy arguments are item, count, emeralds, uses and experience: here the villager takes
          // 32 of the item for 1 emerald, 16 times before restocking, and each trade earns it 2
          // experience.
          offers.add(buy(class_1802.field_8153, 32, 1, 16, 2));
          offers.add(buy(class_1802.field_8600, 32, 1, 16, 2));
          offers.add(sell(class_1802.field_8107, 16, 1, 16, 2));
          offers.add(sell(class_1802.field_8087, 5, 1, 12, 2));
        });
    level(
        ModVillagers.YASHI_ARROW,
        2,
        offers -> {
          offers.add(buy(class_1802.field_8145, 16, 1, 12, 5));
          // sell reverses the direction: 4 emeralds buy 1 arrow, the offer allows 8 uses, and each
          // trade earns 8 experience.
          offers.add(sell(ModItems.TELEPORT_ARROW, 1, 4, 8, 8));
          offers.add(sell(ModItems.MINING_ARROW, 1, 4, 8, 8));
        });
    level(
        ModVillagers.YASHI_ARROW,
        3,
        offers -> {
          offers.add(sell(ModItems.LIGHTNING_ARROW, 1, 6, 6, 12));
          offers.add(sell(ModItems.EXPLOSIVE_ARROW, 1, 6, 6, 12));
        });
    level(
        ModVillagers.YASHI_ARROW,
        4,
        offers -> {
          offers.add(sell(ModItems.VAMPIRE_ARROW, 1, 8, 5, 15));
          offers.add(sell(ModItems.CHAIN_ARROW, 1, 8, 5, 15));
          offers.add(sell(ModItems.SCATTER_ARROW, 1, 8, 5, 15));
        });
    level(
        ModVillagers.YASHI_ARROW,
        5,
        offers -> {
          offers.add(sellBlock(ModBlocks.ARROW_WORKBENCH, 1, 18, 2, 30));
          // Bulk form of the level-1 offer of the same item: that one gives 16 for 1 emerald, and
          // this one gives 64 for 6 emeralds with 6 uses.
          offers.add(sell(class_1802.field_8107, 64, 6, 6, 12));
        });
  }

  // ---- Yashi (Attach) trades: gear shopkeeper -----------------------------
  private static void registerAttachTrades() {
    level(
        ModVillagers.YASHI_ATTACH,
        1,
        offers -> {
          offers.add(buy(class_1802.field_8745, 16, 1, 16, 2));
          offers.add(buy(class_1802.field_8620, 6, 1, 16, 2));
          offers.add(sell(ModItems.FLETCHERS_GLOVE, 1, 8, 4, 8));
          offers.add(sell(ModItems.ARCHERS_SCOPE, 1, 10, 4, 8));
        });
    level(
        ModVillagers.YASHI_ATTACH,
        2,
        offers -> {
          offers.add(buy(class_1802.field_27022, 8, 1, 12, 5));
          offers.add(sell(ModItems.STEEL_POWER_GRIP, 1, 12, 4, 10));
          offers.add(sell(ModItems.CRITICAL_TIP, 1, 12, 4, 10));
        });
    level(
        ModVillagers.YASHI_ATTACH,
        3,
        offers -> {
          offers.add(sell(ModItems.RAPID_TRIGGER, 1, 14, 3, 15));
        });
    level(
        ModVillagers.YASHI_ATTACH,
        4,
        offers -> {
          offers.add(sell(ModItems.LIGHTWEIGHT_HOLDER, 1, 18, 3, 20));
        });
    level(ModVillagers.YASHI_ATTACH, 5, offers -> {
      offers.add(sellBlock(ModBlocks.ARCHERS_WORKBENCH, 1, 24, 2, 30));
    });
  }

  // ---- Yashi (Bow) trades: bow shopkeeper ---------------------------------
  private static void registerBowTrades() {
    level(
        ModVillagers.YASHI_BOW,
        1,
        offers -> {
          offers.add(buy(class_1802.field_8276, 16, 1, 16, 2));
          offers.add(sell(ModItems.APPRENTICE_BOW, 1, 12, 3, 8));
        });
    level(
        ModVillagers.YASHI_BOW,
        2,
        offers -> {
          offers.add(buy(class_1802.field_8118, 32, 1, 12, 5));
          offers.add(sell(class_1802.field_8102, 1, 8, 4, 10));
        });
    // Level 3 fills an empty list, so it adds no offers here.
    level(
        ModVillagers.YASHI_BOW,
        3,
        offers -> {});
    level(
        ModVillagers.YASHI_BOW,
        4,
        offers -> {
          offers.add(sellBlock(ModBlocks.BOW_WORKBENCH, 1, 18, 3, 20));
          // explorer map pointing to the Yashi village
          offers.add(
              new class_3853.class_1654(14, ModStructures.YASHI_VILLAGE_TAG, "yashi_village", class_21.field_84, 2, 12));
        });
    level(
        ModVillagers.YASHI_BOW,
        5,
        offers -> {
          // Single-use offer: 1 seal for 10 emeralds, paying 60 experience, the most of any offer
          // in this class.
          offers.add(sell(ModItems.ASURA_BLOOD_SEAL, 1, 10, 1, 60));
        });
  }

  // ---- helpers ------------------------------------------------------------

  private static void level(
      class_3852 profession,
      int tier,
      FactoryAdder body) {
    // The body runs inside the helper's callback, so every time the callback runs it builds new
    // factory objects. It collects them in a fresh local list first and only then appends them in
    // one step to the helper's list.
    TradeOfferHelper.registerVillagerOffers(
        profession,
        tier,
        factories -> {
          List<class_3853.class_1652> tierFactories = new ArrayList<>();
          body.accept(tierFactories);
          factories.addAll(tierFactories);
        });
  }

  /** item -> emeralds */
  private static class_3853.class_1652 buy(class_1792 input, int inputCount, int emeralds, int maxUses, int xp) {
    // The player hands over inputCount of input and gets emeralds back. The last argument, 0.05f,
    // is the price multiplier shared by all three helpers.
    return (entity, random) ->
        new class_1914(
            new class_9306(input, inputCount),
            new class_1799(class_1802.field_8687, emeralds),
            maxUses,
            xp,
            0.05f);
  }

  /** emeralds -> item */
  private static class_3853.class_1652 sell(class_1792 result, int resultCount, int emeralds, int maxUses, int xp) {
    return (entity, random) ->
        new class_1914(
            new class_9306(class_1802.field_8687, emeralds),
            new class_1799(result, resultCount),
            maxUses,
            xp,
            0.05f);
  }

  /** emeralds -> block item */
  private static class_3853.class_1652 sellBlock(class_1935 block, int qty, int emeralds, int maxUses, int xp) {
    // Turns the block into its item through method_8389 each time the factory runs, so the
    // registry object is only read when an offer is built.
    return (entity, random) ->
        new class_1914(
            new class_9306(class_1802.field_8687, emeralds),
            new class_1799(block.method_8389(), qty),
            maxUses,
            xp,
            0.05f);
  }

  /**
   * Lets each level lambda receive the list to fill; it is called once for each run of the level
   * callback.
   */
  @FunctionalInterface
  private interface FactoryAdder {
    void accept(List<class_3853.class_1652> offers);
  }
}
