// Stand-in for Fabric Loader's ModInitializer, not the real class.
package net.fabricmc.api;

/** A mod's "main" entrypoint, called once by the loader at start. */
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
