// Part of a small replacement for Mojang's Brigadier (not the real library).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

/** The last node read, where reading stopped and the argument error met there, if any. */
public record ParseResults<S>(String input, CommandContext<S> context, CommandNode<S> node, int cursor,
        CommandSyntaxException error) {
}
