// Stand-in for the Fabric loader and Fabric API (not served by any registry here): only what this mod and the host call.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    /** True once the player's client listens on that payload type. */
    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return player.connection != null && ClientPlayNetworking.hasReceiver(type.id());
    }

    /** Encodes the payload with its registered codec and sends the bytes down the connection. */
    public static <T extends CustomPacketPayload> void send(ServerPlayer player, T payload) {
        StreamCodec<? super FriendlyByteBuf, T> codec = PayloadTypeRegistry.clientboundPlay().get(payload.type().id());
        if (codec == null) throw new IllegalArgumentException("Unregistered payload type " + payload.type().id());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        codec.encode(buf, payload);
        player.connection.send(new ClientboundCustomPayloadPacket(payload.type().id(), buf.toByteArray()));
    }

    private ServerPlayNetworking() {}
}
