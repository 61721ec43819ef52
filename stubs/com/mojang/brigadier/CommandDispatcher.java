// Part of a small replacement for Mojang's Brigadier (not the real library).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>();

    /** An existing literal of the same name receives the new children. */
    public void register(LiteralArgumentBuilder<S> command) { root.addChild(command.build()); }

    /**
     * Only the reached node's own command runs; this stub handles no redirects or forks, unlike
     * Brigadier's execute.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        CommandNode<S> node = parse.node();
        boolean rest = parse.cursor() < input.length();
        if (parse.error() != null) {
            throw parse.error();
        }
        if (!rest && node.getCommand() != null) {
            return node.getCommand().run(parse.context());
        }
        boolean leaf = rest && node != root && node.getChildren().stream().noneMatch(c -> c.canUse(source));
        String message = leaf ? "Incorrect argument for command" : "Unknown or incomplete command, see below for error";
        throw new CommandSyntaxException(message, input, parse.cursor());
    }

    /** Goes to the usable literal the next word names, else to the first usable argument that reads it. */
    public ParseResults<S> parse(String input, S source) {
        var arguments = new HashMap<String, Object>();
        CommandNode<S> node = root;
        StringReader reader = new StringReader(input);
        while (true) {
            int start = reader.getCursor();
            String word = input.substring(start).split(" ", 2)[0];
            CommandNode<S> next = node.getChild(word);
            CommandSyntaxException error = null;
            if (next != null && next.getType() == null && next.canUse(source)) {
                reader.setCursor(start + word.length());
            } else {
                next = null;
                for (CommandNode<S> child : node.getChildren()) {
                    try {
                        if (child.getType() != null && child.canUse(source)) {
                            Object value = child.getType().parse(reader);
                            if (reader.getCursor() > start) {
                                if (reader.canRead() && reader.peek() != ' ') {
                                    throw reader.error("Expected whitespace to end one argument, but found trailing data");
                                }
                                arguments.put(child.getName(), value);
                                next = child;
                                break;
                            }
                        }
                    } catch (CommandSyntaxException e) {
                        // Only the first argument error is kept, unlike Brigadier, whose parse
                        // results map each failing node to its own error.
                        error = error == null ? e : error;
                        reader.setCursor(start);
                    }
                }
            }
            if (next == null || reader.getCursor() + 1 >= input.length()) {
                var context = new CommandContext<>(source, arguments);
                return new ParseResults<>(input, context, next == null ? node : next, reader.getCursor(),
                        next == null ? error : null);
            }
            node = next;
            reader.setCursor(reader.getCursor() + 1);
        }
    }

    /** Completes the last word (the text after the last space). */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.input();
        // Only the text after the last space is completed, with no cursor overload, and
        // suggestions carry no text range, unlike Brigadier's.
        int start = input.lastIndexOf(' ') + 1;
        ParseResults<S> prefix = parse(input.substring(0, Math.max(0, start - 1)), parse.context().getSource());
        List<Suggestion> list = new ArrayList<>();
        boolean complete = start == 0 || prefix.cursor() == start - 1 && prefix.node() != root;
        for (CommandNode<S> child : complete ? prefix.node().getChildren() : List.<CommandNode<S>>of()) {
            if (child.canUse(parse.context().getSource()) && child.getSuggestions() != null) {
                var builder = new SuggestionsBuilder(input, start);
                // join() waits on each provider in turn, where Brigadier merges the providers'
                // futures without blocking.
                list.addAll(child.getSuggestions().getSuggestions(prefix.context(), builder).join().getList());
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(list));
    }
}
