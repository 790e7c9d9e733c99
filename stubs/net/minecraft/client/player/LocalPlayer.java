// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;

/** The player at this client's keyboard. */
public class LocalPlayer extends Player {
    private PlayerSkin skin = DefaultPlayerSkin.getDefaultSkin();

    public LocalPlayer(ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public PlayerSkin getSkin() { return skin; }

    public void setSkin(PlayerSkin skin) { this.skin = skin; }
}
