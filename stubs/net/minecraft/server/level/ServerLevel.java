// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** The server's world: it ticks the clock and every entity, and tells players what happens. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    /** Every block change since the host last read them. */
    public final List<BlockChange> blockChanges = new ArrayList<>();

    public record BlockChange(BlockPos pos, BlockState old, BlockState now) {}

    public ServerLevel(MinecraftServer server) {
        super(new Terrain());
        this.server = server;
    }

    @Override
    public boolean isClientSide() { return false; }

    public MinecraftServer getServer() { return server; }

    public List<ServerPlayer> players() { return players; }

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity instanceof ServerPlayer p) players.add(p);
        return super.addFreshEntity(entity);
    }

    /** One tick: the clock moves on by one and every entity ticks; removed ones leave. */
    public void tick() {
        setDayTime(getOverworldClockTime() + 1);
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) e.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    @Override
    protected void onBlockChanged(BlockPos pos, BlockState old, BlockState now) {
        blockChanges.add(new BlockChange(pos, old, now));
    }

    /** Sends particles to the players within 32 blocks; returns how many got them. */
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        int sent = 0;
        for (ServerPlayer p : players) {
            if (p.distanceToSqr(x, y, z) < 32 * 32) {
                p.connection.send(new ClientboundLevelParticlesPacket(particle, x, y, z, count));
                sent++;
            }
        }
        return sent;
    }

    /** Plays a sound at a block to the players in hearing range, except the one given. */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        double range = 16.0 * Math.max(1.0f, volume);
        for (ServerPlayer p : players) {
            if (p != except && p.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) < range * range) {
                p.connection.send(new ClientboundSoundPacket(() -> sound, source, pos.getX() + 0.5,
                        pos.getY() + 0.5, pos.getZ() + 0.5, volume, pitch, p.getRandom().nextLong()));
            }
        }
    }
}
