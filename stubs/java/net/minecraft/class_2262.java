// Stand-in for Minecraft's BlockPosArgumentType (intermediary class_2262): x y z, each a whole
// number or ~ / ~N from the source's position.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2262 implements ArgumentType<String[]> {
    public static class_2262 method_9698() {
        return new class_2262();
    }

    /** The position, which must be loaded and within the world's height. */
    public static class_2338 method_9696(CommandContext<class_2168> context, String name)
            throws CommandSyntaxException {
        String[] parts = context.getArgument(name, String[].class);
        class_243 origin = context.getSource().method_9222();
        class_2338 pos =
                new class_2338(
                        coordinate(parts[0], origin.x()),
                        coordinate(parts[1], origin.y()),
                        coordinate(parts[2], origin.z()));
        class_3218 world = context.getSource().method_9225();
        if (!world.method_22340(pos)) {
            throw new CommandSyntaxException("That position is not loaded");
        }
        if (pos.method_10264() < world.method_31607() || pos.method_10264() >= world.method_31600()) {
            throw new CommandSyntaxException("That position is out of this world");
        }
        return pos;
    }

    @Override
    public String[] parse(StringReader reader) throws CommandSyntaxException {
        String[] parts = new String[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead()) {
                    throw new CommandSyntaxException("Incomplete position, expected x y z");
                }
                reader.skip();
            }
            parts[i] = reader.readUnquotedString();
            coordinate(parts[i], 0);
        }
        return parts;
    }

    private static int coordinate(String part, double origin) throws CommandSyntaxException {
        // A leading ^ is not handled here, so it fails as a number; Minecraft reads ^ as a
        // coordinate relative to the way the source faces.
        boolean relative = part.startsWith("~");
        String number = relative ? part.substring(1) : part;
        try {
            int value = relative && number.isEmpty() ? 0 : Integer.parseInt(number);
            return relative ? (int) Math.floor(origin) + value : value;
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected a whole number or ~, found '" + part + "'");
        }
    }
}
