// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Walks the mob straight toward its target, at its movement speed times the given factor, in
 * blocks per tick. It steps up one block or down three; a wall stops it. Done on arrival.
 */
public class PathNavigation {
    private final Mob mob;
    private Entity targetEntity;
    private Vec3 target;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(Entity entity, double speed) {
        targetEntity = entity;
        target = null;
        this.speed = speed;
        return true;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        targetEntity = null;
        target = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }

    public void stop() {
        targetEntity = null;
        target = null;
    }

    public boolean isDone() {
        return targetEntity == null && target == null;
    }

    public void tick() {
        if (isDone()) return;
        Vec3 goal = targetEntity != null ? targetEntity.position() : target;
        double dx = goal.x - mob.getX(), dz = goal.z - mob.getZ();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < (targetEntity != null ? 1.0 : 0.5)) {
            stop();
            return;
        }
        double step = Math.min(dist, mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speed);
        double nx = mob.getX() + dx / dist * step, nz = mob.getZ() + dz / dist * step;
        Level level = mob.level();
        int y = (int) Math.floor(mob.getY());
        for (int dy = 1; dy >= -3; dy--) {
            BlockPos feet = BlockPos.containing(nx, y + dy, nz);
            if (free(level, feet) && free(level, feet.above()) && !free(level, feet.below())) {
                mob.setPos(nx, feet.getY(), nz);
                mob.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90f);
                return;
            }
        }
    }

    private static boolean free(Level level, BlockPos pos) {
        return level.getBlockState(pos).getCollisionShape(level, pos).isEmpty();
    }
}
