package com.galrivia.handler;

import com.galrivia.item.OniArmorItem;
import com.galrivia.mixin.LivingEntityAccessor;
import com.galrivia.network.OniGamiStatePayload;
import com.galrivia.registry.ModEffects;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

import org.joml.Vector3f;

/**
 * Oni armor runtime, driven by the number of equipped Oni armor pieces.
 *
 * <ul>
 *   <li><b>Clockwork Servo</b> (any piece): while drawing a bow, the remaining
 *       use time is shortened by an extra tick every few ticks.
 *   <li><b>Clockwork Joints</b> (full set): +{@value #SPEED_AMOUNT} movement speed.
 *   <li><b>Supercharger</b> (full set): steam puffs at the exhaust vents and
 *       cushioned falls.
 *   <li><b>Beam</b> (full set): Clockwork Beam, started via {@code tryActivate},
 *       queried via {@code isActive}.
 * </ul>
 */
public final class OniGamiHandler {
  private OniGamiHandler() {}

  // ---- Clockwork Beam ----
  private static final long DURATION = 100L; // 5 s active
  /**
   * Counted from activation, not from the end of the beam: a new activation is possible 260 ticks
   * after the last one, which leaves 160 ticks of recharge once the beam stops.
   */
  private static final long COOLDOWN = 160L; // 8 s
  private static final double MAX_LEN = 32.0;
  private static final float DMG = 5.0f;

  // Infinite duration; indicator effects are removed manually when the piece count drops
  private static final int INFINITE = -1;

  // ---- Supercharger / Servo / Joints constants ----
  /** speed bonus granted while Clockwork Joints is active; 0.20 = +20% */
  private static final double SPEED_AMOUNT = 0.2;

  /**
   * The speed modifier is looked up and removed by this id, so it must stay the same across ticks.
   */
  private static final class_2960 SPEED_MODIFIER_ID = class_2960.method_60655("trick_quiver", "supercharger_speed");

  private static final class_2390 BEAM_CORE = new class_2390(new Vector3f(1.0f, 0.96f, 0.84f), 0.7f);
  private static final class_2390 BEAM_RED = new class_2390(new Vector3f(1.0f, 0.26f, 0.18f), 1.3f);

  /**
   * Both maps are keyed by player UUID and compared with world time; an entry in activeUntil alone
   * does not mean active, the stored tick must still be ahead.
   */
  private static final Map<UUID, Long> activeUntil = new HashMap<>();
  private static final Map<UUID, Long> cooldownUntil = new HashMap<>();

  public static void register() {
    ServerTickEvents.END_SERVER_TICK.register(server -> {
      // Runs at the end of each server tick for every online player.
      for (class_3222 p : server.method_3760().method_14571()) {
        tick(p);
      }
    });
  }

  private static void tick(class_3222 p) {
    class_3218 world = p.method_51469();
    long now = world.method_8510();
    UUID id = p.method_5667();

    // ---- beam cycle: fire while active, then show the recharge indicator ----
    Long until = activeUntil.get(id);
    if (until != null) {
      // The beam keeps firing until its time runs out even if armor is removed; only death or
      // expiry ends it.
      if (now < until && p.method_5805()) {
        fireBeam(world, p);
      } else {
        activeUntil.remove(id);
        // Falling back to now gives 0, so no indicator is shown without a cooldown entry. On
        // normal expiry this is 160 ticks; if death cut the beam short it is longer.
        int remain = (int) (cooldownUntil.getOrDefault(id, now) - now);
        if (remain > 0) {
          p.method_6092(new class_1293(ModEffects.BEAM_RECHARGE, remain, 0, false, false, true));
        }
      }
    }

    // Counted after the beam cycle; the piece count drives the Servo, indicators, speed and
    // Supercharger, but not a beam already running.
    int oniPieces = countOniArmor(p);

    // Clockwork Servo: while drawing a bow, take one extra tick off the remaining use time;
    // the more pieces worn, the more often this happens.
    if (oniPieces > 0 && p.method_6115() && p.method_6030().method_7909() instanceof class_1753) {
      // Ticks between extra decrements. For example, 1 piece gives 1/0.06 = 16.7, rounded to 17; 2
      // gives 8; 3 gives 5.6, rounded to 6; 4 gives 4.2, rounded to 4. The oniPieces > 0 guard
      // avoids division by zero, and the floor of 2 stops it from acting every tick.
      int step = Math.max(2, (int) Math.round(1.0 / (0.06 * oniPieces)));
      // The phase comes from world time, so all players share the same ticks.
      if (now % step == 0L) {
        LivingEntityAccessor acc = (LivingEntityAccessor) p;
        int rem = acc.trick_quiver$getUseItemRemaining();
        // Never lowered below 1.
        if (rem > 1) acc.trick_quiver$setUseItemRemaining(rem - 1);
      }
    }

    // ---- indicators and speed follow the piece count ----
    setIndicator(p, ModEffects.CLOCKWORK_SERVO, oniPieces > 0);
    setIndicator(p, ModEffects.SUPERCHARGER, oniPieces >= 4);
    setSpeedBoost(p, oniPieces >= 4);

    // Supercharger effects need the full 4-piece set
    if (p.method_5805() && oniPieces >= 4) {
      applySupercharger(world, p, now);
    }
  }

