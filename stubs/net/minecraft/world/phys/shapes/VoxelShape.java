// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.phys.shapes;

/** A collision shape, reduced to empty, a partial block or a full block. */
public final class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(false, false);
    public static final VoxelShape PARTIAL = new VoxelShape(true, false);
    public static final VoxelShape BLOCK = new VoxelShape(true, true);

    private final boolean solid, full;

    private VoxelShape(boolean solid, boolean full) {
        this.solid = solid;
        this.full = full;
    }

    public boolean isEmpty() { return !solid; }

    public boolean isFullBlock() { return full; }
}
