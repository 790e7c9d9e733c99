// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.network.protocol.common;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.Identifier;

/** A mod payload, already encoded. */
public record ClientboundCustomPayloadPacket(Identifier id, byte[] data) implements Packet {}
