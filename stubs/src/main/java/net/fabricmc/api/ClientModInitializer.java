// Stand-in for Fabric Loader's ClientModInitializer, not the real class.
package net.fabricmc.api;

/** A mod's "client" entrypoint, called once by the loader after the main ones. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
