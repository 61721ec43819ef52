// Part of a small replacement for Mojang's Brigadier (not the real library).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/** A literal word (no argument type) or a named argument, with the children that may follow it. */
public class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    protected String name;
    protected ArgumentType<?> type;
    protected SuggestionProvider<S> suggestions;
    protected Predicate<S> requirement = source -> true;
    protected Command<S> command;

    public String getName() { return name; }

    public ArgumentType<?> getType() { return type; }

    public SuggestionProvider<S> getSuggestions() { return suggestions; }

    public Command<S> getCommand() { return command; }

    public boolean canUse(S source) { return requirement.test(source); }

    public Collection<CommandNode<S>> getChildren() { return children.values(); }

    public CommandNode<S> getChild(String name) { return children.get(name); }

    /** Adds a child, or merges it into the existing child of the same name. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.putIfAbsent(node.name, node);
        if (existing != null) {
            existing.command = node.command != null ? node.command : existing.command;
            node.getChildren().forEach(existing::addChild);
        }
    }
}
