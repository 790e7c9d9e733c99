// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** What hurt an entity, and who. */
public record DamageSource(String type, Entity getEntity) {}
