// Part of a small replacement for Mojang's Brigadier (not the real library).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /** The message gets the position and up to 10 characters of input before it. */
    public CommandSyntaxException(String message, String input, int cursor) {
        super(message + " at position " + cursor + ": " + (cursor > 10 ? "..." : "")
                + input.substring(Math.max(0, cursor - 10), cursor) + "<--[HERE]");
    }
}
