// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetHealthPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

/** A player on the server, with its connection, statistics and respawn point. */
public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;
    private final MinecraftServer server;
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private RespawnConfig respawnConfig;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        this.server = server;
    }

    @Override
    public ServerLevel level() { return (ServerLevel) super.level(); }

    public MinecraftServer getServer() { return server; }

    public ServerStatsCounter getStats() { return stats; }

    public RespawnConfig getRespawnConfig() { return respawnConfig; }

    public void setRespawnConfig(RespawnConfig respawnConfig) { this.respawnConfig = respawnConfig; }

    public void sendSystemMessage(Component message) {
        connection.send(new ClientboundSystemChatPacket(message, false));
    }

    public void teleportTo(double x, double y, double z) {
        snapTo(x, y, z, getYRot(), getXRot());
    }

    public CommandSourceStack createCommandSourceStack() {
        // Any operator gets level 4 here, while in Minecraft each operator entry carries its own
        // level.
        return new CommandSourceStack(this, server, new PermissionSet(server.getPlayerList().isOp(getUUID()) ? 4 : 0));
    }

    @Override
    public boolean addEffect(MobEffectInstance effect) {
        super.addEffect(effect);
        connection.send(new ClientboundUpdateMobEffectPacket(getId(), effect));
        // This always returns true, whatever super.addEffect gave, while Minecraft's addEffect
        // returns false when the effect is not applied.
        return true;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        boolean hurt = super.hurtServer(level, source, amount);
        if (hurt) connection.send(new ClientboundSetHealthPacket(getHealth()));
        return hurt;
    }

    /** A dead player stays in the world until the host respawns it. */
    @Override
    protected void die(DamageSource source) {
        // Only the dying player is told, and the death is counted, while Minecraft broadcasts the
        // death message and drops the inventory.
        stats.increment(this, Stats.CUSTOM.get(Stats.DEATHS), 1);
        sendSystemMessage(Component.literal(getName().getString() + " died"));
    }

    @Override
    public void tick() {
        super.tick();
        stats.setValue(this, Stats.CUSTOM.get(Stats.TIME_SINCE_REST),
                isSleeping() ? 0 : stats.getValue(Stats.CUSTOM.get(Stats.TIME_SINCE_REST)) + 1);
    }

    /** Where the player comes back after death: a bed or an anchor. */
    public record RespawnConfig(RespawnData respawnData, boolean forced) {}

    public record RespawnData(BlockPos pos) {}
}
