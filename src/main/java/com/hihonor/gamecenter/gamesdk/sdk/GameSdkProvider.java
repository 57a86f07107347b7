/*
 * Keeps one application context in a static field shared by every caller; INSTANCE is the only
 * object, and setContext replaces the value for all readers at once.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import android.content.Context;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the application context the service path works with; SdkInitializer sets it.
 */
public final class GameSdkProvider {
    public static final GameSdkProvider INSTANCE = new GameSdkProvider();
    /**
     * Null until setContext runs, so a read before init gets null.
     */
    @Nullable
    private static Context context;

    private GameSdkProvider() {
    }

    @Nullable
    public final Context getContext() {
        return context;
    }

    public final void setContext(@Nullable Context value) {
        context = value;
    }
}
