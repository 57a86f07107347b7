/*
 * Stateless singleton that finds the name of the current process. On Android 9 and later it asks
 * Application.getProcessName directly. On older releases it scans the running app processes for
 * one whose pid matches Process.myPid. It returns null when the activity manager or its process
 * list is missing, or when no entry matches.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Names the process the code runs in, so the SDK sets itself up only in the app's main process.
 */
public final class ProcessUtils {
    @NotNull
    public static final ProcessUtils INSTANCE = new ProcessUtils();

    private ProcessUtils() {
    }

    /**
     * The current process name, or null when the system does not tell it.
     */
    @Nullable
    public final String getProcessName(@NotNull Context context) {
        // The static API needs no Context, so the context argument is used only on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null process list both end in null rather than an exception.
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        // Returns the first entry with this process's pid, or falls through to null when none
        // matches.
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }
}
