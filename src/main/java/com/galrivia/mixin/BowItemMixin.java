package com.galrivia.mixin;

import com.galrivia.entity.arrow.CoreArrowEntity;
import com.galrivia.handler.MasterFlatRegistry;
import com.galrivia.item.OniArmorItem;
import com.galrivia.item.bow.AttachmentType;
import com.galrivia.item.bow.BowAttachments;
import com.galrivia.item.bow.BowAttachmentsComponent;
import com.galrivia.registry.ModComponents;
import com.galrivia.registry.ModItems;
import com.galrivia.registry.ModTags;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1744;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces bow-release logic for players when a magic arrow is held in the other hand
 * (with a magic-arrow bow), when the bow has attachments, or for the master and shuki bows.
 * Every other release falls through to vanilla.
 */
@Mixin(class_1753.class)
public class BowItemMixin {

    /**
     * Fires the arrow with the attachment, bow and armour effects applied and cancels
     * vanilla's release; a charge below 0.1 power cancels without firing.
     */
    @Inject(method = "method_7840", at = @At("HEAD"), cancellable = true)
    private void trick_quiver$handleRelease(
            class_1799 bow,
            class_1937 level,
            class_1309 user,
            int remainingUseTicks,
            CallbackInfo ci) {

        // Non-player shooters always get the vanilla release.
        if (!(user instanceof class_1657 player)) return;

        BowAttachmentsComponent attach = BowAttachments.get(bow);

        class_1268 bowHand  = user.method_6058();
        // Ammo is taken from whichever hand is not holding the bow, so a left-handed hold works
        // the same way.
        class_1268 otherHand = (bowHand == class_1268.field_5808) ? class_1268.field_5810 : class_1268.field_5808;
        class_1799 otherHandStack = player.method_5998(otherHand);

        // Both tags are required: a magic arrow in an ordinary bow falls through to the normal
        // ammo path.
        boolean magicArrowReady = otherHandStack.method_31573(ModTags.MAGIC_ARROWS)
                && bow.method_31573(ModTags.MAGIC_ARROW_BOWS);
        boolean creative         = player.method_31549().field_7477;
        boolean hasAttachments   = !attach.isEmpty();
        boolean isMasterBow      = bow.method_31574(ModItems.MASTER_BOW);
        boolean isShukiBow       = bow.method_31574(ModItems.SHUKI_BOW);
        // Nothing special about this shot — leave it to vanilla.
        if (!magicArrowReady && !hasAttachments && !isMasterBow && !isShukiBow)
            return;

        // The multipliers stack in order and each one rounds up. For example, 12 ticks held
        // becomes 15 with the Glove, 23 with Rapid Trigger (22.5 rounded up), and 30 on the master
        // bow (29.9 rounded up).
        int useTicks = bow.method_7935(user) - remainingUseTicks;
        if (attach.has(AttachmentType.GLOVE))           useTicks = (int) Math.ceil(useTicks * 1.25);
        if (attach.has(AttachmentType.RAPID_TRIGGER))   useTicks = (int) Math.ceil(useTicks * 1.5);
        if (isMasterBow)                                useTicks = (int) Math.ceil(useTicks * 1.3);
        if (isShukiBow)                                 useTicks = (int) Math.ceil(useTicks * 1.45); // faster charge
        int oniPieces = countOniArmor(player);  // Oni-jo armour pieces worn (0-4)

        float power = class_1753.method_7722(useTicks);
        // Cancelling without firing also stops vanilla, so a weak draw spends neither ammo nor
        // durability.
        if (power < 0.1f) { ci.cancel(); return; }

        // The tolerance catches a float power that is not exactly 1.0. A Critical Tip makes every
        // shot a crit whatever the draw.
        boolean crit = Math.abs(power - 1.0f) < 0.001f
                || attach.has(AttachmentType.CRITICAL_TIP);

        // ── Magic arrow bow ───────────────────────────────────────────────────
        if (magicArrowReady) {
            if (otherHandStack.method_7909() instanceof class_1744 arrowItem) {
                // Only the server creates and spawns the arrow. The sound and the use stat below
                // run on both sides.
                if (!level.field_9236) {
                    class_1665 arrow =
                            arrowItem.method_7702(level, otherHandStack, user, bow);
                    arrow.method_24919(user, user.method_36455(), user.method_36454(),
                            0f, power * 3f, 1f);
                    if (arrow instanceof CoreArrowEntity ca) {
                        ca.setFullCharge(power >= 0.99f);
                    }
                    // Order matters for damage. Attachments come first, then the bow bonus, the
                    // resonator's +8 and the armour bonus. For example, a base of 2.0 with Grip,
                    // Rapid Trigger and the master bow ends at (2 + 1) × 0.7 + 2 = 4.1.
                    applyArrowAttachments(arrow, attach);
                    // Master Bow: harder-hitting, flat drag-free flight, life leech,
                    // knockback and ignite.
                    if (isMasterBow) applyMasterBowEffects(arrow);
                    // Shuki Bow: same effects, STRONGER (+4).
                    if (isShukiBow) applyShukiBowEffects(arrow, power);
                    // Oni Grave-Voice Resonator: every 3rd shot becomes the Shuki strike.
                    oniResonator(bow, arrow, attach, user);
                    // Oni-jo armour: extra damage per piece, crit on a full set.
                    oniArmorBonus(arrow, oniPieces);
                    if (crit || isMasterBow || isShukiBow) arrow.method_7439(true);
                    arrow.field_7572 = creative
                            ? class_1665.class_1666.field_7594
                            : class_1665.class_1666.field_7593;
                    bow.method_7970(1, user, class_1309.method_56079(bowHand));
                    level.method_8649(arrow);
                    if (!creative) otherHandStack.method_7934(1);
                }
                level.method_43128(null,
                        player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_14600, class_3419.field_15248,
                        1f, 1f / (level.method_8409().method_43057() * 0.4f + 1.2f) + power * 0.5f);
                player.method_7259(class_3468.field_15372.method_14956(bow.method_7909()));
                ci.cancel();
                return;
            }
            return; // other-hand stack isn't an arrow item — leave it to vanilla
        }

        // ── Normal bow ────────────────────────────────────────────────────────
        class_1799 arrowStack = player.method_18808(bow);
        // Without ammo, only creative players fire. They get a fresh default arrow stack that is
        // never decremented.
        if (arrowStack.method_7960() && !creative) return;
        if (arrowStack.method_7960()) arrowStack = new class_1799(class_1802.field_8107);
        // Infinity spares a plain arrow, as vanilla's ammo use does, and that arrow can then be
        // picked up only in creative.
        boolean spared = creative || (arrowStack.method_31574(class_1802.field_8107)
                && class_1890.method_8225(level.method_30349().method_30530(class_7924.field_41265)
                        .method_40290(class_1893.field_9125), bow) > 0);

        if (arrowStack.method_7909() instanceof class_1744 arrowItem) {
            if (!level.field_9236) {
                class_1665 arrow =
                        arrowItem.method_7702(level, arrowStack, user, bow);
                arrow.method_24919(user, user.method_36455(), user.method_36454(),
                        0f, power * 3f, 1f);
                applyArrowAttachments(arrow, attach);
                if (isMasterBow) applyMasterBowEffects(arrow);
                if (isShukiBow) applyShukiBowEffects(arrow, power); // +4
                oniResonator(bow, arrow, attach, user);                // resonator Shuki strike
                oniArmorBonus(arrow, oniPieces);
                if (crit || isMasterBow || isShukiBow) arrow.method_7439(true);
                arrow.field_7572 = spared
                        ? class_1665.class_1666.field_7594
                        : class_1665.class_1666.field_7593;
                bow.method_7970(1, user, class_1309.method_56079(bowHand));
                level.method_8649(arrow);
                if (!spared) {
                    arrowStack.method_7934(1);
                    if (arrowStack.method_7960()) player.method_31548().method_7378(arrowStack);
                }
            }
            level.method_43128(null,
                    player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14600, class_3419.field_15248,
                    1f, 1f / (level.method_8409().method_43057() * 0.4f + 1.2f) + power * 0.5f);
            player.method_7259(class_3468.field_15372.method_14956(bow.method_7909()));
            // If the ammo stack is not an arrow item, nothing is cancelled and vanilla handles the
            // release.
            ci.cancel();
        }
    }

