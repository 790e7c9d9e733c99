// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** One sound played once at a position. */
public class SimpleSoundInstance implements SoundInstance {
    private final SoundEvent sound;
    private final SoundSource source;
    private final float volume, pitch;
    private final double x, y, z;

    /**
     * The random source is ignored in this stub; in Minecraft it is kept and used to pick one of
     * the sound event's variants.
     */
    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch,
                               RandomSource random, double x, double y, double z) {
        this.sound = sound;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override public Identifier getLocation() { return sound.location(); }

    @Override public SoundSource getSource() { return source; }

    @Override public float getVolume() { return volume; }

    @Override public float getPitch() { return pitch; }

    @Override public double getX() { return x; }

    @Override public double getY() { return y; }

    @Override public double getZ() { return z; }
}
