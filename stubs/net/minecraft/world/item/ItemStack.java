// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.item;

/** A number of one item, in a slot. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == null || count <= 0; }

    public Item getItem() { return item; }

    public int getCount() { return count; }

    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count); }

    @Override
    public String toString() { return isEmpty() ? "empty" : count + " " + item; }
}
