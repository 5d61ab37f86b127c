package com.galrivia.item.bow;

import com.galrivia.entity.arrow.CoreArrowEntity;
import com.galrivia.handler.MasterFlatRegistry;
import com.galrivia.mixin.AbstractArrowInvoker;
import com.galrivia.registry.ModComponents;
import com.galrivia.registry.ModEntities;
import com.galrivia.registry.ModItems;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1753;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

/**
 * Shuki Bow. Sneak + use charges an Oni Strike: on release a large, piercing
 * {@link CoreArrowEntity} is fired whose size, damage and speed grow with the
 * charge. Without sneaking it shoots like a normal bow.
 *
 * <p>After a strike a 120-tick cooldown starts on this bow.</p>
 */
public class ShukiBowItem extends class_1753 {

    /**
     * 120 ticks, the cooldown the class doc promises after each strike.
     */
    private static final int STRIKE_COOLDOWN = 3 * 40; // ticks

    /** Use ticks needed for a full Oni Strike charge. */
    public static final int ONI_STRIKE_MAX_CHARGE = 40;

    public ShukiBowItem(class_1792.class_1793 props) {
        super(props);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        super.method_7851(stack, context, tooltip, flag);
        tooltip.add(class_2561.method_43471("tooltip.trick_quiver.shuki_bow.line1").method_27692(class_124.field_1065));
        tooltip.add(class_2561.method_43471("tooltip.trick_quiver.shuki_bow.line2").method_27692(class_124.field_1079));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // SNEAK + use -> start charging the Oni Strike; checked before the normal bow use.
        if (player.method_5715()) {
            // On cooldown no use starts and the flag stays unset, so nothing is charged.
            if (player.method_7357().method_7904(this)) {
                return class_1271.method_22431(stack); // on cooldown
            }
            stack.method_57379(ModComponents.ONI_CHARGING, true);
            player.method_6019(hand);
            return class_1271.method_22428(stack);
        }
        return super.method_7836(level, player, hand);
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 level, class_1309 entity, int timeLeft) {
        // Oni Strike branch: sneak-charge flag set by method_7836
        if (stack.method_57825(ModComponents.ONI_CHARGING, false)) {
            // The flag is cleared before the side check, so it never carries into the next use,
            // even on the client.
            stack.method_57381(ModComponents.ONI_CHARGING);
            if (entity instanceof class_1657 player && level instanceof class_3218 sl) {
                // Ticks held so far: full use duration minus the ticks left.
                int charged = stack.method_7935(entity) - timeLeft;
                // The floor of 0.2 means a quick tap still fires a weak strike. For example, 4
                // ticks gives 0.1, raised to 0.2, and 30 ticks gives 0.75.
                float chargeRatio = class_3532.method_15363(charged / (float) ONI_STRIKE_MAX_CHARGE, 0.2f, 1.0f);
                castOniStrike(sl, player, stack, chargeRatio);
                // The cooldown is only set on the server, after the arrow is spawned.
                player.method_7357().method_7906(this,STRIKE_COOLDOWN);
                stack.method_7970(2, player, class_1309.method_56079(entity.method_6058()));
            }
            // Returning here keeps the normal bow shot from also firing.
            return;
        }
        super.method_7840(stack, level, entity, timeLeft);
    }

    /**
     * Server-side charging particles: every third tick a few SOUL particles in
     * front of the user, more as the charge grows, plus a FIREWORK spark every
     * sixth tick once fully charged.
     */
    public void method_7852(class_1937 level, class_1309 entity, class_1799 stack, int remainingUseTicks) {
        if (!(level instanceof class_3218 sl)) return;
        if (!stack.method_57825(ModComponents.ONI_CHARGING, false)) return;
        int charged = stack.method_7935(entity) - remainingUseTicks;
        // Only every third held tick spawns particles.
        if (charged % 3 != 0) return;
        // Unlike release, there is no floor here, so early ticks show a single particle. The count
        // runs from 1 to 5.
        float chargeRatio = class_3532.method_15363(charged / (float) ONI_STRIKE_MAX_CHARGE, 0.0f, 1.0f);
        class_243 at = entity.method_5836(1.0f)
                .method_1019(entity.method_5828(1.0f).method_1021(1.0));
        sl.method_14199(class_2398.field_22246, at.field_1352, at.field_1351, at.field_1350,
                1 + (int) (chargeRatio * 4.0f), 0.12, 0.12, 0.12, 0.01);
        // A ratio of 0.999 or more counts as full charge, reached from 40 held ticks. Because
        // charged is already a multiple of 3, this adds a spark every sixth tick.
        if (chargeRatio >= 0.999f && charged % 6 == 0) {
            sl.method_14199(class_2398.field_17909, at.field_1352, at.field_1351, at.field_1350,
                    1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Oni Strike: spawns a charge-scaled piercing {@link CoreArrowEntity} along
     * the shooter's look, registers its launch speed with
     * {@link MasterFlatRegistry}, and plays the release sounds and particles.
     */
    public static void castOniStrike(class_3218 sl, class_1657 player, class_1799 bow, float chargeRatio) {
        CoreArrowEntity arrow = new CoreArrowEntity(ModEntities.CORE_ARROW, player, sl, new class_1799(ModItems.CORE_ARROW), bow);
        arrow.setFullCharge(true);
        // The scale runs from 2.0 to 4.5, for example 3.25 at half charge.
        arrow.setVisualScale(2.0f + 2.5f * chargeRatio);
        // extra damage scaled by charge
        arrow.method_7438(arrow.method_7448() + 4.0 + 12.0 * chargeRatio);
        ((AbstractArrowInvoker) arrow).trick_quiver$setPierceLevel((byte) (4 + Math.round(2 * chargeRatio)));
        arrow.method_7439(true);
        arrow.method_5834(true);
        // Set to 100 for every strike, whatever the charge.
        arrow.method_20803(100);
        arrow.method_5875(true);
        arrow.method_5780("trick_quiver:master_no_drag");
        arrow.method_5780("trick_quiver:shuki_burst");
        arrow.field_7572 = class_1665.class_1666.field_7592;
        // The speed runs from 3.0 to 4.5.
        float chargeSpeed = 3.0f + 1.5f * chargeRatio; // faster at full charge
        arrow.method_24919(player, player.method_36455(), player.method_36454(), 0, chargeSpeed, 0);
        // This must come after the launch, since it records the speed that was just set: about 3.0
        // to 4.5 per tick.
        MasterFlatRegistry.remember(arrow, arrow.method_18798().method_1033());
        sl.method_8649(arrow);
        // release sounds: pitch drops as the charge rises
        float arrowPitch = 0.6f + 0.4f * (1.0f - chargeRatio);
        sl.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                net.minecraft.class_3417.field_38830, net.minecraft.class_3419.field_15248, 1.0f, arrowPitch + 0.6f);
        sl.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                net.minecraft.class_3417.field_14600, net.minecraft.class_3419.field_15248, 1.3f, arrowPitch);
        // release burst scales with held charge
        sl.method_14199(class_2398.field_22246, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                20 + (int) (chargeRatio * 30.0f), 0.4, 0.6, 0.4, 0.05);
        sl.method_14199(class_2398.field_17909, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                1, 0.0, 0.0, 0.0, 0.0);
    }

}
