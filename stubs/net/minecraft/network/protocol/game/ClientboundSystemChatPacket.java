// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/** A chat line from the server (not from a player). */
public record ClientboundSystemChatPacket(Component content, boolean overlay) implements Packet {}