  // ---- indicator effects ----

  private static void setIndicator(class_3222 p, class_6880<class_1291> effect, boolean on) {
    if (on) {
      // Checked first so the infinite effect is applied once, not re-added every tick.
      if (!p.method_6059(effect))
        p.method_6092(new class_1293(effect, INFINITE, 0, false, false, true));
    } else if (p.method_6059(effect)) {
      p.method_6016(effect);
    }
  }

  /** Clockwork Joints: +20% movement speed via an attribute modifier, removed again when off. */
  private static void setSpeedBoost(class_3222 p, boolean on) {
    class_1324 attr = p.method_5996(class_5134.field_23719);
    // Without a speed attribute the boost is skipped.
    if (attr == null) return;
    if (on) {
      // Added only when no modifier with this id is present, so the bonus does not stack.
      if (attr.method_6199(SPEED_MODIFIER_ID) == null)
        attr.method_26835(
            new class_1322(SPEED_MODIFIER_ID, SPEED_AMOUNT, class_1322.class_1323.field_6331));
    } else {
      attr.method_6200(SPEED_MODIFIER_ID);
    }
  }

  // ---- Supercharger effects (full set) ----

  /** Steam puffs from the two exhaust vents: every 2 ticks while sprinting, every 6 otherwise.
   *  A fall of more than 3 blocks is cushioned with a burst and the fall distance is reset. */
  private static void applySupercharger(class_3218 world, class_3222 p, long now) {
    // Forward is (-sin yaw, cos yaw) and right is (cos yaw, sin yaw). The vents sit 0.14 behind
    // the body center, 0.22 to either side, and 0.42 above method_23320.
    double yaw = Math.toRadians(p.method_36454());
    double fx = -Math.sin(yaw), fz = Math.cos(yaw);
    double rgx = Math.cos(yaw), rgz = Math.sin(yaw);
    double hy = p.method_23320() + 0.42;
    double cx = p.method_23317() - fx * 0.14;
    double cz = p.method_23321() - fz * 0.14;

    int every = p.method_5624() ? 2 : 6;
    if (now % every == 0L) {
      world.method_14199(class_2398.field_17430, cx + rgx * 0.22, hy, cz + rgz * 0.22, 1, 0.015, 0.02, 0.015, 0.006);
      world.method_14199(class_2398.field_17430, cx - rgx * 0.22, hy, cz - rgz * 0.22, 1, 0.015, 0.02, 0.015, 0.006);
    }

    // Checked every tick, so the fall distance is reset as soon as it passes 3 and never builds up
    // further while the full set is worn.
    if (p.field_6017 > 3.0f) {
      world.method_14199(class_2398.field_11204, p.method_23317(), p.method_23318() + 0.1, p.method_23321(), 14, 0.3, 0.05, 0.3, 0.03);
      world.method_14199(class_2398.field_17430, p.method_23317(), p.method_23318() + 0.1, p.method_23321(), 6, 0.25, 0.05, 0.25, 0.01);
      world.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), class_3417.field_15134, class_3419.field_15248, 0.5f, 1.4f);
      p.field_6017 = 0.0f;
    }
  }

  // ---- Clockwork Beam ----

  public static void tryActivate(class_3222 p) {
    if (!p.method_5805()) return;
    class_3218 world = p.method_51469();
    long now = world.method_8510();
    UUID id = p.method_5667();
    if (activeUntil.containsKey(id) && now < activeUntil.get(id)) return; // already active
    if (countOniArmor(p) < 4) return; // needs the full 4-piece set
    // Blocked by cooldown, the player only gets a sound; no state changes.
    if (now < cooldownUntil.getOrDefault(id, 0L)) {
      world.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), class_3417.field_14624.comp_349(),
          class_3419.field_15248, 0.6f, 0.6f);
      return;
    }
    activate(p, world, now);
  }

  private static void activate(class_3222 p, class_3218 world, long now) {
    activeUntil.put(p.method_5667(), now + DURATION);
    cooldownUntil.put(p.method_5667(), now + DURATION + COOLDOWN);
    ServerPlayNetworking.send(p, new OniGamiStatePayload(now, (int) DURATION, (int) COOLDOWN));
    // The indicator lasts exactly DURATION ticks, matching activeUntil.
    p.method_6092(new class_1293(ModEffects.CLOCKWORK_BEAM, (int) DURATION, 0, false, false, true));
    world.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), class_3417.field_14703, class_3419.field_15248, 1.2f, 0.6f);
    world.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), class_3417.field_14700, class_3419.field_15248, 1.1f, 1.4f);
    world.method_14199(BEAM_RED, p.method_23317(), p.method_23318() + 1.2, p.method_23321(), 24, 0.3, 0.4, 0.3, 0.04);
  }

  private static void fireBeam(class_3218 world, class_3222 p) {
    class_243 look = p.method_5720();
    class_243 eye = p.method_33571();
    // Source at chest height, pushed slightly forward along the horizontal look direction
    class_243 origin = new class_243(p.method_23317(), p.method_23318() + 1.2, p.method_23321()).method_1031(look.field_1352 * 0.4, 0, look.field_1350 * 0.4);
    // The aim point is 32 blocks along the eye ray. The beam leaves the offset origin toward it,
    // so it meets the line of sight at full length rather than running parallel to it.
    class_243 aim = eye.method_1019(look.method_1021(MAX_LEN));
    class_243 dir = aim.method_1020(origin).method_1029();

    // ray-march for first solid block
    double len = MAX_LEN;
    // Sampled every 0.5 blocks: len becomes the first sample inside a block with a non-empty
    // collision shape, otherwise it stays 32.
    for (double d = 0.5; d <= MAX_LEN; d += 0.5) {
      class_2338 pos = class_2338.method_49637(origin.field_1352 + dir.field_1352 * d, origin.field_1351 + dir.field_1351 * d, origin.field_1350 + dir.field_1350 * d);
      if (!world.method_8320(pos).method_26220(world, pos).method_1110()) {
        len = d;
        break;
      }
    }

    // core + electric arcs along the beam
    for (double d = 0.3; d <= len; d += 0.4) {
      double bx = origin.field_1352 + dir.field_1352 * d;
      double by = origin.field_1351 + dir.field_1351 * d;
      double bz = origin.field_1350 + dir.field_1350 * d;
      world.method_14199(BEAM_CORE, bx, by, bz, 1, 0, 0, 0, 0);
      world.method_14199(BEAM_RED, bx, by, bz, 1, 0.05, 0.05, 0.05, 0);
      // Sparks appear on only a subset of the 0.4-spaced samples.
      if (((int) (d * 2)) % 3 == 0) {
        world.method_14199(class_2398.field_11240, bx, by, bz, 1, 0.02, 0.02, 0.02, 0);
      }
    }

    // impact burst at the beam end, small glow at the source
    class_243 hit = origin.method_1019(dir.method_1021(len));
    world.method_14199(class_2398.field_11240, hit.field_1352, hit.field_1351, hit.field_1350, 10, 0.2, 0.2, 0.2, 0.05);
    world.method_14199(class_2398.field_11237, hit.field_1352, hit.field_1351, hit.field_1350, 4, 0.15, 0.15, 0.15, 0.01);
    world.method_14199(BEAM_RED, origin.field_1352, origin.field_1351, origin.field_1350, 2, 0.05, 0.05, 0.05, 0);

    // damage living along the ray
    class_238 box = new class_238(origin.field_1352, origin.field_1351, origin.field_1350, hit.field_1352, hit.field_1351, hit.field_1350).method_1014(1.6);
    for (class_1309 e : world.method_8390(class_1309.class, box,
        e -> e != p && e.method_5805() && !e.method_7325())) {
      class_243 c = e.method_19538().method_1031(0, e.method_17682() * 0.5, 0);
      // Projects the mid-body point onto the beam, clamped to [0, len] so the closest point stays
      // on the drawn segment.
      double t = Math.max(0, Math.min(len, c.method_1020(origin).method_1026(dir)));
      class_243 closest = origin.method_1019(dir.method_1021(t));
      if (c.method_1022(closest) <= 1.7) {
        // Applied on every tick the beam is active, to each entity within 1.7 of the segment.
        e.method_5643(world.method_48963().method_48802(p), DMG);
        // Pushed sideways away from the beam axis, with a small fixed lift.
        class_243 kb = c.method_1020(closest).method_1029();
        e.method_5762(kb.field_1352 * 0.12, 0.02, kb.field_1350 * 0.12);
        e.field_6037 = true;
      }
    }

    // crackle every 4 ticks so we don't spam the sound
    if ((p.field_6012 & 3) == 0) {
      world.method_8396(null, p.method_24515(), class_3417.field_14970, class_3419.field_15248, 0.8f, 0.5f);
    }
  }

  public static boolean isActive(class_1657 p) {
    Long until = activeUntil.get(p.method_5667());
    // Same test as the tick loop: active only while world time is below the stored tick.
    return until != null && p.method_37908().method_8510() < until;
  }

  /**
   * Counts every OniArmorItem stack in field_7548; 4 means the full set.
   */
  private static int countOniArmor(class_1657 p) {
    int n = 0;
    for (class_1799 s : p.method_31548().field_7548) {
      if (s.method_7909() instanceof OniArmorItem) n++;
    }
    return n;
  }
}
