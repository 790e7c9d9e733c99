// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.network.chat;

/** A chat line as the player typed it. */
public record PlayerChatMessage(String signedContent) {}
