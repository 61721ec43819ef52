// Part of a small replacement for Mojang's Brigadier (not the real library).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private enum Kind { WORD, QUOTABLE, GREEDY }

    private final Kind kind;

    private StringArgumentType(Kind kind) { this.kind = kind; }

    public static StringArgumentType word() { return new StringArgumentType(Kind.WORD); }

    public static StringArgumentType string() { return new StringArgumentType(Kind.QUOTABLE); }

    public static StringArgumentType greedyString() { return new StringArgumentType(Kind.GREEDY); }

    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    /** Quotes are " or '; a backslash takes the next character as it is. */
    @Override public String parse(StringReader reader) throws CommandSyntaxException {
        if (kind == Kind.GREEDY) {
            return reader.readWhile(c -> true);
        }
        if (kind == Kind.WORD || !reader.canRead() || reader.peek() != '"' && reader.peek() != '\'') {
            return reader.readWhile(c -> c < 128 && Character.isLetterOrDigit(c) || "_-.+".indexOf(c) >= 0);
        }
        char quote = reader.read();
        StringBuilder text = new StringBuilder();
        while (reader.canRead()) {
            char c = reader.read();
            if (c == quote) {
                return text.toString();
            }
            // Brigadier accepts only a backslash or the quote character after a backslash and
            // throws an invalid escape error for any other.
            text.append(c == '\\' && reader.canRead() ? reader.read() : c);
        }
        throw reader.error("Unclosed quoted string");
    }
}
