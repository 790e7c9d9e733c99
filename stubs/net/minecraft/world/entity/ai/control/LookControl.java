// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns the mob's head toward what it was told to look at, each tick. */
public class LookControl {
    private final Mob mob;
    private Entity lookAt;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(Entity entity, float maxYaw, float maxPitch) {
        lookAt = entity;
    }

    public void tick() {
        if (lookAt == null) return;
        double dx = lookAt.getX() - mob.getX(), dz = lookAt.getZ() - mob.getZ();
        mob.setYHeadRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90f);
        lookAt = null;
    }
}
