/*
 * Answers text and yes-or-no questions from the package manager, the report switch and device
 * checks; each call reads fresh state and keeps nothing. The service checks combine:
 * isSuitableVersionGameCenterInstall needs the service package to be known and its GameService
 * class to resolve as a service.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.hihonor.gamecenter.gcjointoperationsdk.report.ReportTracker;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.DetectUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Facts about this app, the device and the game-service app that the SDK's features depend on.
 */
public final class AppInfoUtils {
    @NotNull
    public static final AppInfoUtils INSTANCE = new AppInfoUtils();
    /**
     * Package and class of the service the SDK binds to; both service checks look them up.
     */
    @NotNull
    private static final String SERVICE_PACKAGE = "com.hihonor.id";
    @NotNull
    private static final String SERVICE_CLASS = "com.hihonor.gamecenter.gamesdk.core.service.GameService";

    private AppInfoUtils() {
    }

    @NotNull
    public final String getPackageName() {
        return AppTraces.INSTANCE.getApplication().getPackageName();
    }

    // Null when the context is missing or the package manager does not know the app.
    @Nullable
    public final String getVersionName(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Asks the package manager for the package's info; a NameNotFoundException means not
     * installed.
     */
    public final boolean isPackageInstalled(@NotNull Intent intent, @NotNull String packageName) {
        try {
            AppTraces.INSTANCE.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // True while ReportTracker's switch is off.
    public final boolean isReportDisabled() {
        return !ReportTracker.INSTANCE.isReportEnabled();
    }

    // The game-service app is installed and holds the service the SDK binds to.
    public final boolean isServiceReady(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        // An explicit component intent, so only that one service can match; an empty result means
        // the app is missing or lacks it.
        Intent intent = new Intent().setClassName(SERVICE_PACKAGE, SERVICE_CLASS);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        return services != null && !services.isEmpty();
    }

    // A version is suitable when it holds the service the SDK binds to.
    public final boolean isSuitableVersionGameCenterInstall() {
        // Both checks must pass; the package check runs first, and when it fails the service query
        // is skipped.
        return isPackageInstalled(new Intent(), SERVICE_PACKAGE) && isServiceReady(AppTraces.INSTANCE.getApplication());
    }

    public final boolean isUnsupportedDevice() {
        // Either an emulator or a rooted device is enough to count as unsupported.
        return DetectUtil.isEmulator() || DetectUtil.isRooted();
    }
}
