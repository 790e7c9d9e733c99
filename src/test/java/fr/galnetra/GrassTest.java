/*
 * Checks that the chunk load hook strips short and tall grass while leaving flowers. With
 * Config.removeGrass off, firing the same hook again keeps two planted grass blocks.
 */
package fr.galnetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Job 11: short and tall grass are stripped from every chunk as it loads. */
class GrassTest extends Session {

    @Test
    void loadedChunksHoldNoGrassButKeepTheirFlowers() {
        assertEquals(0, count(Blocks.SHORT_GRASS) + count(Blocks.TALL_GRASS));
        assertTrue(count(Blocks.POPPY) + count(Blocks.DANDELION) > 0);
    }

    @Test
    void grassStaysWhenTheOptionIsOff() {
        set(2, 64, 2, Blocks.SHORT_GRASS);
        set(3, 64, 2, Blocks.TALL_GRASS);
        Config.removeGrass = false;
        // The hook is run through the event invoker on chunk 0,0, so no chunk has to be reloaded.
        ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(level, level.getChunk(0, 0), false);
        assertEquals(2, count(Blocks.SHORT_GRASS) + count(Blocks.TALL_GRASS));
    }

    int count(Block block) {
        int n = 0;
        // Layer y 64 from -80 to 95 covers chunks -5 to 5 on each axis.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-80, 64, -80), new BlockPos(95, 64, 95))) {
            if (level.getBlockState(p).is(block)) n++;
        }
        return n;
    }
}
