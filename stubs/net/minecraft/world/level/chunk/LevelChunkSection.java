// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.level.chunk;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** 16x16x16 blocks, with the set of states ever placed in it (its palette). */
public class LevelChunkSection {
    private final BlockState[] states = new BlockState[4096];
    private final Set<BlockState> palette = new HashSet<>();
    private int nonAir;

    private static int index(int x, int y, int z) {
        return (y << 8) | (z << 4) | x;
    }

    public BlockState getBlockState(int x, int y, int z) {
        BlockState s = states[index(x, y, z)];
        return s == null ? Blocks.AIR.defaultBlockState() : s;
    }

    /** Sets a block by local coordinates and returns the one it replaced. */
    public BlockState setBlockState(int x, int y, int z, BlockState state, boolean useLocks) {
        BlockState old = getBlockState(x, y, z);
        if (!old.isAir()) nonAir--;
        if (!state.isAir()) nonAir++;
        states[index(x, y, z)] = state;
        palette.add(state);
        return old;
    }

    public boolean hasOnlyAir() {
        return nonAir == 0;
    }

    /** Whether any state of the palette passes; a state once placed stays in the palette. */
    public boolean maybeHas(Predicate<BlockState> test) {
        return palette.stream().anyMatch(test);
    }
}
