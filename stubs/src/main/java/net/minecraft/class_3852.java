// Stand-in for Minecraft's VillagerProfession (class_3852), not the real class.
package net.minecraft;

import com.google.common.collect.ImmutableSet;
import java.util.function.Predicate;

/** A villager job: which POI it works at, what it gathers, its secondary job sites and work sound. */
public record class_3852(String standinId, Predicate<class_6880<class_4158>> standinHeldWorkstation,
        Predicate<class_6880<class_4158>> standinAcquirableWorkstation, ImmutableSet<class_1792> standinGatherableItems,
        ImmutableSet<class_2248> standinSecondaryJobSites, class_3414 standinWorkSound) {

    private static final class_6862<class_4158> ACQUIRABLE_JOB_SITE =
            class_6862.method_40092(class_7924.field_41212, class_2960.method_60656("acquirable_job_site"));

    /** NONE: works nowhere, may take any job site whose POI type is in tag minecraft:acquirable_job_site. */
    public static final class_3852 field_17051 = class_2378.method_10230(class_7923.field_41195, class_2960.method_60656("none"),
            new class_3852("none", e -> false,
                    e -> e.method_40230().map(k -> standin.Tags.contains(ACQUIRABLE_JOB_SITE, k.method_29177())).orElse(false),
                    ImmutableSet.of(), ImmutableSet.of(), null));
    /** FARMER. */
    public static final class_3852 field_17056 = register("farmer", "farmer");
    /** LIBRARIAN. */
    public static final class_3852 field_17060 = register("librarian", "librarian");
    /** NITWIT. */
    public static final class_3852 field_17062 = register("nitwit", null);

    private static class_3852 register(String id, String poi) {
        Predicate<class_6880<class_4158>> workstation = poi == null
                ? e -> false
                : e -> e.method_40226(class_2960.method_60655("minecraft", poi));
        return class_2378.method_10230(class_7923.field_41195, class_2960.method_60655("minecraft", id),
                new class_3852(id, workstation, workstation, ImmutableSet.of(), ImmutableSet.of(), null));
    }

    @Override
    public String toString() {
        return standinId;
    }
}
