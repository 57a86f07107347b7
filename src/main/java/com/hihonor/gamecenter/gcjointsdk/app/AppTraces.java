/*
 * Tracks the game's Application and its activity lifecycle in static fields shared by the whole
 * process. Every callback updates the counters and the foreground reference before it notifies the
 * listener, so the listener already sees the new counts. Code such as SpPreference reads the
 * Application through getApplication.
 */
package com.hihonor.gamecenter.gcjointsdk.app;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the game's Application and follows its activities: it registers its own lifecycle
 * callbacks on the Application it is given, keeps the visible activity and counts starts, pauses
 * and stops, then tells the game lifecycle listener. A resume takes back its activity's pause when
 * the activity has not stopped since, so started == paused means every start has a pause that
 * still holds.
 */
public final class AppTraces {
    @NotNull
    public static final AppTraces INSTANCE = new AppTraces();
    @Nullable
    private static Application application;
    @Nullable
    private static LifecycleListener lifecycleListener;
    /**
     * Held weakly so that tracking does not keep a finished activity alive; getForegroundActivity
     * turns a collected one into null.
     */
    @Nullable
    private static WeakReference<Activity> foregroundActivity;
    /**
     * Goes up on create and down on destroy, so it counts only the activities seen since
     * registration; started and stopped below only ever grow.
     */
    private static int activityCount;
    private static int started;
    private static int paused;
    private static int stopped;
    // The activities whose pause counts in paused and may be taken back by their resume.
    private static final Set<Activity> pausedActivities = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * The game's lifecycle as the SDK sees it.
     */
    public interface LifecycleListener {
        void onStart();

        void onPause();

        void onStop();

        void onResume();

        void onDestroy();
    }

    private static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle bundle) {
            activityCount++;
            foregroundActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(@NotNull Activity activity) {
            started++;
            foregroundActivity = new WeakReference<>(activity);
            if (lifecycleListener != null) {
                lifecycleListener.onStart();
            }
        }

        @Override
        public void onActivityResumed(@NotNull Activity activity) {
            // Example: A pauses (paused 1, set {A}) and then resumes, so remove is true and paused
            // drops to 0. If A stops in between, the stop has already removed it, so the resume
            // finds nothing and paused stays 1.
            if (pausedActivities.remove(activity)) {
                paused--;
            }
            foregroundActivity = new WeakReference<>(activity);
            if (lifecycleListener != null) {
                lifecycleListener.onResume();
            }
        }

        @Override
        public void onActivityPaused(@NotNull Activity activity) {
            paused++;
            pausedActivities.add(activity);
            if (lifecycleListener != null) {
                lifecycleListener.onPause();
            }
        }

        @Override
        public void onActivityStopped(@NotNull Activity activity) {
            stopped++;
            // Removed so that a resume after a restart does not undo the count of this pause.
            pausedActivities.remove(activity);
            // A stopped activity is no longer visible.
            if (INSTANCE.getForegroundActivity() == activity) {
                // Only the stopping activity clears the field; if another activity has become
                // foreground meanwhile, it stays.
                foregroundActivity = null;
            }
            if (lifecycleListener != null) {
                lifecycleListener.onStop();
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NotNull Activity activity) {
            // Lowered before the check below, so destroying the only activity gives 0 and reports
            // onDestroy.
            activityCount--;
            if (INSTANCE.getForegroundActivity() == activity) {
                foregroundActivity = null;
            }
            // The game is destroyed with its last activity.
            if (activityCount <= 0 && lifecycleListener != null) {
                // Fires on each destroy that leaves the count at zero or less; an activity created
                // afterwards raises it again, and its destroy reports once more.
                lifecycleListener.onDestroy();
            }
        }
    };

    private AppTraces() {
    }

    @NotNull
    public final Application getApplication() {
        return application;
    }

    /**
     * Keeps the Application and starts following its activities; a second call with the same
     * Application does not register again.
     */
    public final void setApplication(@NotNull Application app) {
        // Identity check: the same Application given twice registers once, and a different one
        // gets the same callbacks object registered as well.
        if (application != app) {
            application = app;
            app.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    public final void setApplicationContext(@NotNull Application app) {
        setApplication(app);
    }

    @NotNull
    public final Resources getResources() {
        // Throws NullPointerException if no Application has been set yet.
        return getApplication().getResources();
    }

    @Nullable
    public final Activity getForegroundActivity() {
        WeakReference<Activity> reference = foregroundActivity;
        // Null before any tracking, after a stop or destroy has cleared it, or once the activity
        // has been collected.
        return reference == null ? null : reference.get();
    }

    public final int getActivityCount() {
        return activityCount;
    }

    public final int getStarted() {
        return started;
    }

    public final int getPaused() {
        return paused;
    }

    public final int getStopped() {
        return stopped;
    }

    public final void setLifecycleListener(@Nullable LifecycleListener listener) {
        // Replaces any earlier listener; events from before the call are not replayed, and null
        // stops forwarding.
        lifecycleListener = listener;
    }
}
