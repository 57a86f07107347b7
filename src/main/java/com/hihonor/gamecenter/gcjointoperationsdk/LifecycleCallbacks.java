/*
 * Application lifecycle callbacks that keep JointOperationService's activity list in step with the
 * app. Each created activity is appended as a weak reference, and each destroyed one is removed by
 * identity. Pause only logs, and the other callbacks do nothing beyond null checks on their
 * parameters.
 */
package com.hihonor.gamecenter.gcjointoperationsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Package-private, so only code in this package can create it. JointOperationService.init does
     * so once.
     */
    LifecycleCallbacks() {
    }

    @Override
    public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Appending at the end keeps the list ordered from oldest to newest creation.
        // findVisibleActivity relies on this order when it reverses the list to find the newest
        // live activity.
        JointOperationService.INSTANCE.trackActivity(activity);
        GCLog.Companion.i("JointOperationService", "activity onActivityCreated " + activity + '+' + JointOperationService.getActivityList().size());
    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // WeakReference has no value equality, so the matching entry is looked up by its referent
        Iterator<WeakReference<Activity>> iterator = JointOperationService.getActivityList().iterator();
        while (iterator.hasNext()) {
            // The loop keeps going after a match, so every entry for this activity is removed.
            // Entries whose activity was already collected are left in place.
            if (iterator.next().get() == activity) {
                iterator.remove();
            }
        }
        GCLog.Companion.i("JointOperationService", "activity onActivityDestroyed " + activity + '+' + JointOperationService.getActivityList().size());
    }

    @Override
    public void onActivityPaused(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Pausing does not change the list; it only logs the current size.
        GCLog.Companion.i("JointOperationService", "activity onActivityPaused " + activity + '+' + JointOperationService.getActivityList().size());
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
