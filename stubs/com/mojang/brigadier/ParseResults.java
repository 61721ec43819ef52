// Part of a small replacement for Mojang's Brigadier (not the real library).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;

/** The reader's cursor marks where parsing stopped; the exceptions are the argument errors met there. */
public class ParseResults<S> {
    private final CommandContextBuilder<S> context;
    private final StringReader reader;
    private final List<CommandSyntaxException> exceptions;

    public ParseResults(CommandContextBuilder<S> context, StringReader reader, List<CommandSyntaxException> exceptions) {
        this.context = context;
        this.reader = reader;
        this.exceptions = List.copyOf(exceptions);
    }

    public CommandContextBuilder<S> getContext() { return context; }

    public StringReader getReader() { return reader; }

    public List<CommandSyntaxException> getExceptions() { return exceptions; }
}
