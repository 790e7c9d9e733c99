// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The vanilla items this mod and the host's scenes use. */
public final class Items {
    /**
     * Each item here is a bare Item with empty properties. In vanilla, pickaxes and shovels are
     * tool items with tiers, durability and mining speeds, which this stub lacks.
     */
    public static final Item WOODEN_PICKAXE = register("wooden_pickaxe", new Item(new Item.Properties()));
    public static final Item STONE_PICKAXE = register("stone_pickaxe", new Item(new Item.Properties()));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item(new Item.Properties()));
    public static final Item GOLDEN_PICKAXE = register("golden_pickaxe", new Item(new Item.Properties()));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new Item(new Item.Properties()));
    public static final Item NETHERITE_PICKAXE = register("netherite_pickaxe", new Item(new Item.Properties()));
    public static final Item WOODEN_SHOVEL = register("wooden_shovel", new Item(new Item.Properties()));
    public static final Item STONE_SHOVEL = register("stone_shovel", new Item(new Item.Properties()));
    public static final Item IRON_SHOVEL = register("iron_shovel", new Item(new Item.Properties()));
    public static final Item GOLDEN_SHOVEL = register("golden_shovel", new Item(new Item.Properties()));
    public static final Item DIAMOND_SHOVEL = register("diamond_shovel", new Item(new Item.Properties()));
    public static final Item NETHERITE_SHOVEL = register("netherite_shovel", new Item(new Item.Properties()));
    public static final Item DIRT = block("dirt", Blocks.DIRT);
    public static final Item COBBLESTONE = block("cobblestone", Blocks.COBBLESTONE);
    public static final Item OAK_PLANKS = block("oak_planks", Blocks.OAK_PLANKS);
    public static final Item TORCH = block("torch", Blocks.TORCH);

    private static Item block(String name, Block block) {
        return register(name, new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), item);
    }

    private Items() {}
}
