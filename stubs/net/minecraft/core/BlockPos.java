// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** An integer block position. Immutable, except the cursor that {@link #betweenClosed} hands out. */
public class BlockPos {
    protected int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos containing(net.minecraft.world.phys.Vec3 v) {
        return containing(v.x, v.y, v.z);
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos above() { return offset(0, 1, 0); }

    public BlockPos above(int n) { return offset(0, n, 0); }

    public BlockPos below() { return offset(0, -1, 0); }

    public BlockPos below(int n) { return offset(0, -n, 0); }

    public BlockPos north() { return offset(0, 0, -1); }

    public BlockPos south() { return offset(0, 0, 1); }

    public BlockPos east() { return offset(1, 0, 0); }

    public BlockPos west() { return offset(-1, 0, 0); }

    public BlockPos relative(Direction d) {
        return offset(d.getStepX(), d.getStepY(), d.getStepZ());
    }

    /** Squared distance between the two block corners. */
    public double distSqr(BlockPos o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * This stub always returns a new copy; in Minecraft a plain BlockPos returns itself, and only
     * a mutable position is copied.
     */
    public BlockPos immutable() {
        return new BlockPos(x, y, z);
    }

    /** Every position of the box, x fastest; the same mutable cursor is returned each step. */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        int x0 = Math.min(a.x, b.x), y0 = Math.min(a.y, b.y), z0 = Math.min(a.z, b.z);
        int x1 = Math.max(a.x, b.x), y1 = Math.max(a.y, b.y), z1 = Math.max(a.z, b.z);
        return () -> new Iterator<>() {
            final BlockPos cursor = new BlockPos(x0, y0, z0);
            long index;
            final long w = x1 - x0 + 1, d = z1 - z0 + 1, total = w * d * (y1 - y0 + 1);

            @Override public boolean hasNext() { return index < total; }

            @Override public BlockPos next() {
                if (index >= total) throw new NoSuchElementException();
                // This stub steps x fastest, then z, with y slowest. Minecraft steps x, then y,
                // then z, so loops that assume an order visit positions differently here.
                cursor.x = x0 + (int) (index % w);
                cursor.z = z0 + (int) (index / w % d);
                cursor.y = y0 + (int) (index / (w * d));
                index++;
                return cursor;
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
