// Part of a small replacement for Mojang's Brigadier (not the real library).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType("Unknown or incomplete command, see below for error");
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = new SimpleCommandExceptionType("Incorrect argument for command");
    private final RootCommandNode<S> root;

    public CommandDispatcher() { this(new RootCommandNode<>()); }

    public CommandDispatcher(RootCommandNode<S> root) { this.root = root; }

    public RootCommandNode<S> getRoot() { return root; }

    /** Adds the literal to the root; an existing literal of the same name receives the new children. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName()) instanceof LiteralCommandNode<S> merged ? merged : node;
    }

    public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        CommandContextBuilder<S> context = parse.getContext();
        if (reader.canRead()) {
            if (!parse.getExceptions().isEmpty()) throw parse.getExceptions().get(0);
            List<CommandNode<S>> nodes = context.getNodes();
            boolean leaf = !nodes.isEmpty()
                    && nodes.get(nodes.size() - 1).getChildren().stream().noneMatch(c -> c.canUse(context.getSource()));
            throw (leaf ? UNKNOWN_ARGUMENT : UNKNOWN_COMMAND).createWithContext(reader);
        }
        if (context.getCommand() == null) throw UNKNOWN_COMMAND.createWithContext(reader);
        return context.getCommand().run(context.build(reader.getString()));
    }

    public ParseResults<S> parse(String input, S source) {
        Partial<S> best = parseNodes(root, new StringReader(input), new CommandContextBuilder<>(source));
        StringReader reader = new StringReader(input);
        reader.setCursor(best.cursor);
        return new ParseResults<>(best.context, reader, best.errors);
    }

    private record Partial<S>(CommandContextBuilder<S> context, int cursor, List<CommandSyntaxException> errors) {}

    /** Tries each usable child at the cursor; the result that read furthest wins, a complete read with a command first. */
    private Partial<S> parseNodes(CommandNode<S> node, StringReader reader, CommandContextBuilder<S> context) {
        List<CommandSyntaxException> errors = new ArrayList<>();
        Partial<S> best = null;
        for (CommandNode<S> child : relevantNodes(node, reader, context.getSource())) {
            CommandContextBuilder<S> childContext = context.copy();
            StringReader childReader = new StringReader(reader);
            try {
                if (!child.parse(childReader, childContext)) continue;
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            childContext.withNode(child);
            Partial<S> result;
            if (childReader.canRead(2)) {
                childReader.skip();
                result = parseNodes(child, childReader, childContext);
            } else {
                result = new Partial<>(childContext, childReader.getCursor(), List.of());
            }
            if (best == null || isBetter(result, best, reader.getTotalLength())) best = result;
        }
        return best != null ? best : new Partial<>(context, reader.getCursor(), errors);
    }

    private static <S> boolean isBetter(Partial<S> a, Partial<S> b, int length) {
        boolean aDone = a.cursor == length, bDone = b.cursor == length;
        if (aDone != bDone) return aDone;
        if (aDone) return a.context.getCommand() != null && b.context.getCommand() == null;
        return a.cursor > b.cursor;
    }

    /** An exactly typed literal hides its siblings; otherwise usable literals come before arguments. */
    private List<CommandNode<S>> relevantNodes(CommandNode<S> node, StringReader reader, S source) {
        String rest = reader.getRemaining();
        int space = rest.indexOf(' ');
        CommandNode<S> exact = node.getChild(space < 0 ? rest : rest.substring(0, space));
        if (exact instanceof LiteralCommandNode && exact.canUse(source)) return List.of(exact);
        List<CommandNode<S>> nodes = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) if (child instanceof LiteralCommandNode && child.canUse(source)) nodes.add(child);
        for (CommandNode<S> child : node.getChildren()) if (!(child instanceof LiteralCommandNode) && child.canUse(source)) nodes.add(child);
        return nodes;
    }

    /** Suggests completions for the last word of the input (the text after its last space). */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        S source = parse.getContext().getSource();
        int start = input.lastIndexOf(' ') + 1;
        CommandNode<S> parent = root;
        CommandContextBuilder<S> contextBuilder = new CommandContextBuilder<>(source);
        if (start > 0) {
            ParseResults<S> prefix = parse(input.substring(0, start - 1), source);
            List<CommandNode<S>> nodes = prefix.getContext().getNodes();
            if (prefix.getReader().canRead() || nodes.isEmpty()) return Suggestions.emptyFuture();
            contextBuilder = prefix.getContext();
            parent = nodes.get(nodes.size() - 1);
        }
        CommandContext<S> context = contextBuilder.build(input);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(source)) continue;
            try {
                futures.add(child.listSuggestions(context, new SuggestionsBuilder(input, start)));
            } catch (CommandSyntaxException ignored) {
            }
        }
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0]))
                .thenApply(v -> Suggestions.merge(futures.stream().map(CompletableFuture::join).toList()));
    }
}
