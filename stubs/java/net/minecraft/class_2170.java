// Stand-in for Minecraft's CommandManager (intermediary class_2170): owns the dispatcher, registers
// the vanilla commands that the mod's jobs need, then fires Fabric's command registration callback.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public final class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** The registration environment. */
    public enum class_5364 {
        DEDICATED,
        INTEGRATED
    }

    /**
     * Only execute, give, setblock and data get are registered here, where Minecraft registers
     * every vanilla command before the Fabric callback runs.
     */
    public class_2170(class_5364 environment) {
        class_7157 registryAccess = new class_7157(class_7923.field_41175);

        CommandNode<class_2168> execute = dispatcher.register(method_9247("execute"));
        // The if literal gets no conditions and no executes here, unlike Minecraft's execute if
        // with its many subcommands.
        execute.addChild(method_9247("if").build());
        execute.addChild(method_9247("run").redirect(dispatcher.getRoot()).build());
        var asPlayer =
                method_9244("targets", class_2186.method_9305())
                        .fork(
                                execute,
                                context ->
                                        List.of(
                                                context.getSource()
                                                        .withPlayer(class_2186.method_9315(context, "targets"))));
        execute.addChild(method_9247("as").then(asPlayer).build());

        var count =
                method_9244("count", IntegerArgumentType.integer(1, 6400))
                        .executes(context -> give(context, IntegerArgumentType.getInteger(context, "count")));
        var item = method_9244("item", class_2232.method_9441()).executes(context -> give(context, 1)).then(count);
        dispatcher.register(method_9247("give").then(method_9244("targets", class_2186.method_9305()).then(item)));

        var block = method_9244("block", class_2257.method_9653(registryAccess)).executes(class_2170::setBlock);
        dispatcher.register(method_9247("setblock").then(method_9244("pos", class_2262.method_9698()).then(block)));

        // Here data get entity takes only a player and lists its inventory slots, returning how
        // many were listed, where Minecraft prints the entity's NBT and returns 1.
        var entity =
                method_9244("target", class_2186.method_9305())
                        .executes(
                                context ->
                                        listSlots(
                                                context.getSource(),
                                                class_2186.method_9315(context, "target").method_31548()));
        var blockPos = method_9244("pos", class_2262.method_9698()).executes(class_2170::listBlockSlots);
        dispatcher.register(
                method_9247("data")
                        .then(
                                method_9247("get")
                                        .then(method_9247("entity").then(entity))
                                        .then(method_9247("block").then(blockPos))));

        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryAccess, environment);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<class_2168> getDispatcher() {
        return dispatcher;
    }

    private static int give(CommandContext<class_2168> context, int count) throws CommandSyntaxException {
        class_3222 player = class_2186.method_9315(context, "targets");
        class_2960 id = class_2232.method_9443(context, "item");
        if (!class_7923.field_41178.method_10250(id)) {
            throw new CommandSyntaxException("Unknown item '" + id + "'");
        }
        player.method_31548().method_7398(new class_1799(class_7923.field_41178.method_10223(id), count));
        // Feedback names the item by its id, where Minecraft shows the item's display name.
        context.getSource()
                .method_9226(
                        () ->
                                class_2561.method_43470(
                                        "Gave " + count + " [" + id + "] to " + player.method_5477().getString()),
                        true);
        return 1;
    }

    private static int setBlock(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2338 pos = class_2262.method_9696(context, "pos");
        // Nothing checks that the block changed; Minecraft fails with an error when the same block
        // is already there.
        context.getSource()
                .method_9225()
                .setBlock(pos, class_2257.method_9655(context, "block").method_9494().method_26204());
        context.getSource()
                .method_9226(
                        () ->
                                class_2561.method_43470(
                                        "Changed the block at "
                                                + pos.method_10263()
                                                + ", "
                                                + pos.method_10264()
                                                + ", "
                                                + pos.method_10260()),
                        true);
        return 1;
    }

    /**
     * Like data get entity here, this lists container slots rather than printing the block
     * entity's NBT as Minecraft does.
     */
    private static int listBlockSlots(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2338 pos = class_2262.method_9696(context, "pos");
        if (!(context.getSource().method_9225().method_8321(pos) instanceof class_1263 inventory)) {
            throw new CommandSyntaxException("The target block has no container");
        }
        return listSlots(context.getSource(), inventory);
    }

    /** Says each non-empty slot as "slot: count item"; returns how many there were. */
    private static int listSlots(class_2168 source, class_1263 inventory) {
        int listed = 0;
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960()) {
                String line =
                        slot + ": " + stack.method_7947() + " " + class_7923.field_41178.method_10221(stack.method_7909());
                source.method_9226(() -> class_2561.method_43470(line), false);
                listed++;
            }
        }
        return listed;
    }
}
