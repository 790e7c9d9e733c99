// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.level.levelgen;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

/** Which blocks count when looking for the top of a column. */
public final class Heightmap {
    public enum Types {
        /** Any block but air. */
        WORLD_SURFACE,
        /** Blocks that stop movement. */
        MOTION_BLOCKING,
        /** Blocks that stop movement, leaves left out. */
        MOTION_BLOCKING_NO_LEAVES;

        public boolean counts(BlockState s) {
            return switch (this) {
                case WORLD_SURFACE -> !s.isAir();
                case MOTION_BLOCKING -> !s.getCollisionShape(null, null).isEmpty();
                case MOTION_BLOCKING_NO_LEAVES -> !s.getCollisionShape(null, null).isEmpty() && !s.is(BlockTags.LEAVES);
            };
        }
    }

    private Heightmap() {}
}
