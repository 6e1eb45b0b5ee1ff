// Stand-in for Minecraft's EntityArgumentType (intermediary class_2186): one online player, by name.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2186 implements ArgumentType<String> {
    public static class_2186 method_9305() {
        return new class_2186();
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name)
            throws CommandSyntaxException {
        String playerName = context.getArgument(name, String.class);
        class_3222 player = context.getSource().method_9211().getPlayer(playerName);
        if (player == null) {
            throw new CommandSyntaxException("No player named " + playerName + " is online");
        }
        return player;
    }

    @Override
    public String parse(StringReader reader) {
        // Reads the bare word as a player's name; unlike Minecraft, no selector such as @p and no
        // UUID is understood.
        return reader.readUnquotedString();
    }
}
