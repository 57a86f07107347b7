/*
 * Copies the game's package name and version name into GcSdkPreferences, then sets the initialized
 * flag.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.init;

import android.app.Application;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.AppInfoUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.GcSdkPreferences;

import org.jetbrains.annotations.NotNull;

/**
 * Fills the process-wide app facts in GcSdkPreferences and marks the operation SDK initialized.
 */
public final class SdkInitializer {
    @NotNull
    public static final SdkInitializer INSTANCE = new SdkInitializer();

    private SdkInitializer() {
    }

    public final void init(@NotNull Application application) {
        GcSdkPreferences.INSTANCE.setGamePackageName(application.getPackageName());
        String versionName = AppInfoUtils.INSTANCE.getVersionName(application);
        // A version name that cannot be read is stored as an empty string, never null.
        GcSdkPreferences.INSTANCE.setAppVersion(versionName == null ? "" : versionName);
        // Set last, so a reader that sees the flag also finds both facts stored.
        GcSdkPreferences.INSTANCE.setInitialized(true);
    }
}
