/*
 * Drives the craft, item_swap, execute at_block and execute if block_find commands end to end
 * through the server's command dispatcher, checking their feedback text, return values and the
 * inventories they leave behind. Each test starts a fresh server with the players Steve and Alex,
 * so no item or block carries over from another test. Commands run as the console source, and run
 * keeps only what the last command said, storing its return value in result. Inventories and
 * containers are read back with data get, which prints one "slot: count id" line for each filled
 * slot.
 */
package com.cyrenix.craftcommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2168;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the mod's commands on the stand-in server, which loads the mod as the loader does. */
final class PlayerCraftCommandModTest {
    private final List<String> said = new ArrayList<>();
    private MinecraftServer server;
    private class_2168 console;
    /**
     * Holds the sum the dispatcher returned for the last command; the block_find tests read it as
     * 1 when the condition held and 0 when it did not.
     */
    private int result;

    @BeforeEach
    void startServer() throws Exception {
        server = Main.start("Steve", "Alex");
        // Feedback goes to said as it is and errors go with an "error: " prefix, so one list holds
        // both and an assertion can tell which channel a message took.
        console = server.createCommandSource(said::add, error -> said.add("error: " + error));
    }

    /** Runs the commands in turn; returns what the last one said. */
    private List<String> run(String... commands) throws CommandSyntaxException {
        for (String command : commands) {
            // Clearing before every command drops the output of setup commands such as give, so
            // only the last command's lines come back; a command that throws ends the loop with
            // the earlier commands already applied.
            said.clear();
            result = server.getCommandManager().getDispatcher().execute(command, console);
        }
        // A copy, so that the next run, which clears said, cannot change a list that is still
        // being asserted on.
        return List.copyOf(said);
    }

    @Test
    void serverStartRegistersTheCommands() {
        CommandNode<class_2168> root = server.getCommandManager().getDispatcher().getRoot();
        assertNotNull(root.getChild("craft"));
        assertNotNull(root.getChild("item_swap"));
        // These two are looked up under the execute node, so they must chain after execute like
        // its other subcommands.
        assertNotNull(root.getChild("execute").getChild("at_block"));
        assertNotNull(root.getChild("execute").getChild("if").getChild("block_find"));
    }

    @Test
    void craftsACount() throws CommandSyntaxException {
        // Three logs go in, and two operations at one log for four planks use two of them, leaving
        // one log in slot 0 and eight planks in the first empty slot, 1.
        run("give Steve oak_log 3");
        assertEquals(
                List.of("Crafted 8x minecraft:oak_planks using 2 crafting operation(s) for Steve."),
                run("execute as Steve run craft oak_planks 2"));
        assertEquals(List.of("0: 1 minecraft:oak_log", "1: 8 minecraft:oak_planks"), run("data get entity Steve"));
    }

    @Test
    void craftsInfinitelyKeepingRemainders() throws CommandSyntaxException {
        // Milk buckets don't stack, so the six fill slots 0 to 5, sugar lands in 6, the eggs in 7
        // and the wheat in 8; two cakes at three wheat each leave 1 wheat in slot 8, the six empty
        // buckets come back as one stack in slot 0, and each cake takes its own slot.
        run("give Steve milk_bucket 6", "give Steve sugar 4", "give Steve egg 2", "give Steve wheat 7");
        assertEquals(
                List.of("Crafted 2x minecraft:cake using 2 crafting operation(s) for Steve."),
                run("execute as Steve run craft cake infinite"));
        assertEquals(
                List.of("0: 6 minecraft:bucket", "1: 1 minecraft:cake", "2: 1 minecraft:cake", "8: 1 minecraft:wheat"),
                run("data get entity Steve"));
    }

    @Test
    void craftTriesRecipesInIdOrderAndSkipsGaps() throws CommandSyntaxException {
        // The planks recipe is tried before the bamboo one, so the first craft turns 2 planks into
        // 4 sticks; with the planks gone, the second falls to bamboo, where 2 give 1 stick.
        run("give Steve oak_planks 2", "give Steve bamboo 2", "give Steve iron_ingot 3");
        assertEquals(
                List.of("Crafted 4x minecraft:stick using 1 crafting operation(s) for Steve."),
                run("execute as Steve run craft stick 1"));
        assertEquals(
                List.of("Crafted 1x minecraft:stick using 1 crafting operation(s) for Steve."),
                run("execute as Steve run craft stick 1"));
        // Three ingots fill the bucket's shaped grid, whose empty gap slots must not be asked for
        // an ingredient.
        assertEquals(
                List.of("Crafted 1x minecraft:bucket using 1 crafting operation(s) for Steve."),
                run("execute as Steve run craft bucket 1"));
    }

    @Test
    void craftRefusesWhatItCannotDoAndConsumesNothing() throws CommandSyntaxException {
        run("give Steve oak_log", "give Steve paper", "give Steve gunpowder");
        // One log allows only one operation, so a request for two is refused outright and does not
        // craft one.
        assertEquals(
                List.of("error: Cannot craft 2 time(s) of minecraft:oak_planks. This inventory can currently"
                        + " craft at most 1 time(s). Nothing was consumed."),
                run("execute as Steve run craft oak_planks 2"));
        assertEquals(
                List.of("error: Not enough ingredients to craft minecraft:stick."),
                run("execute as Steve run craft stick 1"));
        // Run straight from the console, with no player behind it.
        assertEquals(
                List.of("error: The craft command must run as a player. Use /execute as <player> run craft ..."),
                run("craft oak_planks 1"));
        assertEquals(List.of("error: Unknown item: minecraft:nothing"), run("execute as Steve run craft nothing 1"));
        assertEquals(
                List.of("error: No supported fixed-output crafting recipe produces minecraft:diamond."),
                run("execute as Steve run craft diamond 1"));
        // The only rocket recipe is a special one.
        assertEquals(
                List.of("error: No supported fixed-output crafting recipe produces minecraft:firework_rocket."),
                run("execute as Steve run craft firework_rocket 1"));
        // Every refusal above left the three given items where give put them.
        assertEquals(
                List.of("0: 1 minecraft:oak_log", "1: 1 minecraft:paper", "2: 1 minecraft:gunpowder"),
                run("data get entity Steve"));
    }

