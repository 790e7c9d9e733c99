// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/** A sound, known by its id. */
public record SoundEvent(Identifier location) {

    public static SoundEvent createVariableRangeEvent(Identifier id) {
        return new SoundEvent(id);
    }
}
