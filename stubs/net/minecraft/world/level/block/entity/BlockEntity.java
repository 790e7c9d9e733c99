// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Data kept with one block (sign text, chest slots). */
public abstract class BlockEntity {
    private final BlockPos pos;
    private final BlockState state;
    private Level level;

    protected BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos.immutable();
        this.state = state;
    }

    public Level getLevel() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public BlockPos getBlockPos() { return pos; }

    public BlockState getBlockState() { return level == null ? state : level.getBlockState(pos); }

    /** Marks the data as needing a save (the stand-in saves no block entities). */
    public void setChanged() {}
}
