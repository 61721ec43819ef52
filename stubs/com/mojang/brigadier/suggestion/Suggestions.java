// Part of a small replacement for Mojang's Brigadier (not the real library).
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(List.of());
    private final List<Suggestion> list;

    /** Keeps one of each suggestion, sorted case-insensitively by text. */
    public Suggestions(Collection<Suggestion> suggestions) {
        List<Suggestion> sorted = new ArrayList<>(new LinkedHashSet<>(suggestions));
        sorted.sort(Comparator.comparing(Suggestion::getText, String.CASE_INSENSITIVE_ORDER));
        this.list = List.copyOf(sorted);
    }

    public List<Suggestion> getList() { return list; }

    public boolean isEmpty() { return list.isEmpty(); }

    public static Suggestions empty() { return EMPTY; }

    public static CompletableFuture<Suggestions> emptyFuture() { return CompletableFuture.completedFuture(EMPTY); }

    public static Suggestions merge(Collection<Suggestions> all) {
        List<Suggestion> merged = new ArrayList<>();
        for (Suggestions s : all) merged.addAll(s.list);
        return new Suggestions(merged);
    }

    @Override public String toString() { return "Suggestions" + list; }
}
