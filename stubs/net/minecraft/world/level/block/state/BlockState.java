// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block with values for its properties. Compared by value. */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    public Block getBlock() { return block; }

    public boolean is(Block b) { return block == b; }

    public boolean is(TagKey<Block> tag) { return tag.contains(block); }

    public boolean isAir() { return block.isAir(); }

    public boolean hasBlockEntity() { return block instanceof EntityBlock; }

    public boolean canBeReplaced() { return block.isReplaceable(); }

    public int getLightEmission() { return block.getLightEmission(this); }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return block.getDestroySpeed(); }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return block.getCollisionShape(this); }

    public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
        return getCollisionShape(level, pos).isFullBlock();
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Object v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) v;
    }

    /**
     * Unlike Minecraft, which throws for a value outside the property's allowed set, this stub
     * stores any value, so rotation 16 is kept as is. Each call also builds a new state, where
     * Minecraft hands back one of a fixed set of shared state instances.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        Map<Property<?>, Comparable<?>> copy = new java.util.HashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, copy);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() { return Objects.hash(block, values); }

    @Override
    public String toString() {
        if (values.isEmpty()) return block.toString();
        Map<String, Object> sorted = new TreeMap<>();
        values.forEach((k, v) -> sorted.put(k.getName(), v));
        return block + sorted.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                .collect(Collectors.joining(",", "[", "]")).toLowerCase(java.util.Locale.ROOT);
    }
}