    /** Master Bow arrow: harder-hitting, flat drag-free flight, life leech, knockback and ignite. */
    private static void applyMasterBowEffects(class_1665 arrow) {
        // HARDER-HITTING: +2 flat damage on top of the current damage.
        arrow.method_7438(arrow.method_7448() + 2.0);
        // FLAT FLIGHT: no gravity, and tagged + recorded in MasterFlatRegistry so its
        // launch speed is re-imposed each tick in AbstractArrowMixin.
        arrow.method_5875(true);
        arrow.method_5780("trick_quiver:master_no_drag");
        // The recorded speed is the arrow's current velocity, so this has to follow the launch
        // call. Moving it earlier would record the wrong speed for the flat-flight top-up.
        MasterFlatRegistry.remember(arrow, arrow.method_18798().method_1033());
        // Also steals life, knocks back and burns the foe.
        arrow.method_5780("trick_quiver:master_life_leech");
        arrow.method_5780("trick_quiver:master_knockback");
        arrow.method_5780("trick_quiver:master_ignite");
    }

    /**
     * Shuki Bow arrow — the same flat, drag-free, life-steal/knockback/ignite effects as
     * the Master Bow, but +4 damage instead of +2.
     */
    private static void applyShukiBowEffects(class_1665 arrow, float power) {
        arrow.method_7438(arrow.method_7448() + 4.0);
        arrow.method_5875(true);
        arrow.method_5780("trick_quiver:master_no_drag");
        MasterFlatRegistry.remember(arrow, arrow.method_18798().method_1033());
        arrow.method_5780("trick_quiver:master_life_leech");
        arrow.method_5780("trick_quiver:master_knockback");
        arrow.method_5780("trick_quiver:master_ignite");
    }