    @Test
    void swapsAnItemIntoAPlayersSlot() throws CommandSyntaxException {
        run("give Alex diamond 2", "give Alex stone");
        // The diamonds in slot 0 and the stone in slot 1 trade places: the diamonds go to hotbar
        // slot 1 and the stone ends up in slot 0.
        assertEquals(
                List.of("Swapped minecraft:diamond from inventory slot 0 into the requested slot for Alex."),
                run("item_swap entity Alex hotbar.1 diamond"));
        assertEquals(List.of("0: 1 minecraft:stone", "1: 2 minecraft:diamond"), run("data get entity Alex"));
    }

    @Test
    void movesAPlayersStackIntoAContainer() throws CommandSyntaxException {
        run("setblock 1 64 0 chest", "give Steve stick 5");
        // All five sticks leave Steve for chest slot 3, which data get on the block then shows as
        // the only filled slot.
        assertEquals(
                List.of("Moved 5x minecraft:stick from Steve inventory slot 0 into block slot 3 at 1 64 0."),
                run("item_swap block 1 64 0 container.3 from entity Steve stick"));
        assertEquals(List.of("3: 5 minecraft:stick"), run("data get block 1 64 0"));
        assertEquals(List.of(), run("data get entity Steve"));
    }

    @Test
    void itemSwapChangesNothingWhenItCannot() throws CommandSyntaxException {
        run("give Alex diamond", "setblock 1 64 0 stone", "setblock 2 64 0 chest");
        assertEquals(
                List.of("error: Alex does not have minecraft:stick in their normal inventory."),
                run("item_swap entity Alex hotbar.0 stick"));
        assertEquals(
                List.of("error: That item slot is not valid for this player."),
                run("item_swap entity Alex container.40 diamond"));
        // armor.head is a valid slot, but it does not take the diamond.
        assertEquals(
                List.of("error: Could not place minecraft:diamond into the requested target slot. Nothing was changed."),
                run("item_swap entity Alex armor.head diamond"));
        assertEquals(
                List.of("error: The block at 1 64 0 is not an inventory container."),
                run("item_swap block 1 64 0 container.0 from entity Alex diamond"));
        // A chest has 27 slots, 0 to 26, so container.30 is out of range.
        assertEquals(
                List.of("error: Container slot 30 does not exist at that block (size 27)."),
                run("item_swap block 2 64 0 container.30 from entity Alex diamond"));
        // A source for Steve, built with 0 as its last argument. The dispatcher passes over any
        // node whose requirement the source fails, so item_swap is expected to end in a thrown
        // CommandSyntaxException and not in an error line.
        class_2168 player = new class_2168(server, console.method_9222(), server.getPlayer("Steve"), said::add, said::add, 0);
        assertThrows(
                CommandSyntaxException.class,
                () -> server.getCommandManager().getDispatcher().execute("item_swap entity Alex hotbar.1 diamond", player));
        // None of the refusals above moved Alex's single diamond.
        assertEquals(List.of("0: 1 minecraft:diamond"), run("data get entity Alex"));
    }

    @Test
    void blockFindIsAConditionAloneAndBeforeMore() throws CommandSyntaxException {
        // Within the cube of radius 2, but not the sphere.
        run("setblock 2 64 2 stone");
        // Two blocks off along both x and z is a squared distance of 8, which is within 3² = 9 but
        // beyond 2² = 4, so only radius 3 finds the stone.
        assertEquals(List.of("block_find: found minecraft:stone within radius 3."), run("execute if block_find stone 3"));
        assertEquals(1, result);
        assertEquals(
                List.of("error: block_find: no minecraft:stone found within radius 2."),
                run("execute if block_find stone 2"));
        assertEquals(0, result);
        // The failed condition stops the first line before give, so only the diamond from the
        // second line arrives, in slot 0.
        run("execute if block_find stone 2 run give Steve stick", "execute if block_find stone 3 run give Steve diamond");
        assertEquals(List.of("0: 1 minecraft:diamond"), run("data get entity Steve"));
    }

    @Test
    void atBlockRunsTheRestAtTheNearestMatch() throws CommandSyntaxException {
        run("setblock -3 64 0 chest", "setblock 4 64 0 chest", "setblock -3 64 1 stone");
        // Checked from the console's own position, the stone at -3 64 1 is out of reach, which
        // gives 0.
        run("execute if block_find stone 1");
        assertEquals(0, result);
        // at_block picks the nearer chest, the one at -3 64 0, and the radius 1 search then counts
        // from there; the stone at -3 64 1 is one block away.
        assertEquals(
                List.of("block_find: found minecraft:stone within radius 1."),
                run("execute at_block chest 8 if block_find stone 1"));
        // No chest lies within 2 blocks, so the rest of the line never runs: there is no feedback,
        // the result is 0 and Steve gets no stick.
        assertEquals(List.of(), run("execute at_block chest 2 run give Steve stick"));
        assertEquals(0, result);
    }
}
