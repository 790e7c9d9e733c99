// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.server;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** Loads the vanilla content into the built-in registries, once, before any mod starts. */
public final class Bootstrap {
    private static boolean done;

    public static void bootStrap() {
        if (done) return;
        done = true;
        // Each holder class registers its entries when it loads; blocks come before their items.
        load(Blocks.AIR, Items.DIRT, EntityTypes.VILLAGER, SoundEvents.AMBIENT_CAVE);
    }

    private static void load(Object... loaded) {}

    private Bootstrap() {}
}
