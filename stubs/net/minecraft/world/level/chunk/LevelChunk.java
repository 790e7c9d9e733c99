// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A 16x16 column of the world, split into sections 16 blocks high. */
public class LevelChunk {
    private final Level level;
    private final int x, z;
    private final LevelChunkSection[] sections;

    public LevelChunk(Level level, int x, int z) {
        this.level = level;
        this.x = x;
        this.z = z;
        this.sections = new LevelChunkSection[Level.HEIGHT / 16];
        for (int i = 0; i < sections.length; i++) sections[i] = new LevelChunkSection();
    }

    public int getX() { return x; }

    public int getZ() { return z; }

    public Level getLevel() { return level; }

    public LevelChunkSection[] getSections() { return sections; }

    public BlockState getBlockState(BlockPos pos) {
        int sy = (pos.getY() - Level.MIN_Y) >> 4;
        if (sy < 0 || sy >= sections.length) return Blocks.AIR.defaultBlockState();
        return sections[sy].getBlockState(pos.getX() & 15, (pos.getY() - Level.MIN_Y) & 15, pos.getZ() & 15);
    }

    /** Writes the block into its section, nothing else; the level adds light and block entities. */
    public BlockState setBlockState(BlockPos pos, BlockState state) {
        int sy = (pos.getY() - Level.MIN_Y) >> 4;
        if (sy < 0 || sy >= sections.length) return null;
        return sections[sy].setBlockState(pos.getX() & 15, (pos.getY() - Level.MIN_Y) & 15, pos.getZ() & 15, state, false);
    }

    /** Marks the chunk as needing a save (the stand-in saves no chunks). */
    public void markUnsaved() {}
}
