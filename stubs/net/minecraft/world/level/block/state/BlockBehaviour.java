// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The settings a block is built from. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public boolean isAir() { return properties.air; }

    public boolean isReplaceable() { return properties.replaceable; }

    /** Stand-in: sight and sky light pass through (glass, panes). */
    public boolean isSeeThrough() { return properties.seeThrough; }

    public float getDestroySpeed() { return properties.destroySpeed; }

    public int getLightEmission(BlockState state) { return properties.light.applyAsInt(state); }

    public VoxelShape getCollisionShape(BlockState state) {
        if (!properties.hasCollision) return VoxelShape.EMPTY;
        return properties.partial ? VoxelShape.PARTIAL : VoxelShape.BLOCK;
    }

    public static class Properties {
        ResourceKey<Block> id;
        float destroySpeed;
        boolean hasCollision = true, partial, replaceable, seeThrough, air;
        ToIntFunction<BlockState> light = s -> 0;

        public static Properties of() {
            return new Properties();
        }

        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }

        public Properties strength(float destroySpeed) { this.destroySpeed = destroySpeed; return this; }

        public Properties noLootTable() { return this; }

        public Properties lightLevel(ToIntFunction<BlockState> light) { this.light = light; return this; }

        public Properties noCollision() { hasCollision = false; return this; }

        public Properties replaceable() { replaceable = true; return this; }

        /** Sight and sky light pass through it (glass, panes). */
        public Properties noOcclusion() { seeThrough = true; return this; }

        public Properties air() { air = true; hasCollision = false; replaceable = true; return this; }

        /** Stand-in only: it collides but is less than a full cube (fences, panes, walls, farmland). */
        public Properties partial() { partial = true; return this; }
    }
}
