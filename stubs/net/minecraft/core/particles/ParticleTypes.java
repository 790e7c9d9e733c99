// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType SMOKE = new SimpleParticleType("smoke");
    public static final SimpleParticleType LARGE_SMOKE = new SimpleParticleType("large_smoke");
    public static final SimpleParticleType SQUID_INK = new SimpleParticleType("squid_ink");
    public static final SimpleParticleType WHITE_ASH = new SimpleParticleType("white_ash");

    private ParticleTypes() {}
}
