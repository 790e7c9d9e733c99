// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;

/** The game server: one world (the overworld), its players and its commands. */
public class MinecraftServer {
    private final Path worldDir;
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld;
    private final Commands commands = new Commands();
    private final List<Component> consoleMessages = new ArrayList<>();

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.overworld = new ServerLevel(this);
    }

    public Path getWorldPath(LevelResource resource) {
        return worldDir.resolve(resource.id()).normalize();
    }

    public PlayerList getPlayerList() { return playerList; }

    public ServerLevel overworld() { return overworld; }

    public Commands getCommands() { return commands; }

    /** One game tick: the world and everything in it. */
    public void tickServer() {
        overworld.tick();
    }

    /** The server console's own source: an operator with no player. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(null, this, new PermissionSet(4));
    }

    /** A line for the server console. */
    public void sendSystemMessage(Component message) {
        consoleMessages.add(message);
    }

    public List<Component> getConsoleMessages() { return consoleMessages; }
}
