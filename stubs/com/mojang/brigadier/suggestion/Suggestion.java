// Part of a small replacement for Mojang's Brigadier (not the real library).
package com.mojang.brigadier.suggestion;

public record Suggestion(String text) {
    public String getText() { return text; }
}
