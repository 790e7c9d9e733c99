/*
 * Clears short and tall grass out of a chunk by scanning each non-empty section whose palette may
 * hold either block and replacing every match with air. It does nothing when Config.removeGrass is
 * off. Compat.markUnsaved is called once, and only if at least one block was replaced. Any
 * exception is logged at debug level instead of being thrown to the caller.
 */
package fr.galnetra;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;

/** Removes short and tall grass from a chunk. */
public final class Grass {

    public static void strip(LevelChunk chunk) {
        if (!Config.removeGrass || chunk == null) {
            return;
        }
        try {
            Block shortGrass = Compat.shortGrass();
            Block tall = Blocks.TALL_GRASS;
            BlockState air = Blocks.AIR.defaultBlockState();
            boolean touched = false;

            for (LevelChunkSection section : chunk.getSections()) {
                if (section == null || section.hasOnlyAir()) {
                    continue;
                }
                // Quick skip: sections whose palette holds no grass at all.
                if (!section.maybeHas(s -> s.is(shortGrass) || s.is(tall))) {
                    continue;
                }
                // Section-local coordinates run 0 to 15 on each axis, so this visits all 4096
                // positions of the section, with x changing fastest.
                for (int y = 0; y < 16; y++) {
                    for (int z = 0; z < 16; z++) {
                        for (int x = 0; x < 16; x++) {
                            BlockState state = section.getBlockState(x, y, z);
                            if (state.is(shortGrass) || state.is(tall)) {
                                section.setBlockState(x, y, z, air, false);
                                touched = true;
                            }
                        }
                    }
                }
            }
            // A chunk with no grass is never passed to Compat.markUnsaved.
            if (touched) {
                Compat.markUnsaved(chunk);
            }
        } catch (Exception e) {
            GalneTra.LOG.debug("grass", e);
        }
    }

    private Grass() {}
}
