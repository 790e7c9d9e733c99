// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.entity.player;

import net.minecraft.resources.Identifier;

/** A player's skin textures. */
public record PlayerSkin(Texture body) {
    public record Texture(Identifier texturePath) {}
}