    /** How many Oni-jo pieces the player wears. */
    private static int countOniArmor(class_1657 player) {
        int n = 0;
        // Every armour stack whose item is an OniArmorItem counts. The slot and the piece type are
        // not checked.
        for (class_1799 s : player.method_31548().field_7548)
            if (s.method_7909() instanceof OniArmorItem) n++;
        return n;
    }

    /** Oni-jo boosts the shot: +damage per piece, crit on a full set. */
    private static void oniArmorBonus(class_1665 arrow, int pieces) {
        if (pieces <= 0) return;
        // Two pieces add 0.8 damage. A full set adds 1.6 and forces a crit.
        arrow.method_7438(arrow.method_7448() + 0.4 * pieces);
        if (pieces >= 4) arrow.method_7439(true);   // full Oni-jo → guaranteed crit strikes
    }

    /**
     * Oni Grave-Voice Resonator: keeps a charge on the bow.
     * Every 3rd shot is promoted into the Shuki — a piercing, crit, hard-hitting strike
     * that bursts on impact — and the charge resets. No-op without the attachment.
     */
    private static void oniResonator(class_1799 bow, class_1665 arrow,
                                     BowAttachmentsComponent attach, class_1309 user) {
        if (!attach.has(AttachmentType.ONI_RESONATOR)) return;
        // The charge is stored on the bow stack, so it follows that bow rather than the player. A
        // bow with no value starts from 0. Shots 1 and 2 store 1 and 2, and shot 3 reaches 3,
        // strikes and stores 0.
        int charge = bow.method_57825(ModComponents.ONI_CHARGE, 0) + 1;
        boolean strike = charge >= ONI_THRESHOLD;
        if (strike) {
            // Promote to the Shuki strike: pierce, crit, hard-hitting,
            // and (via shukiBurst) a detonation on impact.
            ((AbstractArrowInvoker) arrow).trick_quiver$setPierceLevel((byte) 6);
            // The +8 lands after the bow and attachment bonuses and before the Oni-jo armour
            // bonus.
            arrow.method_7438(arrow.method_7448() + 8.0);
            arrow.method_7439(true);
            arrow.method_5834(true);
            arrow.method_5780("trick_quiver:shuki_burst");
            charge = 0;
            // Sound and particles at the shooter.
            if (user.method_37908() instanceof class_3218 sl) {
                sl.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                        class_3417.field_38830, class_3419.field_15248, 0.9f, 1.6f);
                sl.method_14199(class_2398.field_22246,
                        user.method_23317(), user.method_23318() + 1, user.method_23321(), 30, 0.4, 0.6, 0.4, 0.05);
                sl.method_14199(class_2398.field_17909,
                        user.method_23317(), user.method_23318() + 1, user.method_23321(), 2, 0, 0, 0, 0);
            }
        }
        // The charge is written on every shot that has the attachment, and a strike writes 0.
        bow.method_57379(ModComponents.ONI_CHARGE, charge);
    }

    /**
     * Applies the installed attachments to the arrow:
     *   Grip                    → +1 flat damage
     *   Rapid Trigger           → -30% damage (charge already sped up in trick_quiver$handleRelease)
     *   Gravity Compensator     → no gravity
     *   Knockback Weight        → tag; hit-launch applied in method_7454
     *   XP Catalyst             → tag; extra XP applied in method_7454
     *   Critical Tip            → 'lethal' tag
     */
    private static void applyArrowAttachments(
            class_1665 arrow,
            BowAttachmentsComponent attach) {

        double dmg = arrow.method_7448();
        if (attach.has(AttachmentType.GRIP))           dmg += 1.0;
        // Rapid Trigger scales the Grip bonus as well. From a base of 2.0: (2 + 1) × 0.7 = 2.1.
        if (attach.has(AttachmentType.RAPID_TRIGGER))  dmg *= 0.70;
        arrow.method_7438(dmg);

        // GRAVITY COMPENSATOR: arrow flies without gravity.
        if (attach.has(AttachmentType.GRAVITY_COMPENSATOR)) {
            arrow.method_5875(true);
        }

        // KNOCKBACK WEIGHT: tag — hit-launch applied in method_7454
        if (attach.has(AttachmentType.KNOCKBACK_WEIGHT)) {
            arrow.method_5780("trick_quiver:knockback");
        }

        // XP CATALYST: tag — extra XP orbs on a kill, applied in method_7454
        if (attach.has(AttachmentType.XP_CATALYST)) {
            arrow.method_5780("trick_quiver:xp_catalyst");
        }

        // CRITICAL TIP: 'lethal' tag
        if (attach.has(AttachmentType.CRITICAL_TIP)) {
            arrow.method_5780("trick_quiver:lethal");
        }
    }

    /**
     * Raising this number lengthens the cycle, and the stored charge resets only when it is
     * reached.
     */
    private static final int ONI_THRESHOLD = 3;
}
