package fr.galnetra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Blocks that briefly turn into the glitch block and change back after a while.
 * {@link #restoreAll()} puts back every block still pending.
 */
public final class Glitch {

    /**
     * One glitched block awaiting restore. original is the state put back, and at is the value of
     * now at which it becomes due.
     */
    private record Pending(ServerLevel level, BlockPos pos, BlockState original, long at) {}

    private static final List<Pending> PENDING = new ArrayList<>();
    /**
     * Counts calls to tick(), not world time. It starts at 0 and only goes up, so durations are in
     * tick() calls.
     */
    private static long now;

    /** Corrupt a block: it immediately becomes the glitch block and after {@code duration} ticks it restores itself. */
    public static boolean corrupt(ServerLevel level, BlockPos pos, int duration) {
        if (GalneTra.GLITCH == null || !level.isLoaded(pos)) {
            return false;
        }
        BlockState original = level.getBlockState(pos);
        // The stored BlockState carries no block entity data, so blocks with one are refused. A
        // block that is already glitched is refused too, or the glitch state would be saved as the
        // original.
        if (original.isAir() || original.hasBlockEntity() || original.is(GalneTra.GLITCH)) {
            return false;
        }
        // A negative destroy speed marks an unbreakable block. Only full solid cubes are swapped.
        if (original.getDestroySpeed(level, pos) < 0.0F || !original.isCollisionShapeFullBlock(level, pos)) {
            return false;
        }
        // flags 2 | 16: send the change to clients, skip neighbour shape updates
        level.setBlock(pos, GalneTra.GLITCH.defaultBlockState(), 2 | 16);
        // Durations under 5 become 5. For example, with duration 0 at now = 100, the block is
        // restored once now reaches 105.
        PENDING.add(new Pending(level, pos.immutable(), original, now + Math.max(5, duration)));
        return true;
    }

    public static void tick() {
        now++;
        if (PENDING.isEmpty()) {
            return;
        }
        Iterator<Pending> it = PENDING.iterator();
        while (it.hasNext()) {
            Pending p = it.next();
            // Entries whose at is less than or equal to now are restored and dropped. Later
            // entries stay in the list.
            if (p.at > now) {
                continue;
            }
            restore(p);
            it.remove();
        }
    }

    private static void restore(Pending p) {
        try {
            // The block is only put back while it still holds the glitch block, so a block changed
            // in the meantime is kept. If the position is not loaded when the entry is due, the
            // entry is dropped and the block stays glitched.
            if (p.level.isLoaded(p.pos) && p.level.getBlockState(p.pos).is(GalneTra.GLITCH)) {
                p.level.setBlock(p.pos, p.original, 2 | 16);
            }
        } catch (Exception e) {
            GalneTra.LOG.debug("glitch restore", e);
        }
    }

    /** Undo every pending glitch. */
    public static void restoreAll() {
        // Each entry is restored under the same checks as tick(), and the list is emptied whether
        // or not a restore happened.
        for (Pending p : PENDING) {
            restore(p);
        }
        PENDING.clear();
    }

    private Glitch() {}
}
