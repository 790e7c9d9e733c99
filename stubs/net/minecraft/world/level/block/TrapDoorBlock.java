// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Open or closed; an open one lets things through. */
public class TrapDoorBlock extends Block {
    public TrapDoorBlock(Properties properties) {
        super(properties.partial());
        registerDefaultState(new BlockState(this, Map.of(BlockStateProperties.OPEN, false)));
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state) {
        return state.getValue(BlockStateProperties.OPEN) ? VoxelShape.EMPTY : VoxelShape.PARTIAL;
    }
}
