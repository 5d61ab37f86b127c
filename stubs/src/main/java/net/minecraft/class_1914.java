// Stand-in for Minecraft's TradeOffer (class_1914), not the real class.
package net.minecraft;

import java.util.Optional;

/** One villager trade: what it asks for, what it sells, uses and xp. */
public class class_1914 {
    private final class_9306 firstBuy;
    private final Optional<class_9306> secondBuy;
    private final class_1799 sell;
    private final int maxUses;
    private final int merchantExperience;
    private final float priceMultiplier;
    private int uses;

    public class_1914(class_9306 buyItem, class_1799 sellItem, int maxUses, int merchantExperience, float priceMultiplier) {
        this(buyItem, Optional.empty(), sellItem, maxUses, merchantExperience, priceMultiplier);
    }

    public class_1914(class_9306 firstBuyItem, Optional<class_9306> secondBuyItem, class_1799 sellItem, int maxUses,
            int merchantExperience, float priceMultiplier) {
        this.firstBuy = firstBuyItem;
        this.secondBuy = secondBuyItem;
        this.sell = sellItem;
        this.maxUses = maxUses;
        this.merchantExperience = merchantExperience;
        this.priceMultiplier = priceMultiplier;
    }

    public class_9306 standinFirstBuy() {
        return firstBuy;
    }

    public Optional<class_9306> standinSecondBuy() {
        return secondBuy;
    }

    public class_1799 standinSell() {
        return sell;
    }

    public int standinMaxUses() {
        return maxUses;
    }

    public int standinUses() {
        return uses;
    }

    /** use: counts one trade. */
    public void standinUse() {
        uses++;
    }

    public int standinMerchantExperience() {
        return merchantExperience;
    }

    public float standinPriceMultiplier() {
        return priceMultiplier;
    }
}
