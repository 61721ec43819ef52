// Part of a small replacement for Mojang's Brigadier (not the real library).
package com.mojang.brigadier.builder;

import java.util.Locale;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    /** A literal suggests itself when it starts with the typed text. */
    private LiteralArgumentBuilder(String literal) {
        super(literal, null);
        suggestions = (context, builder) -> {
            if (literal.toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) {
                builder.suggest(literal);
            }
            return builder.buildFuture();
        };
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }
}
