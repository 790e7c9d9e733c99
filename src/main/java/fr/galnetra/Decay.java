/*
 * Slowly wears down the land around a player, mostly in the area behind them. tick picks a few
 * random surface columns there on each call. It skips any column the player can see from close
 * range, and hands the rest to decay. decay changes only leaves, flowers, crops and grass blocks,
 * and leaves every other block as it is.
 */
package fr.galnetra;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/** Environmental decay around one player, mostly behind them and out of sight. */
public final class Decay {
    /**
     * Does nothing unless both config switches are on, and by day only from stage 5. It tries 7
     * columns at night and 4 by day; a skipped column is not replaced.
     */
    public static void tick(ServerPlayer player, int stage, boolean night) {
        if (!Config.worldDecay || !Config.worldTampering) {
            return;
        }
        if (stage < 5 && !night) {
            return;
        }
        ServerLevel level = Util.slevel(player);
        int count = night ? 7 : 4;
        for (int index = 0; index < count; index++) {
            // The player's yaw plus 180 points straight behind them, and an offset from
            // Util.range(-120, 120) widens this to a 240-degree arc, so only the 120-degree wedge
            // ahead is left out.
            double angle = Math.toRadians(player.getYRot() + 180.0f + Util.range(-120.0, 120.0));
            double distance = Util.range(10.0, 40.0);
            int x = (int) Math.floor(player.getX() - Math.sin(angle) * distance);
            int z = (int) Math.floor(player.getZ() + Math.cos(angle) * distance);
            // A column whose chunk is not loaded is dropped, so the height lookup never reaches
            // into unloaded terrain.
            if (!level.hasChunkAt(new BlockPos(x, 0, z))) {
                continue;
            }
            // WORLD_SURFACE gives the first free height above the column, so subtracting 1 lands
            // on its topmost block.
            int y = level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
            BlockPos position = new BlockPos(x, y, z);
            // The spot is spared only when it is both in view and closer than 28 blocks, so decay
            // farther out may still happen in plain sight.
            if (Util.canSee(player, Vec3.atCenterOf(position), 55.0) && distance < 28.0) {
                continue;
            }
            decay(level, position);
        }
    }

    private static void decay(ServerLevel level, BlockPos position) {
        BlockState state = level.getBlockState(position);
        if (state.is(BlockTags.LEAVES)) {
            if (Util.chance(0.60)) {
                // Leaves go 60% of the time with flag 3, which also updates neighbours; the other
                // changes here use flag 2, which only sends the change to clients.
                level.setBlock(position, Blocks.AIR.defaultBlockState(), 3);
            }
            return;
        }
        if (state.is(BlockTags.FLOWERS) || state.getBlock() instanceof CropBlock) {
            level.setBlock(position, Blocks.DEAD_BUSH.defaultBlockState(), 2);
            BlockPos below = position.below();
            if (level.getBlockState(below).is(Blocks.FARMLAND)) {
                level.setBlock(below, Blocks.COARSE_DIRT.defaultBlockState(), 2);
            }
            return;
        }
        if (state.is(Blocks.GRASS_BLOCK)) {
            double roll = Util.rnd().nextDouble();
            // One roll splits three ways: below 0.55 gives coarse dirt (55%), 0.55 to 0.85 gives
            // dirt (30%), and the rest gives podzol (15%); for example, a roll of 0.9 gives
            // podzol.
            Block dirt = roll < 0.55 ? Blocks.COARSE_DIRT : roll < 0.85 ? Blocks.DIRT : Blocks.PODZOL;
            level.setBlock(position, dirt.defaultBlockState(), 2);
            if (Util.chance(0.04) && level.getBlockState(position.above()).isAir()) {
                level.setBlock(position.above(), Blocks.DEAD_BUSH.defaultBlockState(), 2);
            }
        }
    }

    private Decay() {
    }
}
