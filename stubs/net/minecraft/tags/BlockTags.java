// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/** The block tags this mod reads; {@link net.minecraft.world.level.block.Blocks} fills them. */
public final class BlockTags {
    public static final TagKey<Block> LEAVES = create("leaves");
    public static final TagKey<Block> FLOWERS = create("flowers");
    public static final TagKey<Block> SMALL_FLOWERS = create("small_flowers");
    public static final TagKey<Block> WOODEN_DOORS = create("wooden_doors");
    public static final TagKey<Block> WOODEN_TRAPDOORS = create("wooden_trapdoors");
    public static final TagKey<Block> FENCE_GATES = create("fence_gates");
    public static final TagKey<Block> IMPERMEABLE = create("impermeable");

    private static TagKey<Block> create(String name) {
        return new TagKey<>(Identifier.withDefaultNamespace(name));
    }

    private BlockTags() {}
}
