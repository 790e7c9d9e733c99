// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;

/** Who runs a command: a player, or the console when there is none. */
public class CommandSourceStack {
    private static final SimpleCommandExceptionType NOT_PLAYER =
            new SimpleCommandExceptionType(Component.translatable("permissions.requires.player"));

    private final ServerPlayer player;
    private final MinecraftServer server;
    private final PermissionSet permissions;

    public CommandSourceStack(ServerPlayer player, MinecraftServer server, PermissionSet permissions) {
        this.player = player;
        this.server = server;
        this.permissions = permissions;
    }

    public ServerPlayer getPlayer() { return player; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw NOT_PLAYER.create();
        return player;
    }

    public MinecraftServer getServer() { return server; }

    public PermissionSet permissions() { return permissions; }

    /**
     * broadcastToOps is ignored here; in Minecraft, when it is true, the message also goes to
     * other operators who receive command feedback.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        send(message.get());
    }

    public void sendFailure(Component message) {
        send(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }

    private void send(Component message) {
        if (player != null) player.sendSystemMessage(message);
        else server.sendSystemMessage(message);
    }
}
