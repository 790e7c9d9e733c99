// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.server.network;

import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** A player's connection: what the server sends goes to that player's client. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final Consumer<Packet> client;

    public ServerGamePacketListenerImpl(ServerPlayer player, Consumer<Packet> client) {
        this.player = player;
        this.client = client;
    }

    public void send(Packet packet) {
        client.accept(packet);
    }
}
