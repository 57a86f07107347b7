/*
 * Holds the SDK's process-wide state in static fields: the application, a list of weakly held
 * activities, a floating layer, and a queue of tasks that need an activity. init records the
 * application and does one-time setup of logging, reporting and downloads. It also updates the
 * first-open and install flags, and registers LifecycleCallbacks once so the activity list follows
 * creates and destroys. runOnVisible runs a task on the foreground activity right away, or queues
 * it and starts a main-thread check that retries every second until an activity turns up. Other
 * methods sign in silently, show or hide the floating layer, clear login data, and finish
 * activities before killing the process.
 */
package com.hihonor.gamecenter.gcjointoperationsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.gamecenter.gamesdk.sdk.download.OkDownloadHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.account.AccountSignIn;
import com.hihonor.gamecenter.gcjointoperationsdk.base.FloatingLayer;
import com.hihonor.gamecenter.gcjointoperationsdk.init.SdkInitializer;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.SignInListener;
import com.hihonor.gamecenter.gcjointoperationsdk.report.ReportTracker;
import com.hihonor.gamecenter.gcjointoperationsdk.report.LoginStateTracker;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.AppInfoUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.GcSdkPreferences;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.cookie.CookieHelper;
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JointOperationService {
    @Nullable
    private static Application application;
    /**
     * Weak references let tracked activities still be garbage collected. Entries are added on
     * create and by the first init, and removed on destroy by LifecycleCallbacks.
     */
    @NotNull
    private static LinkedList<WeakReference<Activity>> activityList = new LinkedList<>();
    /**
     * Copied from the builder by withBuilder. The first init turns on logging only when this is
     * true, so withBuilder must run before that first init for the flag to count.
     */
    @Nullable
    private static Boolean debugMode;
    private static boolean enabled;
    @Nullable
    private static FloatingLayer floatingLayer;
    /**
     * Whether the game is in front and wants the floating layer: null until the first lifecycle
     * event, true after a resume, false after a pause, stop or destroy.
     */
    @Nullable
    private static Boolean floatingLayerRequestState;
    @NotNull
    public static final JointOperationService INSTANCE = new JointOperationService();
    /**
     * Guards the one-time setup in init. Later init calls still replace the application and rerun
     * the install check and the init report.
     */
    private static boolean initialized;
    /**
     * Starts as true so the first init registers lifecycle callbacks. It is cleared before
     * registering, so later init calls do not add a second set.
     */
    private static boolean needRegister = true;
    /**
     * True while a check is posted or waiting to retry. runPendingTasks clears it, so the next
     * queued task can start a new check.
     */
    private static boolean checkScheduled;
    @NotNull
    private static final List<Function1<? super Activity, Unit>> pendingTasks = new ArrayList<>();
    @NotNull
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single runnable reused for the first post and for every one-second retry.
     */
    private static Runnable checkActivityRunnable = () -> checkActivity();

    private JointOperationService() {
    }

    private final void runPendingTasks(Activity activity) {
        checkScheduled = false;
        // The queue is copied and cleared before it runs. A task that calls runOnVisible again
        // then lands in a fresh queue instead of changing the list being iterated.
        List arrayList = new ArrayList();
        arrayList.addAll(pendingTasks);
        pendingTasks.clear();
        Iterator it = arrayList.iterator();
        GCLog.Companion.i("JointOperationService", Intrinsics.stringPlus("task size:", Integer.valueOf(arrayList.size())));
        while (it.hasNext()) {
            Function1 task = (Function1) it.next();
            GCLog.Companion.i("JointOperationService", "remove " + task.hashCode() + " from task");
            it.remove();
            // Every drained task gets the same activity.
            task.invoke(activity);
        }
    }

    final void trackActivity(Activity activity) {
        activityList.add(new WeakReference(activity));
    }

    @NotNull
    public static final LinkedList<WeakReference<Activity>> getActivityList() {
        return activityList;
    }

    // Returns the most recently tracked activity that is still alive.
    private final Activity findVisibleActivity() {
        // The copy is reversed so the newest entry comes first, leaving the shared list in its
        // original order.
        LinkedList linkedList = new LinkedList(activityList);
        CollectionsKt.reverse(linkedList);
        Iterator it = linkedList.iterator();
        while (it.hasNext()) {
            Activity activity = (Activity) ((WeakReference) it.next()).get();
            // Skips entries whose activity was garbage collected, is finishing, or is already
            // destroyed.
            if (!(activity == null || activity.isFinishing() || activity.isDestroyed())) {
                return activity;
            }
        }
        return null;
    }

    private final void scheduleActivityCheck() {
        // Only one check chain runs at a time. Tasks added while a check is pending simply wait in
        // the queue.
        if (checkScheduled) {
            GCLog.Companion.i("JointOperationService", "waiting activity");
            return;
        }
        checkScheduled = true;
        Handler handler = mainHandler;
        Runnable runnable = checkActivityRunnable;
        if (runnable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCheckActivityRunnable");
            runnable = null;
        }
        // Posting, rather than calling directly, runs the first check on the main thread after the
        // current message.
        handler.post(runnable);
    }

    // Polls every second until an activity is available, then runs the pending tasks on it.
    private static final void checkActivity() {
        GCLog.Companion.i("JointOperationService", Intrinsics.stringPlus("checking activity:", AppTraces.INSTANCE.getForegroundActivity()));
        // With no foreground activity, falls back to the newest live tracked activity. If there is
        // none, the check reposts itself one second later and keeps checkScheduled true.
        if (AppTraces.INSTANCE.getForegroundActivity() == null) {
            GCLog.Companion.i("JointOperationService", Intrinsics.stringPlus("activity size:", Integer.valueOf(activityList.size())));
            if (activityList.size() > 0) {
                Activity visibleActivity = INSTANCE.findVisibleActivity();
                String simpleName;
                if (visibleActivity == null || (simpleName = visibleActivity.getClass().getSimpleName()) == null) {
                    simpleName = "null";
                }
                GCLog.Companion.i("JointOperationService", Intrinsics.stringPlus("showing activity:", simpleName));
                if (visibleActivity != null) {
                    INSTANCE.runPendingTasks(visibleActivity);
                    return;
                }
            }
            Handler handler = mainHandler;
            Runnable runnable = checkActivityRunnable;
            if (runnable == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCheckActivityRunnable");
                runnable = null;
            }
            handler.postDelayed(runnable, 1000);
            return;
        }
        // When a foreground activity exists, the queue runs on it directly.
        INSTANCE.notifyForeground();
    }

    private final void notifyForeground() {
        if (AppTraces.INSTANCE.getForegroundActivity() != null) {
            Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
            Intrinsics.checkNotNull(foregroundActivity);
            runPendingTasks(foregroundActivity);
        }
    }

    private final void checkInstallState() {
        String tag = "JointOperationService";
        // An empty stored firstInit marks the first init recorded in preferences. It is then set,
        // so firstOpen is true only on that run.
        if (TextUtils.isEmpty(GcSdkPreferences.INSTANCE.getFirstInit())) {
            GcSdkPreferences.INSTANCE.setFirstInit("initialized");
            GcSdkPreferences.INSTANCE.setFirstOpen(true);
        } else {
            GcSdkPreferences.INSTANCE.setFirstOpen(false);
        }
        // When the install flag is set, compares the installed version name with the stored new
        // version and reports either same-version or changed. It then clears the flag, so this
        // report happens once per flag.
        if (GcSdkPreferences.INSTANCE.isInstall()) {
            String currentVersion = AppInfoUtils.INSTANCE.getVersionName(application);
            String newVersion = GcSdkPreferences.INSTANCE.getNewVersion();
            GCLog.Companion.d(tag, "isInstall curVersion: " + currentVersion + " newVersion: " + newVersion);
            if (TextUtils.equals(currentVersion, newVersion)) {
                LoginStateTracker.INSTANCE.onSameVersion();
            } else {
                LoginStateTracker.INSTANCE.onVersionChanged();
            }
            GcSdkPreferences.INSTANCE.setInstall(false);
        }
    }

    private static final void killSelf() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @NotNull
    public final JointOperationService withBuilder(@NotNull GCJointOperationBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Stores the debug flag for a later init and saves the cloud URL as the service country
        // preference.
        debugMode = Boolean.valueOf(builder.isDebug());
        GcSdkPreferences.INSTANCE.setServiceCountry(builder.getCpCloudUrl());
        return this;
    }

    public final void exit() {
        finishActivities();
        // Finishes the tracked activities first, then kills this process 500 ms later on the main
        // thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> killSelf(), 500);
    }

    public final void showFloatingLayer(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "mActivity");
        if (floatingLayer == null) {
            // Created on first use and reused for later shows.
            floatingLayer = new FloatingLayer();
        }
        FloatingLayer floatingLayer2 = floatingLayer;
        if (floatingLayer2 != null) {
            floatingLayer2.show(activity, new FloatingLayerCallback(activity));
        }
    }

    public void silentSignIn(@NotNull Activity activity, @NotNull SignInListener signInListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(signInListener, "listener");
        try {
            // NoClassDefFoundError is caught when the account sign-in classes cannot be loaded. In
            // that case a sign-in error is tracked, and the listener gets code 400 with the
            // error's message.
            AccountSignIn.INSTANCE.signIn(activity, new SignInCallback(signInListener));
        } catch (NoClassDefFoundError e) {
            GCLog.Companion.e("JointOperationService", Intrinsics.stringPlus("silentSignIn error --> no account open sdk : ", e));
            LoginStateTracker.INSTANCE.onSignInError();
            signInListener.onError(400, e.getMessage());
        }
    }

    public void init(@NotNull Application app) {
        Intrinsics.checkNotNullParameter(app, "application");
        // Start time for the duration passed to reportInitResult.
        long currentTimeMillis = System.currentTimeMillis();
        application = app;
        AppTraces.INSTANCE.setApplication(app);
        if (!initialized) {
            if (Intrinsics.areEqual(debugMode, true)) {
                GCLog.Companion.enable(true);
            }
            ReportTracker.INSTANCE.init();
            SdkInitializer.INSTANCE.init(app);
            OkDownloadHelper.init(app);
            initialized = true;
        }
        checkInstallState();
        // The duration covers setup and the install check, but not the callback registration that
        // follows.
        LoginStateTracker.INSTANCE.reportInitResult("1", "12", System.currentTimeMillis() - currentTimeMillis, 0, "");
        if (needRegister) {
            needRegister = false;
            // The activity already in the foreground is added by hand, because registering
            // callbacks does not replay earlier creations.
            Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
            if (foregroundActivity != null) {
                activityList.add(new WeakReference(foregroundActivity));
            }
            app.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        }
    }

    public final void reportEvent(@NotNull String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        ReportTracker.INSTANCE.track(type, true);
    }

    public final void setEnabled(boolean enabled) {
        JointOperationService.enabled = enabled;
    }

    public final void finishActivities() {
        Iterator<WeakReference<Activity>> it = activityList.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "activityList.iterator()");
        while (it.hasNext()) {
            WeakReference<Activity> weakReference = it.next();
            Activity tracked = weakReference.get();
            boolean destroyed = false;
            // Destroyed activities are only logged. Any other entry whose activity is still
            // reachable gets finish(). A collected entry returns null and is skipped. Entries are
            // not removed here.
            if (tracked != null && tracked.isDestroyed()) {
                destroyed = true;
            }
            if (destroyed) {
                GCLog.Companion.i(Intrinsics.stringPlus("activity destroyed ", weakReference));
            } else {
                Activity activity = weakReference.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    public final void setReportEnabled(boolean reportEnabled) {
        ReportTracker.INSTANCE.setReportEnabled(reportEnabled);
    }

    /**
     * Clears the login flag, the open ID, the country code, the token and the cookies. It does not
     * touch the activity list or the floating layer.
     */
    public final void resetLoginState() {
        GcSdkPreferences.INSTANCE.setLoginState(false);
        GcSdkPreferences.INSTANCE.setOpenId("");
        GcSdkPreferences.INSTANCE.setCountryCode("");
        GcSdkPreferences.INSTANCE.setUnionToken("");
        CookieHelper.INSTANCE.clearCookies();
    }

    @Nullable
    public final Boolean isEnabled() {
        return Boolean.valueOf(enabled);
    }

    public final void hideFloatingLayer() {
        FloatingLayer floatingLayer2 = floatingLayer;
        if (floatingLayer2 != null) {
            floatingLayer2.hide();
        }
    }

    // A resume requests the floating layer; any other event withdraws the request and hides it.
    public final void onLifecycleChanged(@NotNull String lifecycle) {
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        GCLog.Companion.i("JointOperationService", Intrinsics.stringPlus("onLifecycleChanged ", lifecycle));
        // Any string other than LIFECYCLE_RESUME, including an unknown one, counts as withdrawing
        // the request.
        floatingLayerRequestState = Boolean.valueOf("LIFECYCLE_RESUME".equals(lifecycle));
        if (!floatingLayerRequestState) {
            hideFloatingLayer();
        }
    }

    @Nullable
    public final Boolean getFloatingLayerRequestState() {
        return floatingLayerRequestState;
    }

    public final void onClickFloatingLayer() {
        Activity foregroundActivity2;
        GCLog.Companion.i("onClickFloatingLayer floatLayerEnable -> " + GcSdkPreferences.INSTANCE.isOverlayEnabled() + ",isLogin -> " + GcSdkPreferences.INSTANCE.isLoginState());
        // A click is tracked only when the user is logged in, the overlay is enabled, the device
        // is supported, the service is ready and a foreground activity exists. Otherwise only the
        // log line above is written.
        if (GcSdkPreferences.INSTANCE.isLoginState() && GcSdkPreferences.INSTANCE.isOverlayEnabled()) {
            if (!AppInfoUtils.INSTANCE.isUnsupportedDevice()) {
                if (AppInfoUtils.INSTANCE.isServiceReady(AppTraces.INSTANCE.getApplication()) && (foregroundActivity2 = AppTraces.INSTANCE.getForegroundActivity()) != null) {
                    ReportTracker.INSTANCE.trackFloatingClick(foregroundActivity2);
                }
            }
        }
    }

    @Keep
    public final void runOnVisible(@NotNull Function1<? super Activity, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // With a foreground activity, the block runs at once on the calling thread. Otherwise it
        // is queued and a check is scheduled.
        Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
        Unit result = null;
        if (foregroundActivity != null) {
            block.invoke(foregroundActivity);
            result = Unit.INSTANCE;
        }
        if (result == null) {
            GCLog.Companion.i("JointOperationService", "add " + block.hashCode() + " to task");
            pendingTasks.add(block);
            scheduleActivityCheck();
        }
    }
}
