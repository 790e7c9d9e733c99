// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.resources;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;

/** The skin of players whose own skin is unknown. */
public final class DefaultPlayerSkin {
    public static Identifier getDefaultTexture() {
        return Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png");
    }

    public static PlayerSkin getDefaultSkin() {
        return new PlayerSkin(new PlayerSkin.Texture(getDefaultTexture()));
    }

    private DefaultPlayerSkin() {}
}
