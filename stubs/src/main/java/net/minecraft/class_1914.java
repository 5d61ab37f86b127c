// Stand-in for Minecraft's TradeOffer (class_1914), not the real class.
package net.minecraft;

import java.util.Optional;

/** One villager trade: what it asks for, what it sells, max uses and xp. */
public class class_1914 {
    private final class_9306 firstBuy;
    private final Optional<class_9306> secondBuy;
    private final class_1799 sell;
    private final int maxUses;
    private final int merchantExperience;

    public class_1914(class_9306 buyItem, class_1799 sellItem, int maxUses, int merchantExperience, float priceMultiplier) {
        this(buyItem, Optional.empty(), sellItem, maxUses, merchantExperience, priceMultiplier);
    }

    /**
     * priceMultiplier is dropped, and no uses, demand or special price are tracked, unlike
     * Minecraft's trade offer, which keeps all of these.
     */
    public class_1914(class_9306 firstBuyItem, Optional<class_9306> secondBuyItem, class_1799 sellItem, int maxUses,
            int merchantExperience, float priceMultiplier) {
        this.firstBuy = firstBuyItem;
        this.secondBuy = secondBuyItem;
        this.sell = sellItem;
        this.maxUses = maxUses;
        this.merchantExperience = merchantExperience;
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

    public int standinMerchantExperience() {
        return merchantExperience;
    }
}
