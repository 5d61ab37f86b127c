/*
 * Immutable grimoire choice made of a selected id, a distance and a quarter-turn rotation step. It
 * has a Codec for saved data and a stream codec for the network. The with- methods return copies,
 * and rotation() turns the step into a block rotation. A sentinel id stands for "nothing
 * selected".
 */
package com.galrivia.item.grimoire;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_2470;
import net.minecraft.class_2960;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record GrimoireSelection(class_2960 selectedId, int distance, int rotationStep) {

	public static final int DEFAULT_DISTANCE = 5;
	public static final int MIN_DISTANCE = 1;
	public static final int MAX_DISTANCE = 12;

	private static final class_2960 NONE = class_2960.method_60655("trick_quiver", "none");
	public static final GrimoireSelection EMPTY =
			new GrimoireSelection(NONE, DEFAULT_DISTANCE, 0);

	/**
	 * When decoding, a missing distance falls back to 5 and a missing rotation to 0; decoded
	 * values are not clamped.
	 */
	public static final Codec<GrimoireSelection> CODEC = RecordCodecBuilder.<GrimoireSelection>create(instance ->
			instance.group(
					class_2960.field_25139.fieldOf("selected").forGetter(GrimoireSelection::selectedId),
					Codec.INT.optionalFieldOf("distance", DEFAULT_DISTANCE).forGetter(GrimoireSelection::distance),
					Codec.INT.optionalFieldOf("rotation", 0).forGetter(GrimoireSelection::rotationStep)
			).apply(instance, GrimoireSelection::new));

	public static final class_9139<class_9129, GrimoireSelection> STREAM_CODEC =
			class_9139.method_56436(
					class_9135.method_56368(class_2960.field_25139), GrimoireSelection::selectedId,
					class_9135.field_48550, GrimoireSelection::distance,
					class_9135.field_48550, GrimoireSelection::rotationStep,
					GrimoireSelection::new);

	public boolean isEmpty() {
		return NONE.equals(selectedId);
	}

	public static GrimoireSelection of(class_2960 id) {
		// A null id gives EMPTY; any other id resets distance and rotation to their defaults.
		return id == null ? EMPTY : new GrimoireSelection(id, DEFAULT_DISTANCE, 0);
	}

	public GrimoireSelection withSelected(class_2960 id) {
		return new GrimoireSelection(id == null ? NONE : id, this.distance, this.rotationStep);
	}

	public GrimoireSelection withDistance(int newDistance) {
		int clamped = Math.max(MIN_DISTANCE, Math.min(MAX_DISTANCE, newDistance));
		return new GrimoireSelection(this.selectedId, clamped, this.rotationStep);
	}

	public GrimoireSelection withRotation(int step) {
		// Wraps negative steps as well: -1 gives ((-1 % 4) + 4) % 4 = 3, and 5 gives 1.
		int normalized = ((step % 4) + 4) % 4;
		return new GrimoireSelection(this.selectedId, this.distance, normalized);
	}

	/** Map the stored 0..3 step to a block rotation (steps of 90°). */
	public class_2470 rotation() {
		return switch (rotationStep) {
			case 1 -> class_2470.field_11463;
			case 2 -> class_2470.field_11464;
			case 3 -> class_2470.field_11465;
			// Step 0 lands here, and so does any out-of-range step that arrives through the
			// constructor or a codec.
			default -> class_2470.field_11467;
		};
	}
}
