// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.level.block;

/** A crop growing on farmland. */
public class CropBlock extends Block {
    public CropBlock(Properties properties) {
        super(properties.noCollision());
    }
}
