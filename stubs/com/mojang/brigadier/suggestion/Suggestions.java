// Part of a small replacement for Mojang's Brigadier (not the real library).
package com.mojang.brigadier.suggestion;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class Suggestions {
    private final List<Suggestion> list;

    /** Keeps one of each suggestion, sorted case-insensitively by text. */
    public Suggestions(Collection<Suggestion> suggestions) {
        list = suggestions.stream()
                .distinct()
                .sorted(Comparator.comparing(Suggestion::getText, String.CASE_INSENSITIVE_ORDER))
                .toList();
    }

    public List<Suggestion> getList() { return list; }
}
