// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/** The players online, and who is an operator. */
public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }

    public void op(UUID id) { ops.add(id); }

    public void deop(UUID id) { ops.remove(id); }

    public boolean isOp(UUID id) { return ops.contains(id); }
}
