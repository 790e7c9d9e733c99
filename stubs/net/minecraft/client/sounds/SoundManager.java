// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

/** Plays sounds (it reports them; the stand-in has no audio). */
public class SoundManager {
    private final Minecraft mc;
    private final List<SoundInstance> played = new ArrayList<>();

    public SoundManager(Minecraft mc) {
        this.mc = mc;
    }

    public void play(SoundInstance sound) {
        played.add(sound);
        mc.report(String.format(Locale.ROOT, "[sound] %s at (%.1f, %.1f, %.1f) volume %.2f pitch %.2f [%s]",
                sound.getLocation(), sound.getX(), sound.getY(), sound.getZ(), sound.getVolume(), sound.getPitch(),
                sound.getSource().name().toLowerCase(Locale.ROOT)));
    }

    /** Stops every playing sound, music included. */
    public void stop() {
        mc.report("[sound] all sounds stopped");
    }

    /** Stops one sound (null: all) of a category. */
    public void stop(Identifier sound, SoundSource source) {}

    /** Every sound played so far. */
    public List<SoundInstance> getPlayed() { return played; }
}
