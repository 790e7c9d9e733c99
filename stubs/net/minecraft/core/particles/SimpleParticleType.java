// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
    @Override
    public String toString() { return name; }
}
