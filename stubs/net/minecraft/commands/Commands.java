// Stand-in for Minecraft (not served by any registry here): only what this mod and the host call.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;

/** The server's command tree, with the one vanilla command the host needs to set a scene. */
public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // /time set day|night|<ticks>
        dispatcher.register(literal("time").requires(s -> s.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                .then(literal("set")
                        .then(literal("day").executes(c -> setTime(c.getSource(), 1000)))
                        .then(literal("night").executes(c -> setTime(c.getSource(), 13000)))
                        .then(argument("time", IntegerArgumentType.integer(0))
                                .executes(c -> setTime(c.getSource(), IntegerArgumentType.getInteger(c, "time"))))));
    }

    private static int setTime(CommandSourceStack source, int time) {
        source.getServer().overworld().setDayTime(time);
        source.sendSuccess(() -> Component.literal("Set the time to " + time), true);
        return time;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /** Runs a typed command; its errors go back to the source as the game shows them. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getRawMessage().getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                // The game shows the last ten characters before the error, then the rest.
                int cursor = Math.min(e.getInput().length(), e.getCursor());
                String before = (cursor > 10 ? "..." : "") + e.getInput().substring(Math.max(0, cursor - 10), cursor);
                source.sendFailure(Component.literal(before + e.getInput().substring(cursor) + "<--[HERE]"));
            }
        } catch (RuntimeException e) {
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }

    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }
}
