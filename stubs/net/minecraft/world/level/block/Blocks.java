// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The vanilla blocks this mod and the host's worlds use, with their tags. */
public final class Blocks {
    public static final Block AIR = register("air", new Block(p("air").air()));
    public static final Block STONE = register("stone", new Block(p("stone").strength(1.5f)));
    public static final Block BEDROCK = register("bedrock", new Block(p("bedrock").strength(-1f)));
    public static final Block DIRT = register("dirt", new Block(p("dirt").strength(0.5f)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(p("grass_block").strength(0.6f)));
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(p("coarse_dirt").strength(0.5f)));
    public static final Block PODZOL = register("podzol", new Block(p("podzol").strength(0.5f)));
    public static final Block FARMLAND = register("farmland", new Block(p("farmland").strength(0.6f).partial()));
    public static final Block DIRT_PATH = register("dirt_path", new Block(p("dirt_path").strength(0.65f).partial()));
    public static final Block GRAVEL = register("gravel", new Block(p("gravel").strength(0.6f)));
    public static final Block SANDSTONE = register("sandstone", new Block(p("sandstone").strength(0.8f)));
    public static final Block NETHERRACK = register("netherrack", new Block(p("netherrack").strength(0.4f)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(p("cobblestone").strength(2f)));
    public static final Block OAK_LOG = register("oak_log", new Block(p("oak_log").strength(2f)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(p("oak_planks").strength(2f)));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(p("oak_leaves").strength(0.2f)));
    public static final Block GLASS = register("glass", new Block(p("glass").strength(0.3f).noOcclusion()));
    public static final Block GLASS_PANE = register("glass_pane", new Block(p("glass_pane").strength(0.3f).noOcclusion().partial()));
    public static final Block SHORT_GRASS = register("short_grass", new Block(p("short_grass").noCollision().replaceable()));
    public static final Block TALL_GRASS = register("tall_grass", new Block(p("tall_grass").noCollision().replaceable()));
    public static final Block DEAD_BUSH = register("dead_bush", new Block(p("dead_bush").noCollision().replaceable()));
    public static final Block POPPY = register("poppy", new Block(p("poppy").noCollision()));
    public static final Block DANDELION = register("dandelion", new Block(p("dandelion").noCollision()));
    public static final Block WITHER_ROSE = register("wither_rose", new Block(p("wither_rose").noCollision()));
    public static final Block WHEAT = register("wheat", new CropBlock(p("wheat")));
    public static final Block TORCH = register("torch", new Block(p("torch").noCollision().lightLevel(s -> 14)));
    public static final Block WALL_TORCH = register("wall_torch", new Block(p("wall_torch").noCollision().lightLevel(s -> 14)));
    public static final Block SOUL_TORCH = register("soul_torch", new Block(p("soul_torch").noCollision().lightLevel(s -> 10)));
    public static final Block SOUL_WALL_TORCH = register("soul_wall_torch", new Block(p("soul_wall_torch").noCollision().lightLevel(s -> 10)));
    /**
     * Redstone torches here always give light 7 and have no lit property. In Minecraft their light
     * depends on a LIT property, so an unlit redstone torch gives none.
     */
    public static final Block REDSTONE_TORCH = register("redstone_torch", new Block(p("redstone_torch").noCollision().lightLevel(s -> 7)));
    public static final Block REDSTONE_WALL_TORCH = register("redstone_wall_torch", new Block(p("redstone_wall_torch").noCollision().lightLevel(s -> 7)));
    public static final Block LANTERN = register("lantern", new Block(p("lantern").strength(3.5f).partial().lightLevel(s -> 15)));
    public static final Block SOUL_LANTERN = register("soul_lantern", new Block(p("soul_lantern").strength(3.5f).partial().lightLevel(s -> 10)));
    public static final Block CAMPFIRE = register("campfire", new CampfireBlock(p("campfire").strength(2f)));
    public static final Block FIRE = register("fire", new Block(p("fire").noCollision().replaceable().lightLevel(s -> 15)));
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock(p("oak_door").strength(3f)));
    public static final Block DARK_OAK_DOOR = register("dark_oak_door", new DoorBlock(p("dark_oak_door").strength(3f)));
    public static final Block IRON_DOOR = register("iron_door", new DoorBlock(p("iron_door").strength(5f)));
    public static final Block OAK_TRAPDOOR = register("oak_trapdoor", new TrapDoorBlock(p("oak_trapdoor").strength(3f)));
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate", new FenceGateBlock(p("oak_fence_gate").strength(2f)));
    /**
     * These are plain Blocks with no state properties. Minecraft's fences and walls are FenceBlock
     * and WallBlock, whose states carry their connections to neighbours.
     */
    public static final Block DARK_OAK_FENCE = register("dark_oak_fence", new Block(p("dark_oak_fence").strength(2f).partial()));
    public static final Block COBBLESTONE_WALL = register("cobblestone_wall", new Block(p("cobblestone_wall").strength(2f).partial()));
    public static final Block DARK_OAK_SIGN = register("dark_oak_sign", new StandingSignBlock(p("dark_oak_sign").strength(1f)));
    public static final Block CHEST = register("chest", new ChestBlock(p("chest").strength(2.5f)));

    static {
        // In this stub each tag holds only the blocks bound here, and they are bound when this
        // class loads. In Minecraft, tag contents come from data pack files and list many more
        // blocks; for example, IMPERMEABLE also holds the stained glass blocks.
        BlockTags.LEAVES.bind(OAK_LEAVES);
        BlockTags.SMALL_FLOWERS.bind(POPPY, DANDELION, WITHER_ROSE);
        BlockTags.FLOWERS.bind(POPPY, DANDELION, WITHER_ROSE);
        BlockTags.WOODEN_DOORS.bind(OAK_DOOR, DARK_OAK_DOOR);
        BlockTags.WOODEN_TRAPDOORS.bind(OAK_TRAPDOOR);
        BlockTags.FENCE_GATES.bind(OAK_FENCE_GATE);
        BlockTags.IMPERMEABLE.bind(GLASS);
    }

    private static BlockBehaviour.Properties p(String name) {
        return BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)));
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }

    private Blocks() {}
}
