/*
 * Keeps one shared list of country codes, which set replaces whole and contains checks.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the country list last read from preferences (comma-separated, as ListParser reads it).
 */
public final class CountryListHolder {
    @NotNull
    public static final CountryListHolder INSTANCE = new CountryListHolder();
    @NotNull
    private static ArrayList<String> countries = new ArrayList<>();

    private CountryListHolder() {
    }

    public final void set(@Nullable String list) {
        countries = ListParser.INSTANCE.parse(list);
    }

    public final boolean contains(@Nullable String country) {
        // An exact, case-sensitive match on the stored entries; before any set the list is empty
        // and nothing matches.
        return countries.contains(country);
    }
}
