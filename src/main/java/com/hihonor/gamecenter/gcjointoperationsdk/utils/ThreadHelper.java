/*
 * Holds two process-wide schedulers created when the class loads: a one-thread executor for
 * background work and a Handler on the main looper.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;

/**
 * Background work goes to one shared thread, so tasks run in the order they are handed in (the
 * fallback's plug-in setup before the init that needs it); UI work runs at once on the main thread
 * or is posted to it.
 */
public final class ThreadHelper {
    @NotNull
    public static final ThreadHelper INSTANCE = new ThreadHelper();
    @NotNull
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    @NotNull
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    public static final void execute(@NotNull Runnable runnable) {
        // Returns at once; tasks queue behind earlier ones and never run in parallel with each
        // other.
        executor.execute(runnable);
    }

    public static final void runOnUiThread(@NotNull Runnable runnable) {
        // Runs inline when already on the main thread, so the runnable has finished before this
        // returns; otherwise it runs later, after the main-thread messages already queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
