// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The client's copy of a world: the same blocks and clock, its own copies of the entities. */
public class ClientLevel extends Level {
    public ClientLevel(Level server) {
        super(server);
    }

    @Override
    public boolean isClientSide() { return true; }

    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id) return e;
        return null;
    }

    /** Ticks every entity copy on the client side; removed ones leave. */
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) e.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }
}
