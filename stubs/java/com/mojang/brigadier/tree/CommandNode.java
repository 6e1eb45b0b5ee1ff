// Stand-in for Brigadier's command nodes: the root (no name), a literal (no type) or an argument.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.RedirectModifier;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public final class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Command<S> command;
    private final CommandNode<S> redirect;
    private final RedirectModifier<S> modifier;
    private final Predicate<S> requirement;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(
            String name,
            ArgumentType<?> type,
            Command<S> command,
            CommandNode<S> redirect,
            RedirectModifier<S> modifier,
            Predicate<S> requirement) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.redirect = redirect;
        this.modifier = modifier;
        this.requirement = requirement;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public boolean isLiteral() {
        return type == null;
    }

    public Command<S> getCommand() {
        return command;
    }

    public CommandNode<S> getRedirect() {
        return redirect;
    }

    public RedirectModifier<S> getRedirectModifier() {
        return modifier;
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    /** Adds the node, or merges its children into the child of the same name. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.name);
        if (existing == null) {
            children.put(node.name, node);
        } else {
            // On a name clash this stub keeps the existing node's command; Brigadier copies a
            // non-null command from the new node onto the existing child before it merges the
            // children.
            node.children.values().forEach(existing::addChild);
        }
    }

    /**
     * Reads this node at the reader's cursor, an argument's value into arguments; false when a
     * literal's word is another.
     */
    public boolean parse(StringReader reader, Map<String, Object> arguments)
            throws CommandSyntaxException {
        if (isLiteral()) {
            // A literal whose word differs gives false here; Brigadier throws a syntax error
            // instead.
            return reader.readUnquotedString().equals(name);
        }
        arguments.put(name, type.parse(reader));
        if (reader.canRead() && reader.peek() != ' ') {
            throw new CommandSyntaxException(
                    "Expected a space after argument " + name + " at position " + reader.getCursor());
        }
        return true;
    }
}
