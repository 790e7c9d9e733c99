/*
 * Checks glitch corruption of blocks. A forced glitch event turns at least four blocks near the
 * player into the GLITCH block. They revert on their own within 280 ticks, and closing the host
 * restores any that are still glitched. The second test calls Glitch.corrupt directly to check
 * which blocks it refuses, when a block comes back, and that a block replaced in the meantime is
 * left alone.
 */
package fr.galnetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Job 10: blocks turn into the glitch block for a while and come back. */
class GlitchTest extends Session {

    @Test
    void theGlitchEventCorruptsBlocksThatComeBackAndStopRestoresTheRest() {
        // Forced events run at least at their own stage; the player stays at stage 1, where no
        // random event changes blocks.
        host.type("/dta event glitch");
        assertTrue(saw("[chat] ..."));
        assertTrue(glitched() >= 4);
        // 5 to 12 seconds, plus up to 39 ticks.
        host.tick(280);
        assertEquals(0, glitched());
        host.type("/dta event glitch");
        assertTrue(glitched() >= 4);
        host.close();
        assertEquals(0, glitched());
        // stopGame closes the host after each test, so a live one must be started again here.
        host = Host.start(line -> {});
    }

    @Test
    void onlyPlainFullBlocksAreCorruptedAndAChangedBlockIsKept() {
        BlockPos grass = new BlockPos(5, 63, 5);
        set(6, 64, 5, Blocks.CHEST);
        set(7, 64, 5, Blocks.DARK_OAK_FENCE);
        assertFalse(Glitch.corrupt(level, grass.above(), 100), "air");
        assertFalse(Glitch.corrupt(level, new BlockPos(6, 64, 5), 100), "block entity");
        assertFalse(Glitch.corrupt(level, new BlockPos(7, 64, 5), 100), "not a full block");
        assertFalse(Glitch.corrupt(level, new BlockPos(5, 0, 5), 100), "unbreakable");
        // x and z of 500 lie far outside the chunks loaded around the origin.
        assertFalse(Glitch.corrupt(level, new BlockPos(500, 63, 500), 100), "not loaded");
        // With a third argument of 0, the block stays glitched for exactly four ticks and comes
        // back on the fifth.
        assertTrue(Glitch.corrupt(level, grass, 0));
        assertFalse(Glitch.corrupt(level, grass, 100), "already glitched");
        // At least 5 ticks.
        host.tick(4);
        assertTrue(level.getBlockState(grass).is(GalneTra.GLITCH));
        host.tick(1);
        assertTrue(level.getBlockState(grass).is(Blocks.GRASS_BLOCK));

        // Stone is placed over the glitched spot before it is due back, and after 20 ticks the
        // stone is still there.
        assertTrue(Glitch.corrupt(level, grass, 10));
        set(5, 63, 5, Blocks.STONE);
        host.tick(20);
        assertTrue(level.getBlockState(grass).is(Blocks.STONE));
    }

    int glitched() {
        int n = 0;
        // The box spans 41 by 16 by 41 positions around the spawn point.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-20, 55, -20), new BlockPos(20, 70, 20))) {
            if (level.getBlockState(p).is(GalneTra.GLITCH)) n++;
        }
        return n;
    }
}
