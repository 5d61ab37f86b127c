// Stand-in for Minecraft's PointOfInterestType (class_4158), not the real class.
package net.minecraft;

import java.util.Set;

/** The block states that count as this point of interest (e.g. a villager job site), with ticket count and search distance. */
public record class_4158(Set<class_2680> comp_815, int comp_816, int comp_817) {
}
