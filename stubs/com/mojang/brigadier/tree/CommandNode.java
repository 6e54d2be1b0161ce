// Stand-in for Brigadier: a node of the command tree, a literal or (with a type) an argument.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.*;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private final Command<S> command;
    private final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
    }

    public Command<S> getCommand() { return command; }

    /**
     * Appends without merging, and parseChild takes the first fit in insertion order; Brigadier
     * merges same-named children and tries a matching literal before arguments.
     */
    public void addChild(CommandNode<S> node) { children.add(node); }

    /** The child that the next word matches, among those the source can reach; its argument goes into arguments. */
    public CommandNode<S> parseChild(StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command: " + reader.getString() + "<--[HERE]");
        for (CommandNode<S> child : children) {
            reader.setCursor(start);
            if (!child.requirement.test(source)) continue;
            try {
                Object value = child.type == null ? reader.readUnquotedString() : child.type.parse(reader);
                if (reader.canRead() && reader.peek() != ' ' || child.type == null && !child.name.equals(value)) continue;
                arguments.put(child.name, value);
                return child;
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }
}
