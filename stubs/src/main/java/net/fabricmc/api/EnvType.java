// Stand-in for Fabric Loader's EnvType, not the real class.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
