// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A campfire, lit or not; it gives light only while lit. */
public class CampfireBlock extends Block {
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public CampfireBlock(Properties properties) {
        super(properties.partial().lightLevel(s -> s.getValue(LIT) ? 15 : 0));
        registerDefaultState(new BlockState(this, Map.of(LIT, true)));
    }
}
