// Stand-in for Fabric API's PayloadTypeRegistry, not the real class.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import standin.Host;

/** Payload id -> codec, one registry per direction; payloads crossing sides go through their codec. */
public final class PayloadTypeRegistry<B extends class_2540> {
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>();
    private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new LinkedHashMap<>();

    private PayloadTypeRegistry() {}

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.containsKey(id)) throw new IllegalArgumentException("Payload type registered twice: " + id);
        codecs.put(id, codec);
    }

    /** The registered payload ids, in registration order. */
    public Set<class_8710.class_9154<?>> standinIds() {
        return codecs.keySet();
    }

    /** Encodes the payload with its registered codec into a fresh buffer and decodes a copy from it. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T standinRoundTrip(T payload) {
        class_9139<? super B, T> codec = (class_9139<? super B, T>) codecs.get(payload.method_56479());
        if (codec == null) throw new IllegalStateException("Payload type not registered: " + payload.method_56479());
        B buf = (B) new class_9129(Unpooled.buffer(), Host.serverWorld().method_30349());
        codec.encode(buf, payload);
        T copy = codec.decode(buf);
        return copy;
    }
}
