// Stand-in for Minecraft's ServerChunkManager (class_3215), not the real class.
package net.minecraft;

/** Sends block-entity updates to the client world, as the update packet would. */
public class class_3215 {
    private final class_3218 world;

    class_3215(class_3218 world) {
        this.world = world;
    }

    /**
     * Copies the block state at pos to the client world and loads the server block entity's
     * toInitialChunkDataNbt into the client's block entity there.
     */
    public void method_14128(class_2338 pos) {
        class_638 client = standin.Host.clientWorld();
        if (client == null) return;
        class_2680 state = world.method_8320(pos);
        client.method_8652(pos, state, 3);
        class_2586 be = world.method_8321(pos);
        class_2586 clientBe = client.method_8321(pos);
        if (be != null && clientBe != null) {
            clientBe.method_11014(be.method_16887(world.method_30349()), client.method_30349());
        }
    }
}
