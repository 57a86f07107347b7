/*
 * Stores the application context of whatever context init receives, in one static field.
 */
package com.hihonor.gamecenter.gamesdk.sdk.download;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps the application context that the SDK's downloads run with.
 */
public final class OkDownloadHelper {
    @Nullable
    private static Context context;

    private OkDownloadHelper() {
    }

    public static void init(@NotNull Context value) {
        // Taking the application context keeps a passed activity from being held after it ends.
        context = value.getApplicationContext();
    }
}
