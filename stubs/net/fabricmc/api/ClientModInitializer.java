// Stand-in for the Fabric loader and Fabric API (not served by any registry here): only what this mod and the host call.
package net.fabricmc.api;

/** The "client" entrypoint: runs once on the client, after the main ones. */
public interface ClientModInitializer {
    void onInitializeClient();
}
