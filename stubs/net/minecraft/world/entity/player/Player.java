// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

/** A player, on either side. */
public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    private boolean sleeping;
    protected GameType gameMode = GameType.SURVIVAL;

    protected Player(Level level, UUID uuid, String name) {
        super(EntityTypes.PLAYER, level);
        setUUID(uuid);
        this.name = name;
    }

    @Override
    public Component getName() { return Component.literal(name); }

    @Override
    public float getEyeHeight() { return 1.62f; }

    public Inventory getInventory() { return inventory; }

    public boolean isSleeping() { return sleeping; }

    /** Stand-in: lies down in a bed (the host's scenes). */
    public void startSleeping() { sleeping = true; }

    public void stopSleepInBed(boolean wakeImmediately, boolean updateLevel) { sleeping = false; }

    public void setGameMode(GameType mode) { gameMode = mode; }

    public boolean isCreative() { return gameMode == GameType.CREATIVE; }

    @Override
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
}
