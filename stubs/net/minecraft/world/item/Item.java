// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

/** A kind of item. */
public class Item {
    public Item(Properties properties) {}

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {}
}
