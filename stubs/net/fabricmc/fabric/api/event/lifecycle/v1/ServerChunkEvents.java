// Stand-in for the Fabric loader and Fabric API (not served by any registry here): only what this mod and the host call.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;

public final class ServerChunkEvents {
    /** Fired each time a chunk is loaded into a server world, new or from disk. */
    public static final Event<Load> CHUNK_LOAD = EventFactory.createArrayBacked(Load.class,
            ls -> (level, chunk, generated) -> { for (Load l : ls) l.onChunkLoad(level, chunk, generated); });

    public interface Load {
        void onChunkLoad(ServerLevel level, LevelChunk chunk, boolean generated);
    }

    private ServerChunkEvents() {}
}
