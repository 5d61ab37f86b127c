/*
 * Marks struck targets and lights the first block it lands on. method_7454 applies
 * class_1294.field_5912 for GLOW_TICKS to a class_1309 target when field_9236 is false, and always
 * reaches method_31472. method_24920 runs placeTorch once per arrow, and only in a class_3218.
 * placeTorch picks a torch state from the struck face and places it only if the neighbouring cell
 * is replaceable and the state passes method_26184, then plays a sound and particles.
 */
package com.galrivia.entity.arrow;

import com.galrivia.registry.ModItems;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2555;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import org.jetbrains.annotations.Nullable;

/**
 * Torch Arrow. Living targets it strikes glow for a while; on its first
 * block impact it places a torch against the struck face.
 */
public class TorchArrowEntity extends AbstractMagicArrowEntity {
    /** Ten seconds of glowing. */
    private static final int GLOW_TICKS = 200;

    @Override @Nullable protected class_2394 trailParticle() { return class_2398.field_11240; }
    @Override protected int trailDensity() { return 2; }
    @Override protected class_1792 pickupItem() { return ModItems.TORCH_ARROW; }

    public TorchArrowEntity(class_1299<? extends TorchArrowEntity> type, class_1937 world) { super(type, world); }
    public TorchArrowEntity(class_1299<? extends TorchArrowEntity> type, class_1309 shooter, class_1937 world,
                            class_1799 stack, @Nullable class_1799 weapon) { super(type, shooter, world, stack, weapon); }
    public TorchArrowEntity(class_1299<? extends TorchArrowEntity> type, class_1937 world, double x, double y, double z,
                            class_1799 stack, @Nullable class_1799 weapon) { super(type, world, x, y, z, stack, weapon); }

    @Override
    protected void method_7454(class_3966 hit) {
        super.method_7454(hit);
        // When field_9236 is true or the entity is not a class_1309, no effect is applied, but
        // method_31472 still runs below.
        if (!this.method_37908().field_9236 && hit.method_17782() instanceof class_1309 target) {
            target.method_6092(new class_1293(class_1294.field_5912, GLOW_TICKS, 0));
        }
        this.method_31472();
    }

    private boolean lit = false;
    @Override
    protected void method_24920(class_3965 hit) {
        super.method_24920(hit);
        if (lit || !(this.method_37908() instanceof class_3218 sw)) return;
        // Set before placeTorch, so later block impacts skip placement even when the first attempt
        // placed nothing.
        lit = true;
        placeTorch(sw, hit);
    }

    /** Places a standing or wall torch against the struck face, if the spot
     * is replaceable and the torch can stay there.
     */
    private void placeTorch(class_3218 sw, class_3965 hit) {
        class_2350 face = hit.method_17780();
        // The torch cell is the struck block offset one step along face; a hit on the east face of
        // (0,64,0) targets (1,64,0).
        class_2338 at = hit.method_17777().method_10093(face);
        // Stops unless the target cell's current state passes method_45474, so no non-replaceable
        // block is overwritten.
        if (!sw.method_8320(at).method_45474()) return;

        class_2680 torch;
        // Three cases: the field_11036 face uses the plain torch state, faces whose axis passes
        // method_10179 use field_10099 oriented to face, and any other face places nothing.
        if (face == class_2350.field_11036) {
            torch = class_2246.field_10336.method_9564();
        } else if (face.method_10166().method_10179()) {
            torch = class_2246.field_10099.method_9564()
                    .method_11657(class_2555.field_11731, face);
        } else {
            return; // Torches cannot hang from ceilings.
        }
        // If the chosen state fails method_26184 at that cell, nothing is placed and no sound
        // plays, yet lit stays true.
        if (!torch.method_26184(sw, at)) return;
        sw.method_8501(at, torch);
        // method_24953 gives the centre of the placed cell, shared by the sound and the 6
        // particles.
        class_243 c = class_243.method_24953(at);
        sw.method_43128(null, c.field_1352, c.field_1351, c.field_1350, class_3417.field_14718,
                class_3419.field_15245, 0.8f, 1.2f);
        sw.method_14199(class_2398.field_11240, c.field_1352, c.field_1351, c.field_1350, 6, 0.1, 0.1, 0.1, 0.01);
    }
}
