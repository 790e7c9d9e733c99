// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A world: blocks in chunks (shared between the server and the client copy), the day clock and
 * the entities of one side.
 */
public abstract class Level implements BlockGetter {
    public static final int MIN_Y = 0;
    public static final int HEIGHT = 128;

    /** Blocks, block entities, lights and the clock: one copy, which the client level reads too. */
    protected static final class Terrain {
        final Map<Long, LevelChunk> chunks = new HashMap<>();
        final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
        final Set<BlockPos> lights = new HashSet<>();
        long dayTime;

        public Terrain() {}
    }

    protected final Terrain terrain;
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();

    protected Level(Terrain terrain) {
        this.terrain = terrain;
    }

    /** A level that reads the same blocks and clock as another (the client's copy). */
    protected Level(Level sameTerrainAs) {
        this(sameTerrainAs.terrain);
    }

    public abstract boolean isClientSide();

    /** The host has one dimension, the overworld. */
    public ResourceKey<Level> dimension() {
        return new ResourceKey<>(Identifier.withDefaultNamespace("dimension"), Identifier.withDefaultNamespace("overworld"));
    }

    public DamageSources damageSources() { return damageSources; }

    /** The stand-in's worlds are all on Normal. */
    public Difficulty getDifficulty() { return Difficulty.NORMAL; }

    // ---- time ----

    public long getOverworldClockTime() { return terrain.dayTime; }

    public void setDayTime(long time) { terrain.dayTime = time; }

    /** Night runs from 13000 to 23000 of each 24000-tick day. */
    public boolean isDarkOutside() {
        long t = Math.floorMod(terrain.dayTime, 24000L);
        return t >= 13000 && t < 23000;
    }

    // ---- blocks ----

    private static long key(int cx, int cz) {
        return ((long) cx & 0xFFFFFFFFL) | ((long) cz << 32);
    }

    public LevelChunk getChunk(int cx, int cz) {
        return terrain.chunks.get(key(cx, cz));
    }

    /** Adds an empty chunk to the world (the host fills it). */
    public LevelChunk createChunk(int cx, int cz) {
        LevelChunk chunk = new LevelChunk(this, cx, cz);
        terrain.chunks.put(key(cx, cz), chunk);
        return chunk;
    }

    public boolean hasChunkAt(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4) != null;
    }

    public boolean isLoaded(BlockPos pos) {
        return hasChunkAt(pos);
    }

    public int getSeaLevel() { return 63; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        LevelChunk chunk = getChunk(pos.getX() >> 4, pos.getZ() >> 4);
        return chunk == null ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(pos);
    }

    public FluidState getFluidState(BlockPos pos) { return FluidState.EMPTY; }

    public BlockEntity getBlockEntity(BlockPos pos) { return terrain.blockEntities.get(pos); }

    /** Places a block with its block entity and light; false when nothing changed. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        LevelChunk chunk = getChunk(pos.getX() >> 4, pos.getZ() >> 4);
        if (chunk == null || pos.getY() < MIN_Y || pos.getY() >= MIN_Y + HEIGHT) return false;
        BlockState old = chunk.getBlockState(pos);
        if (old.equals(state)) return false;
        BlockPos at = pos.immutable();
        chunk.setBlockState(at, state);
        if (old.getBlock() != state.getBlock()) terrain.blockEntities.remove(at);
        if (state.getBlock() instanceof EntityBlock eb && !terrain.blockEntities.containsKey(at)) {
            BlockEntity be = eb.newBlockEntity(at, state);
            be.setLevel(this);
            terrain.blockEntities.put(at, be);
        }
        if (state.getLightEmission() > 0) terrain.lights.add(at);
        else terrain.lights.remove(at);
        onBlockChanged(at, old, state);
        return true;
    }

    protected void onBlockChanged(BlockPos pos, BlockState old, BlockState now) {}

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return destroyBlock(pos, dropBlock, null);
    }

    /** Breaks the block (the stand-in drops nothing). */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker) {
        return !getBlockState(pos).isAir() && removeBlock(pos, false);
    }

    /** Tells clients a block entity changed; the client copy reads the same terrain. */
    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) {}

    /** One above the top block of the column that the type counts, or the bottom of the world. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = MIN_Y + HEIGHT - 1; y >= MIN_Y; y--) {
            if (type.counts(getBlockState(new BlockPos(x, y, z)))) return y + 1;
        }
        return MIN_Y;
    }

    private static boolean opaque(BlockState s) {
        return !s.getCollisionShape(null, null).isEmpty() && !s.getBlock().isSeeThrough();
    }

    /** Nothing opaque above the position. */
    public boolean canSeeSky(BlockPos pos) {
        for (int y = pos.getY(); y < MIN_Y + HEIGHT; y++) {
            if (opaque(getBlockState(new BlockPos(pos.getX(), y, pos.getZ())))) return false;
        }
        return true;
    }

    /** Block light: the best light source within reach, its level minus the blocks walked to it. */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.SKY) return canSeeSky(pos) ? 15 : 0;
        int best = 0;
        for (BlockPos light : terrain.lights) {
            int d = Math.abs(light.getX() - pos.getX()) + Math.abs(light.getY() - pos.getY())
                    + Math.abs(light.getZ() - pos.getZ());
            best = Math.max(best, getBlockState(light).getLightEmission() - d);
        }
        return best;
    }

    /** The light the eye sees: block light, or sky light dimmed at night. */
    public int getMaxLocalRawBrightness(BlockPos pos) {
        int sky = getBrightness(LightLayer.SKY, pos) - (isDarkOutside() ? 11 : 0);
        return Math.max(getBrightness(LightLayer.BLOCK, pos), Math.max(0, sky));
    }

    /** Steps along the ray; COLLIDER stops at any collision, VISUAL passes see-through blocks. */
    public HitResult clip(ClipContext ctx) {
        Vec3 d = ctx.to().subtract(ctx.from());
        double len = d.length();
        BlockPos last = null;
        for (double t = 0; t <= len; t += 0.1) {
            Vec3 p = ctx.from().add(d.scale(len == 0 ? 0 : t / len));
            BlockPos at = BlockPos.containing(p);
            if (at.equals(last)) continue;
            last = at;
            BlockState s = getBlockState(at);
            boolean stops = ctx.block() == ClipContext.Block.VISUAL ? opaque(s) : !s.getCollisionShape(this, at).isEmpty();
            if (stops) return new HitResult(HitResult.Type.BLOCK, p);
        }
        return new HitResult(HitResult.Type.MISS, ctx.to());
    }

    // ---- entities ----

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public List<Entity> getEntities() { return entities; }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }
}
