// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses a line and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, null, null, source -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    /**
     * Runs the line: each redirect passes every source on, or through its modifier as zero or more
     * sources, and the last node's command runs once for each. Returns the sum of its results.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        List<Step<S>> steps = parse(root, new StringReader(input), new HashMap<>(), source);
        List<S> sources = List.of(source);
        for (Step<S> step : steps.subList(0, steps.size() - 1)) {
            RedirectModifier<S> modifier = step.node().getRedirectModifier();
            List<S> next = new ArrayList<>();
            for (S each : sources) {
                if (modifier == null) {
                    next.add(each);
                } else {
                    next.addAll(modifier.apply(new CommandContext<>(each, step.arguments())));
                }
            }
            sources = next;
        }

        Step<S> last = steps.get(steps.size() - 1);
        int result = 0;
        for (S each : sources) {
            result += last.node().getCommand().run(new CommandContext<>(each, last.arguments()));
        }
        return result;
    }

    /**
     * Parses what follows node, which was read into arguments: one step for each context, a
     * redirecting node closing its own; the last step's node has the command. A node that source may
     * not use is passed over.
     */
    private List<Step<S>> parse(
            CommandNode<S> node, StringReader reader, Map<String, Object> arguments, S source)
            throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node.getCommand() == null) {
                throw new CommandSyntaxException(
                        "Unknown or incomplete command at position " + reader.getCursor());
            }
            return new ArrayList<>(List.of(new Step<>(node, arguments)));
        }
        if (node != root) {
            reader.skip();
        }

        CommandNode<S> parent = node.getRedirect() != null ? node.getRedirect() : node;
        Map<String, Object> parentArguments = parent == node ? arguments : new HashMap<>();
        int start = reader.getCursor();
        String word = reader.readUnquotedString();
        CommandNode<S> literal = parent.getChild(word);
        Collection<CommandNode<S>> candidates =
                literal != null && literal.isLiteral() ? List.of(literal) : parent.getChildren();
        CommandSyntaxException error = null;
        for (CommandNode<S> child : candidates) {
            if (!child.canUse(source)) {
                continue;
            }
            reader.setCursor(start);
            Map<String, Object> childArguments = new HashMap<>(parentArguments);
            try {
                if (child.parse(reader, childArguments)) {
                    List<Step<S>> steps = parse(child, reader, childArguments, source);
                    if (parent != node) {
                        steps.add(0, new Step<>(node, arguments));
                    }
                    return steps;
                }
            } catch (CommandSyntaxException e) {
                error = error == null ? e : error;
            }
        }
        throw error != null
                ? error
                : new CommandSyntaxException("Unknown command or argument '" + word + "' at position " + start);
    }

    private record Step<S>(CommandNode<S> node, Map<String, Object> arguments) {
    }
}
