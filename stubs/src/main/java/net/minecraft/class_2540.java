// Stand-in for Minecraft's PacketByteBuf (class_2540), not the real class.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

/** A ByteBuf view over another buffer (shares its bytes; own reader/writer indices). */
@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
    public class_2540(ByteBuf parent) {
        super(parent);
    }
}
