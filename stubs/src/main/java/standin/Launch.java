// Stand-in host: the start command's main class (loads the mod, runs ticks, reports what loaded).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_8710;

public final class Launch {
    private Launch() {}

    public static void main(String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 20;
        Host.start();
        Host.tick(ticks);
        Host.checkMixins();
        System.out.println("Trick Quiver started in the stand-in host; ran " + ticks + " ticks.");
        report("items", class_7923.field_41178);
        report("blocks", class_7923.field_41175);
        report("block entity types", class_7923.field_41181);
        report("entity types", class_7923.field_41177);
        report("menus (screen handler types)", class_7923.field_41187);
        report("payload types C2S", PayloadTypeRegistry.playC2S());
        report("payload types S2C", PayloadTypeRegistry.playS2C());
        Map<String, List<String>> applied = MixinAgent.applied();
        int count = applied.values().stream().mapToInt(List::size).sum();
        System.out.println("applied mixins: " + count + " on " + applied.size() + " classes");
        applied.forEach((target, mixins) -> System.out.println("  " + target + " <- " + mixins));
    }

    /** Prints the ids the mod registered in a registry (namespace trick_quiver). */
    private static void report(String what, class_2378<?> registry) {
        List<class_2960> ids = new ArrayList<>();
        for (class_2960 id : registry.method_10235()) {
            if (id.method_12836().equals("trick_quiver")) ids.add(id);
        }
        ids.sort(Comparator.comparing(Object::toString));
        System.out.println(what + ": " + ids.size() + " " + ids);
    }

    private static void report(String what, PayloadTypeRegistry<?> registry) {
        List<String> ids = new ArrayList<>();
        for (class_8710.class_9154<?> id : registry.standinIds()) ids.add(id.comp_2242().toString());
        System.out.println(what + ": " + ids.size() + " " + ids);
    }
}
