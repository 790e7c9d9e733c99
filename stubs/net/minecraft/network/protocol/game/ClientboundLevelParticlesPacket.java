// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;

public record ClientboundLevelParticlesPacket(ParticleOptions particle, double x, double y, double z, int count)
        implements Packet {}
