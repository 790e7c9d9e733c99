// Stand-in for the Fabric loader and Fabric API (not served by any registry here): only what this mod and the host call.
package net.fabricmc.fabric.api.networking.v1;

/** Sends packets back to the other side (unused by this mod). */
public interface PacketSender {}
