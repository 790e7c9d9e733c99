// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Anything in the world with a position, a rotation and a size. */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;
    private final RandomSource random = RandomSource.create();
    public int tickCount;
    /** Position at the start of the last tick. */
    public double xo, yo, zo;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    /**
     * This gives the type's toString as literal text, while Minecraft gives the custom name or the
     * type's translatable name.
     */
    public Component getName() { return Component.literal(String.valueOf(type)); }

    public RandomSource getRandom() { return random; }

    public DamageSources damageSources() { return level.damageSources(); }

    // ---- position and rotation ----

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Moves and turns at once, as on spawn or teleport. */
    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
        setYRot(yRot);
        setXRot(xRot);
    }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public float getBbWidth() { return type.getWidth(); }

    public float getBbHeight() { return type.getHeight(); }

    public float getEyeHeight() { return getBbHeight() * 0.85f; }

    public double getEyeY() { return y + getEyeHeight(); }

    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }

    public AABB getBoundingBox() {
        double h = getBbWidth() / 2.0;
        return new AABB(x - h, y, z - h, x + h, y + getBbHeight(), z + h);
    }

    public AABB getBoundingBoxForCulling() { return getBoundingBox(); }

    /** Unit vector of the gaze: yaw 0 looks to +Z, pitch 90 straight down. */
    public Vec3 getViewVector(float partialTick) {
        // The partial tick is ignored here, while Minecraft interpolates the rotations by it.
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getLookAngle() { return getViewVector(1.0f); }

    public Direction getDirection() { return Direction.fromYRot(yRot); }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity e) { return distanceToSqr(e.x, e.y, e.z); }

    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

    public void setDeltaMovement(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    /** Standing on a block that collides. */
    public boolean onGround() {
        BlockPos below = BlockPos.containing(x, y - 0.05, z);
        return !level.getBlockState(below).getCollisionShape(level, below).isEmpty();
    }

    public boolean isPassenger() { return false; }

    /**
     * This is true for every entity in this stub, while in Minecraft the base Entity returns false
     * and only living entities return true; the same holds for isPushable below.
     */
    public boolean isPickable() { return true; }

    public boolean isPushable() { return true; }

    public boolean isSpectator() { return false; }

    /** Silent entities make no sounds of their own (the stand-in's make none anyway). */
    public void setSilent(boolean silent) {}

    // ---- life ----

    public boolean isAlive() { return !removed; }

    public boolean isRemoved() { return removed; }

    /** Removes the entity; its level drops it at the end of the tick. */
    public void discard() { removed = true; }

    public void tick() {
        tickCount++;
        xo = x;
        yo = y;
        zo = z;
        if (!level.isClientSide()) applyMovement();
    }

    /** Velocity with gravity and ground friction; a wall stops the horizontal part. */
    private void applyMovement() {
        // This checks only one block at the new spot and applies no vertical drag, while
        // Minecraft's living entities collide with their whole box and multiply vertical speed by
        // 0.98 each tick.
        Vec3 d = deltaMovement;
        if (d == Vec3.ZERO) return;
        double nx = x + d.x, nz = z + d.z;
        BlockPos at = BlockPos.containing(nx, y + 0.1, nz);
        if (!level.getBlockState(at).getCollisionShape(level, at).isEmpty()) {
            nx = x;
            nz = z;
        }
        double ny = y + d.y;
        BlockPos feet = BlockPos.containing(nx, ny, nz);
        boolean landed = d.y <= 0 && !level.getBlockState(feet).getCollisionShape(level, feet).isEmpty();
        if (landed) ny = feet.getY() + 1;
        setPos(nx, ny, nz);
        if (landed || onGround() && d.y <= 0) {
            deltaMovement = Math.abs(d.x) + Math.abs(d.z) < 0.005 ? Vec3.ZERO : new Vec3(d.x * 0.6, 0, d.z * 0.6);
        } else {
            deltaMovement = new Vec3(d.x * 0.91, d.y - 0.08, d.z * 0.91);
        }
    }
}
