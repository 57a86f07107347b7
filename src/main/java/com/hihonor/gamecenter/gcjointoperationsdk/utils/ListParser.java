/*
 * Turns one comma-separated string into an ArrayList of its items, trimming spaces and dropping
 * blanks; parse keeps no state between calls.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Splits a stored comma-separated list into its trimmed, non-empty items. Null or empty text gives
 * an empty list.
 */
public final class ListParser {
    @NotNull
    public static final ListParser INSTANCE = new ListParser();

    private ListParser() {
    }

    @NotNull
    public final ArrayList<String> parse(@Nullable String text) {
        ArrayList<String> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        // Example: " a, ,b," splits into " a", " " and "b", because split drops the trailing empty
        // piece, and the result is [a, b].
        for (String item : text.split(",")) {
            String trimmed = item.trim();
            if (!trimmed.isEmpty()) {
                list.add(trimmed);
            }
        }
        return list;
    }
}
