// Stand-in for Minecraft's ItemSlotArgumentType (intermediary class_2240): a slot name, mapped to
// the number a player's or a container's slots take.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

public final class class_2240 implements ArgumentType<Integer> {
    private static final List<String> NAMED_SLOTS =
            List.of("weapon.offhand", "armor.feet", "armor.legs", "armor.chest", "armor.head");

    public static class_2240 method_9473() {
        return new class_2240();
    }

    public static int method_9469(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        String name = reader.readUnquotedString();
        // Names such as weapon.mainhand, enderchest.N or horse.N, which Minecraft accepts, throw
        // Unknown slot here.
        if (NAMED_SLOTS.contains(name)) {
            return 99 + NAMED_SLOTS.indexOf(name);
        }
        String[] parts = name.split("\\.");
        if (parts.length == 2 && parts[1].matches("\\d{1,2}")) {
            int number = Integer.parseInt(parts[1]);
            if (parts[0].equals("container") && number <= 53
                    || parts[0].equals("hotbar") && number <= 8) {
                return number;
            }
            if (parts[0].equals("inventory") && number <= 26) {
                return 9 + number;
            }
        }
        throw new CommandSyntaxException("Unknown slot '" + name + "'");
    }
}
