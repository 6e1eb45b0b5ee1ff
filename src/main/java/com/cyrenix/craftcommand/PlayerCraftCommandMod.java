/*
 * Adds four server commands through Fabric's command registration callback: /craft, which crafts
 * repeatedly from a player's 36 normal inventory slots; two /execute extensions that search a
 * sphere of blocks around the source; and /item_swap, which moves a found item stack into a player
 * slot or a container slot. For /craft, run collects every crafting recipe whose fixed output is
 * the requested item. planCrafts then simulates the crafts on copied slot counts, using a
 * backtracking solver that assigns ingredients to slots. executePlan replays the planned slot
 * indices against the real inventory only once the plan covers the request. The block_find and
 * at_block nodes share findNearestMatchingBlock and fork back into the execute node already
 * present in the dispatcher, logging and skipping when it is absent. Both item_swap branches first
 * locate the first slot in 0–35 holding the requested item, and write only after every check
 * passes.
 */
package com.cyrenix.craftcommand;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1263;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1852;
import net.minecraft.class_1856;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2232;
import net.minecraft.class_2240;
import net.minecraft.class_2247;
import net.minecraft.class_2257;
import net.minecraft.class_2262;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3955;
import net.minecraft.class_5630;
import net.minecraft.class_7157;
import net.minecraft.class_7923;
import net.minecraft.class_8786;
import net.minecraft.server.MinecraftServer;

/**
 * Registers:
 *
 * <p>/craft (item) (&lt;count&gt;|infinite)
 *
 * <p>/execute ... if block_find (block) (radius), /execute ... at_block (block) (radius),
 * /item_swap entity (target) (slot) (item), /item_swap block (x y z) (slot) from entity (source) (item)
 *
 * <p>The commands are registered through Fabric's command registration callback.
 */
public final class PlayerCraftCommandMod implements ModInitializer {
    /**
     * Upper bound for the count argument of /craft. Brigadier rejects values outside 1..1,000,000
     * before runFinite is reached, so run never receives a zero or negative finite request.
     */
    private static final int MAX_FINITE_CRAFTS = 1_000_000;
    /**
     * Largest radius accepted by block_find and at_block. At 256 the scan visits up to 513 × 513 ×
     * 513 offsets before the sphere and height filters, and radius * radius (65,536) stays far
     * from int overflow.
     */
    private static final int MAX_BLOCK_FIND_RADIUS = 256;

