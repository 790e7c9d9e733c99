// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.network.protocol;

/** Something the server sends to a client. */
public interface Packet {}
