// Stand-in for Minecraft's BlockStateArgumentType (intermediary class_2257): a registered block id.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2257 implements ArgumentType<class_2247> {
    private final class_7157 registryAccess;

    private class_2257(class_7157 registryAccess) {
        this.registryAccess = registryAccess;
    }

    public static class_2257 method_9653(class_7157 registryAccess) {
        return new class_2257(registryAccess);
    }

    public static class_2247 method_9655(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2247.class);
    }

    @Override
    public class_2247 parse(StringReader reader) throws CommandSyntaxException {
        // Only a bare block id is read here; Minecraft also accepts [properties] and {nbt} after
        // it.
        class_2960 id = class_2232.method_9441().parse(reader);
        if (!registryAccess.blocks().method_10250(id)) {
            throw new CommandSyntaxException("Unknown block type '" + id + "'");
        }
        return new class_2247(new class_2680(registryAccess.blocks().method_10223(id)));
    }
}
