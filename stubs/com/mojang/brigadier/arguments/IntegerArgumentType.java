// Part of a small replacement for Mojang's Brigadier (not the real library).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Brigadier's class also has getMinimum, getMaximum and getExamples, which this stub lacks.
 */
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

    @Override public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String number = reader.readWhile(c -> Character.isDigit(c) || c == '-' || c == '.');
        reader.setCursor(start);
        int value;
        try {
            value = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            throw reader.error(number.isEmpty() ? "Expected integer" : "Invalid integer '" + number + "'");
        }
        if (value < minimum || value > maximum) {
            String bound = value < minimum ? "less than " + minimum : "more than " + maximum;
            throw reader.error("Integer must not be " + bound + ", found " + value);
        }
        reader.setCursor(start + number.length());
        return value;
    }
}
