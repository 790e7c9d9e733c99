// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob); }

    public DamageSource playerAttack(Player player) { return new DamageSource("player", player); }

    public DamageSource magic() { return new DamageSource("magic", null); }
}
