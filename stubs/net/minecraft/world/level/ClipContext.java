// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** A ray to trace: from, to, which block shapes stop it, and fluids. */
public record ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
    /** COLLIDER stops at any collision shape; VISUAL lets see-through blocks (glass) pass. */
    public enum Block { COLLIDER, OUTLINE, VISUAL }

    public enum Fluid { NONE, SOURCE_ONLY, ANY }
}