    @Override
    public void onInitialize() {
        // All four registrations run each time the callback fires and use the dispatcher it
        // passes. The two execute extensions look up the execute node inside that same dispatcher.
        CommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess, environment) -> {
                    registerCraftCommand(dispatcher);
                    registerItemSwapCommand(dispatcher);
                    // Both execute extensions take registryAccess because their block predicate
                    // argument is built from it.
                    registerExecuteBlockFind(dispatcher, registryAccess);
                    registerExecuteAtBlock(dispatcher, registryAccess);
                });
    }

    /**
     * Builds /craft <item> followed by either a count handled by runFinite or the literal infinite
     * handled by runInfinite. The item node has no executes, so /craft <item> alone is incomplete.
     * No requires check is attached here; run itself refuses sources that are not players.
     */
    private static void registerCraftCommand(CommandDispatcher<class_2168> dispatcher) {
        var root =
                class_2170.method_9247("craft")
                        .then(
                                class_2170.method_9244("item", class_2232.method_9441())
                                        .then(
                                                class_2170.method_9244(
                                                                "count",
                                                                IntegerArgumentType.integer(
                                                                        1,
                                                                        MAX_FINITE_CRAFTS))
                                                        .executes(
                                                                PlayerCraftCommandMod
                                                                        ::runFinite))
                                        .then(
                                                class_2170.method_9247("infinite")
                                                        .executes(PlayerCraftCommandMod::runInfinite)));

        dispatcher.register(root);
    }

    /**
     * Adds a condition under Vanilla's /execute if node:
     *
     * <p>/execute ... if block_find &lt;block&gt; &lt;radius&gt; [...]
     *
     * <p>The node is attached to the existing "if" child of dispatcher.getRoot().getChild("execute").
     * When more subcommands follow, it forks back into Vanilla's /execute node, passing the source on
     * only if a matching block is found.
     */
    private static void registerExecuteBlockFind(
            CommandDispatcher<class_2168> dispatcher,
            class_7157 registryAccess) {
        // The fork below targets this node, so whatever follows the radius argument is parsed as a
        // fresh /execute subcommand.
        CommandNode<class_2168> executeNode =
                dispatcher.getRoot().getChild("execute");
        // When the execute node is missing, only this extension is skipped, with a log line; the
        // other registrations in the callback still run.
        if (executeNode == null) {
            System.err.println(
                    "[Player Craft Command] Could not find vanilla /execute command; block_find was not registered.");
            return;
        }

        // block_find is attached as a child of the existing if node, so it sits alongside the
        // other if conditions instead of being a new top-level literal.
        CommandNode<class_2168> ifNode = executeNode.getChild("if");
        if (ifNode == null) {
            System.err.println(
                    "[Player Craft Command] Could not find vanilla /execute if node; block_find was not registered.");
            return;
        }

        // A radius of 0 tests only the block the source stands in. executes lets the condition end
        // the command and report a result. fork lets it act as a prefix: the modifier returns the
        // source in a one-element list on a match and an empty list otherwise, so later
        // subcommands run only for sources that matched.
        CommandNode<class_2168> blockFindNode =
                class_2170.method_9247("block_find")
                                        .then(
                                                class_2170.method_9244(
                                                                "block",
                                                                class_2257.method_9653(
                                                                        registryAccess))
                                                        .then(
                                                                class_2170.method_9244(
                                                                                "radius",
                                                                                IntegerArgumentType
                                                                                        .integer(
                                                                                                0,
                                                                                                MAX_BLOCK_FIND_RADIUS))
                                                                        .executes(
                                                                                PlayerCraftCommandMod
                                                                                        ::runBlockFindCondition)
                                                                        .fork(
                                                                                executeNode,
                                                                                context ->
                                                                                        blockFindMatches(context)
                                                                                                ? List.of(
                                                                                                        context
                                                                                                                .getSource())
                                                                                                : List
                                                                                                        .of())))
                        .build();

        // addChild changes the live dispatcher tree, so the new branch is reachable as soon as the
        // callback returns.
        ifNode.addChild(blockFindNode);
    }

    /**
     * Terminal form of /execute if block_find. The search runs once through blockFindMatches, and
     * the arguments are read again only to build the feedback text.
     */
    private static int runBlockFindCondition(CommandContext<class_2168> context) {
        boolean found = blockFindMatches(context);
        int radius = IntegerArgumentType.getInteger(context, "radius");
        class_2247 searchPredicate = class_2257.method_9655(context, "block");
        // The predicate's block is looked up in the registry held by class_7923.field_41175 only
        // to print its id in the message.
        String blockName =
                class_7923.field_41175
                        .method_10221(searchPredicate.method_9494().method_26204())
                        .toString();

        // Returns 1 on success and 0 on failure as the command result. Success feedback is built
        // lazily through a supplier, with false passed alongside it.
        if (found) {
            context
                    .getSource()
                    .method_9226(
                            () ->
                                    class_2561.method_43470(
                                            "block_find: found "
                                                    + blockName
                                                    + " within radius "
                                                    + radius
                                                    + "."),
                            false);
            return 1;
        }

        // The failure text is handed to method_9213 directly, as on every other error path in this
        // class.
        context
                .getSource()
                .method_9213(
                        class_2561.method_43470(
                                "block_find: no "
                                        + blockName
                                        + " found within radius "
                                        + radius
                                        + "."));
        return 0;
    }

    /**
     * Shared by the terminal condition and the fork modifier, so each evaluation performs a full
     * sphere scan. It is true exactly when findNearestMatchingBlock returns a position.
     */
    private static boolean blockFindMatches(
            CommandContext<class_2168> context) {
        class_2247 searchPredicate = class_2257.method_9655(context, "block");
        int radius = IntegerArgumentType.getInteger(context, "radius");
        return findNearestMatchingBlock(
                        context.getSource(), searchPredicate, radius)
                != null;
    }

    /**
     * Adds a subcommand under Vanilla's /execute command:
     *
     * <p>/execute ... at_block &lt;block&gt; &lt;radius&gt; &lt;continue&gt;
     *
     * <p>The node is added to the node returned by dispatcher.getRoot().getChild("execute") and forks
     * back into it with the source moved to the center of the nearest matching block. If no block
     * matches, no source is passed on.
     */
    private static void registerExecuteAtBlock(
            CommandDispatcher<class_2168> dispatcher,
            class_7157 registryAccess) {
        // Unlike block_find, at_block is attached directly under execute, so it acts as a
        // subcommand that redirects the source rather than as an if condition.
        CommandNode<class_2168> executeNode =
                dispatcher.getRoot().getChild("execute");
        if (executeNode == null) {
            System.err.println(
                    "[Player Craft Command] Could not find vanilla /execute command; at_block was not registered.");
            return;
        }

        // No executes is attached, so at_block must be followed by another execute subcommand;
        // radius is limited to 0..MAX_BLOCK_FIND_RADIUS.
        CommandNode<class_2168> atBlockNode =
                class_2170.method_9247("at_block")
                                        .then(
                                                class_2170.method_9244(
                                                                "block",
                                                                class_2257.method_9653(
                                                                        registryAccess))
                                                        .then(
                                                                class_2170.method_9244(
                                                                                "radius",
                                                                                IntegerArgumentType
                                                                                        .integer(
                                                                                                0,
                                                                                                MAX_BLOCK_FIND_RADIUS))
                                                                        .fork(
                                                                                executeNode,
                                                                                context -> {
                                                                                    // Arguments are read from the context handed to the
                                                                                    // fork modifier, which holds the values parsed for
                                                                                    // this node.
                                                                                    class_2247 searchPredicate =
                                                                                            class_2257.method_9655(
                                                                                                    context,
                                                                                                    "block");
                                                                                    int radius =
                                                                                            IntegerArgumentType.getInteger(
                                                                                                    context,
                                                                                                    "radius");
                                                                                    // The search is centred on the incoming source's
                                                                                    // position and world, so an earlier positioning step
                                                                                    // in the chain moves the sphere.
                                                                                    class_2338
                                                                                            location =
                                                                                                    findNearestMatchingBlock(
                                                                                                            context
                                                                                                                    .getSource(),
                                                                                                            searchPredicate,
                                                                                                            radius);
                                                                                    // Returning an empty list drops this source from the
                                                                                    // rest of the chain, so nothing runs after a failed
                                                                                    // search and no error message is produced.
                                                                                    if (location
                                                                                            == null) {
                                                                                        return List
                                                                                                .of();
                                                                                    }
                                                                                    // The source is copied with its position set from
                                                                                    // method_46558() of the found block, described above
                                                                                    // as its center. For a block at 10, 64, -3 that is
                                                                                    // 10.5, 64.5, -2.5.
                                                                                    return List
                                                                                            .of(
                                                                                                    context
                                                                                                            .getSource()
                                                                                                            .method_9208(
                                                                                                                    location
                                                                                                                            .method_46558()));
                                                                                })))
                        .build();

        executeNode.addChild(atBlockNode);
    }

    /**
     * Finds the nearest loaded matching block within a spherical radius around the command source's
     * position in the command source's world. Returns null if none matches.
     */
    private static class_2338 findNearestMatchingBlock(
            class_2168 source, class_2247 searchPredicate, int radius) {
        // Only the source's own world is searched.
        class_3218 world = source.method_9225();
        // The origin is the integer block position derived from the source's exact position; every
        // offset is measured in whole blocks from it.
        class_2338 origin = class_2338.method_49638(source.method_9222());

        // Squared distances avoid square roots. With radius 3, the offset (2, 2, 1) gives 9 and is
        // inside, while (2, 2, 2) gives 12 and is skipped.
        int radiusSquared = radius * radius;
        // Starts at the maximum so the first match is always taken. Later matches replace it only
        // when strictly nearer, because the check below uses >=.
        int bestDistanceSquared = Integer.MAX_VALUE;
        class_2338 best = null;
        // One mutable position is reused for every probe; method_10062 takes an immutable copy
        // before a match is stored.
        class_2338.class_2339 mutable = new class_2338.class_2339();

        // Loops run y, then x, then z, each from negative to positive. This order decides which of
        // several equally near blocks is returned.
        for (int dy = -radius; dy <= radius; dy++) {
            int y = origin.method_10264() + dy;
            // Rows outside the world's vertical range (bottom inclusive, top exclusive) are
            // skipped before any x or z work.
            if (y < world.method_31607() || y >= world.method_31600()) {
                continue;
            }
            int dySquared = dy * dy;

            for (int dx = -radius; dx <= radius; dx++) {
                // An x column whose dx and dy alone already exceed the radius skips the whole
                // inner z loop.
                int dxDySquared = dx * dx + dySquared;
                if (dxDySquared > radiusSquared) {
                    continue;
                }

                for (int dz = -radius; dz <= radius; dz++) {
                    int distanceSquared = dxDySquared + dz * dz;
                    // Offsets outside the sphere, or no nearer than the current best, are skipped
                    // before any block is read, so each later hit strictly improves the result.
                    if (distanceSquared > radiusSquared
                            || distanceSquared >= bestDistanceSquared) {
                        continue;
                    }

                    mutable.method_10103(
                            origin.method_10263() + dx,
                            y,
                            origin.method_10260() + dz);

                    // Positions that are not loaded count as non-matches and are not read.
                    if (!world.method_22340(mutable)) {
                        continue;
                    }

                    // The parsed block argument decides the match by testing the world at this
                    // position.
                    if (!searchPredicate.method_35758(world, mutable)) {
                        continue;
                    }

                    bestDistanceSquared = distanceSquared;
                    // A copy is needed because mutable is overwritten by the next probe.
                    best = mutable.method_10062();
                }
            }
        }

        // Returns null when no loaded block in the sphere matches, including when every row lies
        // outside the height range.
        return best;
    }

    private static void registerItemSwapCommand(
            CommandDispatcher<class_2168> dispatcher) {
        // Two branches share this root literal. entity places the item into a player's slot; block
        // moves an item from a player into a container slot.
        var root = class_2170.method_9247("item_swap");
        // Permission level 2 is checked once on the root, so it covers both branches.
        root.requires(source -> source.method_9259(2));
        // The target argument is resolved to a single player in runItemSwap, so this branch works
        // on players only.
        root.then(
                class_2170.method_9247("entity")
                        .then(
                                class_2170.method_9244(
                                                "target", class_2186.method_9305())
                                        .then(
                                                class_2170.method_9244(
                                                                "slot", class_2240.method_9473())
                                                        .then(
                                                                class_2170.method_9244(
                                                                                "item",
                                                                                class_2232
                                                                                        .method_9441())
                                                                        .executes(
                                                                                PlayerCraftCommandMod
                                                                                        ::runItemSwap)))));

        // Argument order is pos, slot, then the literals from and entity, then source and item;
        // only the final item node executes.
        root.then(
                class_2170.method_9247("block")
                        .then(
                                class_2170.method_9244(
                                                "pos", class_2262.method_9698())
                                        .then(
                                                class_2170.method_9244(
                                                                "slot", class_2240.method_9473())
                                                        .then(
                                                                class_2170.method_9247("from")
                                                                        .then(
                                                                                class_2170.method_9247(
                                                                                                "entity")
                                                                                        .then(
                                                                                                class_2170.method_9244(
                                                                                                                "source",
                                                                                                                class_2186
                                                                                                                        .method_9305())
                                                                                                        .then(
                                                                                                                class_2170.method_9244(
                                                                                                                                "item",
                                                                                                                                class_2232
                                                                                                                                        .method_9441())
                                                                                                                        .executes(
                                                                                                                                PlayerCraftCommandMod
                                                                                                                                        ::runBlockItemMove))))))));

        dispatcher.register(root);
    }

    private static int runItemSwap(CommandContext<class_2168> context)
            throws CommandSyntaxException {
        // The target is resolved when the command runs, not when it is parsed.
        class_3222 player =
                class_2186.method_9315(context, "target");
        class_2960 itemId =
                class_2232.method_9443(context, "item");

        // The id is checked against the item registry before lookup, so an unknown id is reported
        // and nothing else runs.
        if (!class_7923.field_41178.method_10250(itemId)) {
            context.getSource().method_9213(class_2561.method_43470("Unknown item: " + itemId));
            return 0;
        }

        class_1792 requestedItem = class_7923.field_41178.method_10223(itemId);
        class_1661 inv = player.method_31548();

        // -1 means not found. Only indices 0–35 are scanned and the first match wins: with the
        // item in slots 7 and 20, slot 7 is used.
        int sourceSlot = -1;
        for (int i = 0; i < 36; i++) {
            class_1799 stack = inv.method_5438(i);
            if (!stack.method_7960() && stack.method_7909() == requestedItem) {
                sourceSlot = i;
                break;
            }
        }

        // Fails before the slot argument is resolved, so an invalid slot is reported only when the
        // item is present.
        if (sourceSlot < 0) {
            context.getSource()
                    .method_9213(
                            class_2561.method_43470(
                                    player.method_5477().getString()
                                            + " does not have "
                                            + itemId
                                            + " in their normal inventory."));
            return 0;
        }

        // The slot argument is an integer slot id. method_32318 maps it to a stack reference on
        // the player, and a result equal to class_5630.field_27860 marks an id this player does
        // not accept.
        int mappedTargetSlot =
                class_2240.method_9469(context, "slot");
        class_5630 destination = player.method_32318(mappedTargetSlot);
        if (destination == class_5630.field_27860) {
            context.getSource()
                    .method_9213(class_2561.method_43470("That item slot is not valid for this player."));
            return 0;
        }

        // Effectively final copy of sourceSlot so the feedback lambda can capture it.
        int foundSourceSlot = sourceSlot;
        // Both stacks are read before any write; destinationStack keeps the slot's old contents so
        // they can be moved into the source slot.
        class_1799 sourceStack = inv.method_5438(sourceSlot);
        class_1799 destinationStack = destination.method_32327();

        // Put a copy of the found stack into the requested slot only; if that slot rejects it,
        // nothing is changed.
        if (!destination.method_32332(sourceStack.method_7972())) {
            context.getSource()
                    .method_9213(
                            class_2561.method_43470(
                                    "Could not place "
                                            + itemId
                                            + " into the requested target slot. Nothing was changed."));
            return 0;
        }

        // Runs only after the destination accepted the copy. The source slot receives a copy of
        // the old destination stack, completing the swap; an empty old stack leaves the source
        // slot empty.
        inv.method_5447(sourceSlot, destinationStack.method_7972());
        // The inventory change notice and the method_7623 call on player.field_7512 come after
        // both writes, so they see the final state.
        inv.method_5431();
        player.field_7512.method_7623();

        context.getSource()
                .method_9226(
                        () ->
                                class_2561.method_43470(
                                        "Swapped "
                                                + itemId
                                                + " from inventory slot "
                                                + foundSourceSlot
                                                + " into the requested slot for "
                                                + player.method_5477().getString()
                                                + "."),
                        false);
        return 1;
    }

    private static int runBlockItemMove(
            CommandContext<class_2168> context) throws CommandSyntaxException {
        // The command source supplies the world for the block lookup, while the source argument
        // names the player who gives up the item.
        class_2168 source = context.getSource();
        class_3222 player =
                class_2186.method_9315(context, "source");
        class_2960 itemId =
                class_2232.method_9443(context, "item");

        if (!class_7923.field_41178.method_10250(itemId)) {
            source.method_9213(class_2561.method_43470("Unknown item: " + itemId));
            return 0;
        }

        class_1792 requestedItem = class_7923.field_41178.method_10223(itemId);
        class_1661 playerInventory = player.method_31548();
        int sourceSlot = -1;

        // Same first-match scan over slots 0–35 as in runItemSwap.
        for (int i = 0; i < 36; i++) {
            class_1799 stack = playerInventory.method_5438(i);
            if (!stack.method_7960() && stack.method_7909() == requestedItem) {
                sourceSlot = i;
                break;
            }
        }

        if (sourceSlot < 0) {
            source.method_9213(
                    class_2561.method_43470(
                            player.method_5477().getString()
                                    + " does not have "
                                    + itemId
                                    + " in their normal inventory."));
            return 0;
        }

        // The position is resolved relative to the command source, and only a block entity
        // implementing class_1263 is accepted as the destination.
        class_2338 pos = class_2262.method_9696(context, "pos");
        class_2586 blockEntity = source.method_9225().method_8321(pos);

        if (!(blockEntity instanceof class_1263 destinationInventory)) {
            source.method_9213(
                    class_2561.method_43470(
                            "The block at "
                                    + pos.method_10263()
                                    + " "
                                    + pos.method_10264()
                                    + " "
                                    + pos.method_10260()
                                    + " is not an inventory container."));
            return 0;
        }

        int targetSlot = class_2240.method_9469(context, "slot");
        // Unlike the entity branch, the raw slot id is used directly as a container index and must
        // lie in 0..size-1. For a container of size 27, slot 27 is rejected.
        if (targetSlot < 0 || targetSlot >= destinationInventory.method_5439()) {
            source.method_9213(
                    class_2561.method_43470(
                            "Container slot "
                                    + targetSlot
                                    + " does not exist at that block (size "
                                    + destinationInventory.method_5439()
                                    + ")."));
            return 0;
        }

        // The stack is read again and checked against the requested item just before the move.
        class_1799 movingStack = playerInventory.method_5438(sourceSlot);
        if (movingStack.method_7960() || movingStack.method_7909() != requestedItem) {
            source.method_9213(
                    class_2561.method_43470(
                            "The source inventory changed before the item could be moved."));
            return 0;
        }

        // Move the whole matched stack into the container slot, replacing its contents.
        destinationInventory.method_5447(targetSlot, movingStack.method_7972());
        // The container receives a copy, then the player's slot is set to class_1799.field_8037.
        // Whatever the container slot held before is overwritten and not given back to the player.
        destinationInventory.method_5431();
        playerInventory.method_5447(sourceSlot, class_1799.field_8037);
        playerInventory.method_5431();
        player.field_7512.method_7623();

        int movedFromSlot = sourceSlot;
        // movingStack is still the original object read from the player's slot, so its count gives
        // the amount moved even after the slot was cleared.
        int movedCount = movingStack.method_7947();
        source.method_9226(
                () ->
                        class_2561.method_43470(
                                "Moved "
                                        + movedCount
                                        + "x "
                                        + itemId
                                        + " from "
                                        + player.method_5477().getString()
                                        + " inventory slot "
                                        + movedFromSlot
                                        + " into block slot "
                                        + targetSlot
                                        + " at "
                                        + pos.method_10263()
                                        + " "
                                        + pos.method_10264()
                                        + " "
                                        + pos.method_10260()
                                        + "."),
                false);
        return 1;
    }

    /**
     * The count is already limited to 1..MAX_FINITE_CRAFTS by the argument type.
     */
    private static int runFinite(CommandContext<class_2168> context) {
        class_2960 targetId =
                class_2232.method_9443(context, "item");
        int requestedCrafts = IntegerArgumentType.getInteger(context, "count");
        return run(context.getSource(), targetId, requestedCrafts, false);
    }

    /**
     * planCrafts takes its limit from the infinite flag, and run skips the shortfall check when
     * the flag is set.
     */
    private static int runInfinite(CommandContext<class_2168> context) {
        class_2960 targetId =
                class_2232.method_9443(context, "item");
        return run(context.getSource(), targetId, Integer.MAX_VALUE, true);
    }

    private static int run(
            class_2168 source,
            class_2960 targetId,
            int requestedCrafts,
            boolean infinite) {
        // A null player means the source is not a player, and the command stops with a hint to use
        // /execute as.
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9213(
                    class_2561.method_43470(
                            "The craft command must run as a player. Use /execute as <player> run craft ..."));
            return 0;
        }

        if (!class_7923.field_41178.method_10250(targetId)) {
            source.method_9213(class_2561.method_43470("Unknown item: " + targetId));
            return 0;
        }

        class_1792 targetItem = class_7923.field_41178.method_10223(targetId);
        MinecraftServer server = source.method_9211();
        // findRecipes returns every supported recipe for the item, sorted by recipe id; an empty
        // list means none produce it.
        List<RecipeChoice> choices = findRecipes(server, targetItem);
        if (choices.isEmpty()) {
            source.method_9213(
                    class_2561.method_43470(
                            "No supported fixed-output crafting recipe produces "
                                    + targetId
                                    + "."));
            return 0;
        }

        // Planning works on copies, so every early return below leaves the inventory untouched.
        // For example, a finite request of 5 with ingredients for only 3 plans 3 operations and
        // then fails the shortfall check.
        CraftPlan plan = planCrafts(player, choices, requestedCrafts, infinite);
        if (plan.operations().isEmpty()) {
            source.method_9213(
                    class_2561.method_43470("Not enough ingredients to craft " + targetId + "."));
            return 0;
        }

        // Finite requests are all or nothing; infinite requests craft as many operations as the
        // plan found.
        if (!infinite && plan.operations().size() < requestedCrafts) {
            source.method_9213(
                    class_2561.method_43470(
                            "Cannot craft "
                                    + requestedCrafts
                                    + " time(s) of "
                                    + targetId
                                    + ". This inventory can currently craft at most "
                                    + plan.operations().size()
                                    + " time(s). Nothing was consumed."));
            return 0;
        }

        // The only step that changes the real inventory.
        int totalOutputItems = executePlan(player, plan);
        // The inventory is marked changed once, after all crafts, rather than once per operation.
        player.method_31548().method_5431();

        // The message counts operations separately from items: 4 operations of a recipe that
        // outputs 4 report 16 items using 4 operations.
        int craftOperations = plan.operations().size();
        source.method_9226(
                () ->
                        class_2561.method_43470(
                                "Crafted "
                                        + totalOutputItems
                                        + "x "
                                        + targetId
                                        + " using "
                                        + craftOperations
                                        + " crafting operation(s) for "
                                        + player.method_5477().getString()
                                        + "."),
                false);
        return 1;
    }

    private static List<RecipeChoice> findRecipes(
            MinecraftServer server, class_1792 targetItem) {
        List<RecipeChoice> result = new ArrayList<>();

        // Walks every recipe entry the server's recipe manager returns and keeps only values that
        // are class_3955 instances.
        for (class_8786<?> entry : server.method_3772().method_8126()) {
            if (!(entry.comp_1933() instanceof class_3955 craftingRecipe)) {
                continue;
            }

            // class_1852 recipes are excluded even when their output would match.
            if (craftingRecipe instanceof class_1852) {
                continue;
            }

            // The output is taken from method_8110 with the server's registry access; empty
            // outputs and outputs of other items are dropped.
            class_1799 output = craftingRecipe.method_8110(server.method_30611());
            if (output.method_7960() || output.method_7909() != targetItem) {
                continue;
            }

            // Recipes left with no ingredients are skipped, which guarantees that every planned
            // craft consumes at least one item.
            List<class_1856> ingredients =
                    nonEmptyIngredients(craftingRecipe.method_8117());
            if (ingredients.isEmpty()) {
                continue;
            }

            // The output is copied, so executePlan copies from a stack that this class alone
            // holds.
            result.add(new RecipeChoice(entry, craftingRecipe, output.method_7972(), ingredients));
        }

        // Sorting by the entry's id string fixes the order of choices, and so which recipe wins,
        // regardless of the manager's iteration order.
        result.sort(Comparator.comparing(choice -> choice.entry().comp_1932().toString()));
        return result;
    }

    /**
     * Drops entries for which method_8103 is true and keeps the rest in order. The list's size is
     * how many items one craft consumes, since shape plays no part in planning.
     */
    private static List<class_1856> nonEmptyIngredients(
            class_2371<class_1856> ingredients) {
        List<class_1856> result = new ArrayList<>(ingredients.size());
        for (class_1856 ingredient : ingredients) {
            if (!ingredient.method_8103()) {
                result.add(ingredient);
            }
        }
        return result;
    }

    /**
     * Simulates the requested number of crafting operations against a temporary copy of the player's
     * 36 normal inventory slots. Recipe choices are tried deterministically in recipe-id order. Within
     * one choice, the ingredient assignment solver first tries to satisfy the most-constrained
     * ingredient. Each craft asks every recipe choice in turn; the sequence ends when none can be
     * satisfied or the limit is reached.
     */
    private static CraftPlan planCrafts(
            class_3222 player,
            List<RecipeChoice> choices,
            int requestedCrafts,
            boolean infinite) {
        // The snapshot pairs a copy of each slot 0–35 with an int count. Counts are decremented
        // during simulation while the copied stacks stay fixed, so a slot remains a candidate only
        // while its count is positive.
        class_1661 inventory = player.method_31548();
        List<class_1799> slotStacks = new ArrayList<>(36);
        int[] remaining = new int[36];

        for (int i = 0; i < 36; i++) {
            class_1799 stack = inventory.method_5438(i);
            slotStacks.add(stack.method_7972());
            remaining[i] = stack.method_7960() ? 0 : stack.method_7947();
        }

        List<PlannedCraft> operations = new ArrayList<>();
        // Infinite mode relies on running out: each planned craft lowers the summed counts by at
        // least one, so the loop ends after at most that many iterations.
        int limit = infinite ? Integer.MAX_VALUE : requestedCrafts;

        // Outputs and remainder items are never added to the simulated counts, so a plan cannot
        // use items produced by its own earlier crafts.
        while (operations.size() < limit) {
            PlannedCraft next = chooseAndConsumeOneCraft(choices, slotStacks, remaining);
            if (next == null) {
                break;
            }
            operations.add(next);
        }

        return new CraftPlan(operations);
    }

    private static PlannedCraft chooseAndConsumeOneCraft(
            List<RecipeChoice> choices, List<class_1799> slotStacks, int[] remaining) {
        // Each craft takes the first choice, in id order, that can be satisfied; a later recipe is
        // used only once earlier ones run out of ingredients.
        for (RecipeChoice choice : choices) {
            // The solver decrements its own copy. On failure the partial decrements are discarded
            // and the next choice starts from the committed counts.
            int[] workingCounts = Arrays.copyOf(remaining, remaining.length);
            int[] assignment = findIngredientAssignment(choice.ingredients(), slotStacks, workingCounts);
            if (assignment == null) {
                continue;
            }

            // Commits the successful choice's decrements to the shared counts that later crafts
            // see.
            System.arraycopy(workingCounts, 0, remaining, 0, remaining.length);

            // The planned craft takes one item from each assigned slot; executePlan later adds each
            // consumed item's remainder item to the inventory.
            return new PlannedCraft(choice, assignment);
        }
        return null;
    }

    /**
     * Index i of the result is the slot supplying ingredient i; null means no assignment exists.
     * On success, workingCounts has been reduced by one for each ingredient.
     */
    private static int[] findIngredientAssignment(
            List<class_1856> ingredients, List<class_1799> slotStacks, int[] workingCounts) {
        int[] assignment = new int[ingredients.size()];
        Arrays.fill(assignment, -1);
        boolean[] usedIngredient = new boolean[ingredients.size()];
        if (assignRecursive(
                ingredients, slotStacks, workingCounts, assignment, usedIngredient, 0)) {
            return assignment;
        }
        return null;
    }

    /**
     * Backtracking search that gives each ingredient a slot with a positive count, one ingredient
     * per depth. Each assignment decrements the slot's count, so two ingredients share a slot only
     * when it holds enough items.
     */
    private static boolean assignRecursive(
            List<class_1856> ingredients,
            List<class_1799> slotStacks,
            int[] counts,
            int[] assignment,
            boolean[] usedIngredient,
            int depth) {
        // Every ingredient has a slot once depth reaches the list size.
        if (depth == ingredients.size()) {
            return true;
        }

        int bestIngredient = -1;
        int fewestCandidateSlots = Integer.MAX_VALUE;
        // Picks the unused ingredient with the fewest candidate slots, ties going to the lowest
        // index. An ingredient with no candidates fails this branch at once, because deeper levels
        // only remove items.
        for (int i = 0; i < ingredients.size(); i++) {
            if (usedIngredient[i]) {
                continue;
            }

            class_1856 ingredient = ingredients.get(i);
            int candidates = 0;
            for (int slot = 0; slot < counts.length; slot++) {
                if (counts[slot] > 0 && ingredient.method_8093(slotStacks.get(slot))) {
                    candidates++;
                }
            }
            if (candidates == 0) {
                return false;
            }
            if (candidates < fewestCandidateSlots) {
                fewestCandidateSlots = candidates;
                bestIngredient = i;
            }
        }

        class_1856 ingredient = ingredients.get(bestIngredient);
        usedIngredient[bestIngredient] = true;
        // Boxed Integer array so Arrays.sort accepts a comparator; only the first candidateCount
        // entries are filled and sorted.
        Integer[] candidateSlots = new Integer[counts.length];
        int candidateCount = 0;
        for (int slot = 0; slot < counts.length; slot++) {
            if (counts[slot] > 0 && ingredient.method_8093(slotStacks.get(slot))) {
                candidateSlots[candidateCount++] = slot;
            }
        }

        // Try the candidate slots with the most remaining items first.
        Arrays.sort(
                candidateSlots,
                0,
                candidateCount,
                (a, b) -> Integer.compare(counts[b], counts[a]));

        // Example: two stick ingredients, slot 4 holds 1 and slot 9 holds 3. Slot 9 is tried first
        // for the first stick and, with 2 left, again for the second. On failure the count and
        // assignment are restored, so the arrays match their state on entry.
        for (int c = 0; c < candidateCount; c++) {
            int slot = candidateSlots[c];
            counts[slot]--;
            assignment[bestIngredient] = slot;
            if (assignRecursive(
                    ingredients, slotStacks, counts, assignment, usedIngredient, depth + 1)) {
                return true;
            }
            assignment[bestIngredient] = -1;
            counts[slot]++;
        }

        // Clearing the mark lets an outer level choose this ingredient again after it moves to
        // another slot.
        usedIngredient[bestIngredient] = false;
        return false;
    }

    /**
     * Replays the planned crafts in order against the live inventory. The slots were chosen on the
     * snapshot taken in planCrafts.
     */
    private static int executePlan(class_3222 player, CraftPlan plan) {
        class_1661 inventory = player.method_31548();
        int totalOutputItems = 0;

        for (PlannedCraft operation : plan.operations()) {
            for (int slot : operation.ingredientSlots()) {
                // method_5434(slot, 1) removes one item. An empty result means the slot no longer
                // holds what the plan expected, and the exception leaves the operations already
                // applied in place.
                class_1799 consumed = inventory.method_5434(slot, 1);
                if (consumed.method_7960()) {
                    throw new IllegalStateException(
                            "Craft plan became invalid while executing slot " + slot);
                }

                // When the consumed item's type has a remainder item, a new stack of it is
                // inserted with method_7398.
                class_1792 remainder = consumed.method_7909().method_7858();
                if (remainder != null) {
                    inventory.method_7398(new class_1799(remainder));
                }
            }

            // A fresh copy of the recipe's output is made for each operation, and its count is
            // added to the total before the stack is passed to method_7398.
            class_1799 output = operation.choice().output().method_7972();
            totalOutputItems += output.method_7947();
            inventory.method_7398(output);
        }

        return totalOutputItems;
    }

    /**
     * One usable recipe: entry supplies the id used for sorting, output is a private copy, and
     * ingredients excludes empty entries.
     */
    private record RecipeChoice(
            class_8786<?> entry,
            class_3955 recipe,
            class_1799 output,
            List<class_1856> ingredients) {
    }

    /**
     * ingredientSlots holds one slot index per ingredient, in the same order as
     * choice.ingredients(); a slot may appear more than once.
     */
    private record PlannedCraft(RecipeChoice choice, int[] ingredientSlots) {
    }

    /**
     * Operations are listed in execution order, and the list's size is the number of crafts
     * performed.
     */
    private record CraftPlan(List<PlannedCraft> operations) {
    }
}
