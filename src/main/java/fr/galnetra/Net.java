/*
 * Declares the single clientbound payload, Sync, which carries four ints (stage, flags, anger and
 * fx), and registers its codec. init must run before send. send delivers only when the player has
 * a connection and the client can receive this type, and it logs failures at debug level.
 */
package fr.galnetra;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * One-way channel: the server pushes the per-player horror state to the client. Nothing is read from the client.
 */
public final class Net {

    public record Sync(int stage, int flags, int anger, int fx) implements CustomPacketPayload {

        public static final Type<Sync> TYPE = new Type<>(Identifier.fromNamespaceAndPath("galnetra", "sync"));

        public static final StreamCodec<FriendlyByteBuf, Sync> CODEC = StreamCodec.of(
                (buf, p) -> {
                    // The fields are written as VarInts in this order, and the reader below reads
                    // them back in the same order. Changing one side without the other garbles
                    // every packet.
                    buf.writeVarInt(p.stage);
                    buf.writeVarInt(p.flags);
                    buf.writeVarInt(p.anger);
                    buf.writeVarInt(p.fx);
                },
                buf -> new Sync(buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt()));

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Registers the sync payload type. */
    public static void init() {
        PayloadTypeRegistry.clientboundPlay().register(Sync.TYPE, Sync.CODEC);
    }

    public static void send(ServerPlayer player, int stage, int flags, int anger, int fx) {
        try {
            // canSend is false for a client that has not registered a receiver for this type, so
            // such players get nothing.
            if (player.connection != null && ServerPlayNetworking.canSend(player, Sync.TYPE)) {
                ServerPlayNetworking.send(player, new Sync(stage, flags, anger, fx));
            }
        } catch (Exception e) {
            GalneTra.LOG.debug("sync", e);
        }
    }

    private Net() {}
}
