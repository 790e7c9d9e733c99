// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.phys;

/** What a ray met: nothing, or a block at a location. */
public class HitResult {
    public enum Type { MISS, BLOCK, ENTITY }

    private final Type type;
    private final Vec3 location;

    public HitResult(Type type, Vec3 location) {
        this.type = type;
        this.location = location;
    }

    public Type getType() { return type; }

    public Vec3 getLocation() { return location; }
}
