// Stand-in for the Fabric loader and Fabric API (not served by any registry here): only what this mod and the host call.
package net.fabricmc.api;

/** The "main" entrypoint: runs once when the game starts, on both sides. */
public interface ModInitializer {
    void onInitialize();
}
