/*
 * Wraps LayoutInflater.from so every SDK view is inflated through the same call.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.layout;

import android.content.Context;
import android.view.LayoutInflater;

import org.jetbrains.annotations.NotNull;

/**
 * The inflater the SDK's views are made with.
 */
public final class LayoutInflaterProvider {
    private LayoutInflaterProvider() {
    }

    @NotNull
    public static LayoutInflater from(@NotNull Context context) {
        // The inflater follows the given context, including its theme.
        return LayoutInflater.from(context);
    }
}
