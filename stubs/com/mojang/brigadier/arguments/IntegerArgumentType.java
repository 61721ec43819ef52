// Part of a small replacement for Mojang's Brigadier (not the real library).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;
    private final int maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer() { return integer(Integer.MIN_VALUE); }

    public static IntegerArgumentType integer(int min) { return integer(min, Integer.MAX_VALUE); }

    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    public int getMinimum() { return minimum; }

    public int getMaximum() { return maximum; }

    /** Out-of-range values fail with the cursor put back at the start of the number. */
    @Override public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int value = reader.readInt();
        String problem = value < minimum ? "Integer must not be less than " + minimum + ", found " + value
                : value > maximum ? "Integer must not be more than " + maximum + ", found " + value : null;
        if (problem != null) {
            reader.setCursor(start);
            throw new CommandSyntaxException(problem, reader.getString(), start);
        }
        return value;
    }

    @Override public String toString() { return "integer(" + minimum + ", " + maximum + ")"; }
}
