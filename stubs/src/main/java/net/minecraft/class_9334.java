// Stand-in for Minecraft's DataComponentTypes (class_9334), not the real class.
package net.minecraft;

import com.mojang.serialization.Codec;

/** Vanilla data component types (registered under minecraft: ids when this class loads). */
public final class class_9334 {
    /** Text is saved as a compound: {"text": literal} or {"translate": key}, plus "siblings" ignored. */
    private static final Codec<class_2561> TEXT = Codec.standinOf(t -> {
        class_2487 c = new class_2487();
        if (t instanceof class_5250 m && m.standinKey() != null) c.method_10582("translate", m.standinKey());
        else c.method_10582("text", t.getString());
        return c;
    }, e -> {
        class_2487 c = (class_2487) e;
        return c.method_10545("translate") ? class_2561.method_43471(c.method_10558("translate")) : class_2561.method_43470(c.method_10558("text"));
    });

    public static final class_9331<class_2561> field_49631 = register("custom_name", TEXT);

    private class_9334() {
    }

    private static <T> class_9331<T> register(String id, Codec<T> codec) {
        class_9331<T> type = class_9331.<T>method_57873().method_57881(codec).method_57882(class_9135.method_56368(codec)).method_57880();
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60656(id), type);
    }
}
