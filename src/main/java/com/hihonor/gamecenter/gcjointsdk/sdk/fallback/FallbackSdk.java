/*
 * Connects a game app to a GCJointDispatcher, choosing when calls go to it and buffering lifecycle
 * events until it exists. setApplication (main process, first call only) registers activity and
 * game lifecycle listeners, then builds, marks ready and registers the dispatcher on a
 * ThreadHelper worker, falling back to a second local attempt if the first throws. Until
 * dispatcherReady is true, game lifecycle events are held as one pending event, replayed once
 * ready. init sends app parameters to the dispatcher and returns the result on the UI thread. All
 * state is static and shared through INSTANCE.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.fallback;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.hihonor.gamecenter.core.GCJointDispatcher;
import com.hihonor.gamecenter.gamesdk.sdk.GameSdkProvider;
import com.hihonor.gamecenter.gcjointoperationsdk.report.LoginStateTracker;
import com.hihonor.gamecenter.gcjointoperationsdk.report.SdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.AppInfoUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.ThreadHelper;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.GcSdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.IGCJointDispatcher;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.cons.InitErrorHolder;
import com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.fallback.callback.AntiAddictionCallback;
import com.hihonor.gamecenter.gcjointsdk.sdk.util.ProcessUtils;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.IapPayLauncher;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;
import com.hihonor.iap.sdk.DispatcherRegistry;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The same singleton serves as the Application's activity callbacks and as the dispatcher's event
 * listener, so dispatcher events and activity events both land on INSTANCE.
 */
public final class FallbackSdk implements Application.ActivityLifecycleCallbacks, OnDispatcherListener {
    @NotNull
    private static final String logTag = "GCJointDispatcherClient";
    @NotNull
    private static final String dispatcherClassName = "com.hihonor.gamecenter.core.GCJointDispatcher";
    @NotNull
    private static final String lifecycleDestroy = "LIFECYCLE_DESTROY";
    @NotNull
    private static final String lifecycleResume = "LIFECYCLE_RESUME";
    @NotNull
    private static final String lifecyclePause = "LIFECYCLE_PAUSE";
    @NotNull
    private static final String lifecycleStop = "LIFECYCLE_STOP";
    @Nullable
    private static AntiAddictionCallback antiAddictionCallback;
    /**
     * Makes setApplication run its body once per process; checkApplicationSet throws while it is
     * false.
     */
    private static boolean applicationAttached;
    /**
     * Incremented on each activity create and decremented on each destroy, whether or not the
     * dispatcher is ready; only logged here.
     */
    private static int activityCount;
    /**
     * Only ever incremented in this class, so it counts every pause since startup rather than
     * paused activities.
     */
    private static int pausedCount;
    /**
     * Started minus stopped activities; only the 0 to 1 and 1 to 0 steps are forwarded. Example: A
     * starts (0→1, forwarded), B starts (1→2), A stops (2→1), B stops (1→0, forwarded).
     */
    private static int startedCount;
    /**
     * Public and lateinit-style: getDispatcher throws while it is unset, so paths that must not
     * throw test this field directly.
     */
    public static IGCJointDispatcher dispatcher;
    /**
     * Volatile so the worker thread's write is seen by lifecycle callbacks on the UI thread.
     */
    private static volatile boolean dispatcherReady;
    @NotNull
    public static final FallbackSdk INSTANCE = new FallbackSdk();
    @NotNull
    private static volatile String pendingLifecycleEvent = "";
    /**
     * Cleared by replay only for resume, pause or stop; a buffered destroy leaves it set.
     */
    private static volatile boolean lifecycleReplayPending;
    /**
     * True when the first dispatcher setup failed and the local fallback ran; init result reports
     * then send "2" instead of "1".
     */
    private static boolean initFailed;
    // Forwards game lifecycle events to the dispatcher, or remembers the last one until it is ready.
    @NotNull
    private static final AppTraces.LifecycleListener lifecycleListener = new AppTraces.LifecycleListener() {
        // Start needs no forwarding or buffering.
        @Override // com.hihonor.gamecenter.gcjointsdk.app.AppTraces.LifecycleListener
        public void onStart() {
        }

        @Override // com.hihonor.gamecenter.gcjointsdk.app.AppTraces.LifecycleListener
        public void onPause() {
            // Buffer first, then re-check: if setup finished between the check and the write,
            // replay sends the event now instead of leaving it stored.
            if (!FallbackSdk.isDispatcherReady()) {
                FallbackSdk.setPendingLifecycleEvent(FallbackSdk.INSTANCE.getLifecyclePause());
                FallbackSdk.setLifecycleReplayPending(true);
                GCLog.Companion.d(FallbackSdk.INSTANCE.getLogTag(), "onPause, but dispatcher has not been initialized.");
                // The dispatcher may have become ready and replayed since the check above.
                if (FallbackSdk.isDispatcherReady()) {
                    FallbackSdk.INSTANCE.replayLifecycleEvent();
                }
                return;
            }
            // With the dispatcher ready the event goes straight through and nothing is buffered.
            FallbackSdk.INSTANCE.getDispatcher().onGamePause();
            GCLog.Companion.d(FallbackSdk.INSTANCE.getLogTag(), "onGamePause");
        }

        @Override // com.hihonor.gamecenter.gcjointsdk.app.AppTraces.LifecycleListener
        public void onStop() {
            // Same buffer-then-recheck pattern as onPause, for stop.
            if (!FallbackSdk.isDispatcherReady()) {
                FallbackSdk.setPendingLifecycleEvent(FallbackSdk.INSTANCE.getLifecycleStop());
                FallbackSdk.setLifecycleReplayPending(true);
                GCLog.Companion.d(FallbackSdk.INSTANCE.getLogTag(), "onStop, but dispatcher has not been initialized.");
                if (FallbackSdk.isDispatcherReady()) {
                    FallbackSdk.INSTANCE.replayLifecycleEvent();
                }
                return;
            }
            FallbackSdk.INSTANCE.getDispatcher().onGameStop();
            GCLog.Companion.d(FallbackSdk.INSTANCE.getLogTag(), "onGameStop");
        }

        @Override // com.hihonor.gamecenter.gcjointsdk.app.AppTraces.LifecycleListener
        public void onResume() {
            // Same buffer-then-recheck pattern as onPause, for resume.
            if (!FallbackSdk.isDispatcherReady()) {
                FallbackSdk.setPendingLifecycleEvent(FallbackSdk.INSTANCE.getLifecycleResume());
                FallbackSdk.setLifecycleReplayPending(true);
                GCLog.Companion.d(FallbackSdk.INSTANCE.getLogTag(), "onResume, but dispatcher has not been initialized.");
                if (FallbackSdk.isDispatcherReady()) {
                    FallbackSdk.INSTANCE.replayLifecycleEvent();
                }
                return;
            }
            FallbackSdk.INSTANCE.getDispatcher().onGameResume();
            GCLog.Companion.d(FallbackSdk.INSTANCE.getLogTag(), "onGameResume");
        }

        @Override // com.hihonor.gamecenter.gcjointsdk.app.AppTraces.LifecycleListener
        public void onDestroy() {
            // Destroy is stored without a re-check, and replayLifecycleEvent sends nothing for it.
            if (!FallbackSdk.isDispatcherReady()) {
                FallbackSdk.setPendingLifecycleEvent(FallbackSdk.INSTANCE.getLifecycleDestroy());
                FallbackSdk.setLifecycleReplayPending(true);
                GCLog.Companion.d(FallbackSdk.INSTANCE.getLogTag(), "onDestroy, but dispatcher has not been initialized.");
                return;
            }
            FallbackSdk.INSTANCE.getDispatcher().onGameDestroy();
            GCLog.Companion.d(FallbackSdk.INSTANCE.getLogTag(), "onGameDestroy");
        }
    };

    /**
     * Reached through the dispatcher because INSTANCE is its event listener; the field is read
     * once into a local so the null check and the call see the same value.
     */
    @Override // com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener
    public void onAntiAddiction() {
        AntiAddictionCallback antiAddictionCallback2 = antiAddictionCallback;
        if (antiAddictionCallback2 != null) {
            antiAddictionCallback2.onExit();
        }
    }

    /**
     * Only INSTANCE is ever built; all state lives in static fields.
     */
    private FallbackSdk() {
    }

    @NotNull
    public final String getLogTag() {
        return logTag;
    }

    @NotNull
    public final String getLifecycleDestroy() {
        return lifecycleDestroy;
    }

    @NotNull
    public final String getLifecycleResume() {
        return lifecycleResume;
    }

    @NotNull
    public final String getLifecyclePause() {
        return lifecyclePause;
    }

    @NotNull
    public final String getLifecycleStop() {
        return lifecycleStop;
    }

    /**
     * Written from the lifecycle listener; the volatile field makes the value visible to the
     * worker that runs replayLifecycleEvent.
     */
    public static final void setPendingLifecycleEvent(String event) {
        pendingLifecycleEvent = event;
    }

    public static final void setLifecycleReplayPending(boolean pending) {
        lifecycleReplayPending = pending;
    }

    /**
     * Static bridge that lets the pay callback classes reach the private showQuickPayVipHint.
     */
    public static final void dispatchQuickPayVipHint(FallbackSdk sdk, String orderId, Boolean isSandbox) {
        sdk.showQuickPayVipHint(orderId, isSandbox);
    }

    /**
     * Tests the field rather than calling getDispatcher so a missing dispatcher gets a fresh
     * GCJointDispatcher for this one call instead of an exception.
     */
    private final void showQuickPayVipHint(String orderId, Boolean isSandbox) {
        if (dispatcher != null) {
            getDispatcher().quickPayVipHint(orderId, isSandbox);
        } else {
            new GCJointDispatcher(AppTraces.INSTANCE.getApplication()).quickPayVipHint(orderId, isSandbox);
        }
    }

    @NotNull
    public final IGCJointDispatcher getDispatcher() {
        IGCJointDispatcher iGCJointDispatcher = dispatcher;
        if (iGCJointDispatcher != null) {
            return iGCJointDispatcher;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dispatcher");
        return null;
    }

    /**
     * Rejects null, so once set the dispatcher field stays non-null.
     */
    public final void setDispatcher(@NotNull IGCJointDispatcher iGCJointDispatcher) {
        Intrinsics.checkNotNullParameter(iGCJointDispatcher, "<set-?>");
        dispatcher = iGCJointDispatcher;
    }

    /**
     * A secondary process, whose name differs from the package name, returns at once, as does any
     * repeat call in the main process.
     */
    public final void setApplication(@NotNull Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // Only the main process attaches the SDK.
        if (!application.getPackageName().equals(ProcessUtils.INSTANCE.getProcessName(application)) || applicationAttached) {
            return;
        }
        applicationAttached = true;
        // Listeners are installed before setup is scheduled, so activity and game events during
        // setup are either skipped (activity callbacks) or buffered (game lifecycle).
        application.registerActivityLifecycleCallbacks(this);
        AppTraces.INSTANCE.setApplicationContext(application);
        AppTraces.INSTANCE.setLifecycleListener(lifecycleListener);
        SdkEventReporter.INSTANCE.report("", new LinkedHashMap<>(), true);
        // Dispatcher setup runs on a ThreadHelper worker, so this method returns before the
        // dispatcher is ready.
        scheduleLocalInit();
    }

    /**
     * Shorthand for the full overload with dialog style 0 and showErrorDialog false.
     */
    public final void init(@NotNull final AppParams params, @NotNull String from, @NotNull final APICallback callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(callback, "callback");
        init(params, 0, false, from, callback);
    }

    public final void init(@NotNull final AppParams params, final int errorDialogStyle, final boolean showErrorDialog, @NotNull final String from, @NotNull final APICallback callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // These markers are recorded on the caller's thread before any init work is queued.
        SdkEventReporter.INSTANCE.setInitCalled(true);
        SdkEventReporter.INSTANCE.report("", new LinkedHashMap<>(), true);
        LoginStateTracker.INSTANCE.setInitFrom(from);
        // Taken before queuing, so reported init durations include time spent waiting for the
        // worker.
        final long currentTimeMillis = System.currentTimeMillis();
        ThreadHelper.INSTANCE.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                FallbackSdk.doInit(params, errorDialogStyle, showErrorDialog, callback, currentTimeMillis, from);
            }
        });
    }

    /**
     * Throws IllegalStateException before setApplication. With a dispatcher the callback is
     * wrapped to run on the UI thread; the fallback dispatcher gets the raw callback.
     */
    public final void reportUserGameInfo(@NotNull UserGameInfoParam params, @NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        checkApplicationSet();
        if (dispatcher != null) {
            getDispatcher().reportUserGameInfoData(params, new MainThreadApiCallback(callback));
        } else {
            new GCJointDispatcher(AppTraces.INSTANCE.getApplication()).reportUserGameInfoData(params, callback);
        }
    }

    /**
     * Calls getDispatcher, so it throws if no dispatcher was ever set. Logged in: reports "0" and
     * launches the pay flow with a wrapped callback; otherwise reports "80014", shows the not-pay
     * toast and leaves the callback uncalled.
     */
    public final void quickPay(@Nullable Activity activity, @Nullable ProductOrderIntentReq request, @Nullable IapClient.QuickPayCallback callback) {
        if (getDispatcher().isLoginState()) {
            IapPayLauncher launcher = new IapPayLauncher(GameSdkProvider.INSTANCE.getContext());
            LoginStateTracker.INSTANCE.reportQuickPay("0", "0");
            launcher.launchPayFlow(activity, request, new LoggingQuickPayCallback(callback));
        } else {
            LoginStateTracker.INSTANCE.reportQuickPay("80014", "0");
            showNotPayToast();
            GCLog.Companion.i(logTag, "unionToken is null");
        }
    }

    /**
     * Same flow as quickPay for a request that carries a price, wrapped in
     * ReportingQuickPayCallback.
     */
    public final void quickPayWithPrice(@Nullable Activity activity, @Nullable ProductOrderIntentWithPriceReq request, @Nullable IapClient.QuickPayCallback callback) {
        if (getDispatcher().isLoginState()) {
            IapPayLauncher launcher = new IapPayLauncher(GameSdkProvider.INSTANCE.getContext());
            LoginStateTracker.INSTANCE.reportQuickPay("0", "0");
            launcher.launchPayFlow(activity, request, new ReportingQuickPayCallback(callback));
        } else {
            LoginStateTracker.INSTANCE.reportQuickPay("80014", "0");
            showNotPayToast();
            GCLog.Companion.i(logTag, "unionToken is null");
        }
    }

    /**
     * Throws if no dispatcher was set; the exit decision and ExitCallback are left to the
     * dispatcher.
     */
    public final void exit(@NotNull Activity activity, @NotNull ExitCallback exitCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(exitCallback, "exitCallback");
        getDispatcher().onExit(activity, exitCallback);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPreCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        GCLog.Companion.i(logTag, "app onActivityCreated");
        int i = Build.VERSION.SDK_INT;
        activityCount++;
        if (dispatcherReady) {
            getDispatcher().onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (dispatcherReady) {
            getDispatcher().onActivityDestroyed(activity);
        }
        activityCount--;
        GCLog.Companion.i(logTag, Intrinsics.stringPlus("app onActivityDestroyed mActivityCount->", Integer.valueOf(activityCount)));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (dispatcherReady) {
            getDispatcher().onActivityPaused(activity);
        }
        int i = pausedCount + 1;
        pausedCount = i;
        GCLog.Companion.i(logTag, Intrinsics.stringPlus("app onActivityPaused paused->", Integer.valueOf(i)));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (dispatcherReady) {
            getDispatcher().onActivityResumed(activity);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        GCLog.Companion.i(logTag, Intrinsics.stringPlus("app onActivityStarted started->", Integer.valueOf(startedCount)));
        int i = startedCount;
        startedCount = i + 1;
        if (i == 0) {
            GCLog.Companion.i(logTag, "onActivityStarted app foreground");
            if (dispatcherReady) {
                getDispatcher().onActivityStarted(activity);
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        GCLog.Companion.i(logTag, Intrinsics.stringPlus("app onActivityStopped started->", Integer.valueOf(startedCount)));
        int i = startedCount - 1;
        startedCount = i;
        if (i == 0) {
            GCLog.Companion.i(logTag, "app onActivityStopped app is background");
            if (dispatcherReady) {
                getDispatcher().onActivityStopped(activity);
            }
        }
    }

    /**
     * Runs on a ThreadHelper worker, so an IllegalStateException from checkApplicationSet is
     * raised there, not in init's caller.
     */
    private static final void doInit(final AppParams params, int errorDialogStyle, boolean showErrorDialog, final APICallback callback, final long startTime, final String from) {
        Intrinsics.checkNotNullParameter(params, "$params");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(from, "");
        INSTANCE.checkApplicationSet();
        // Init does not wait for dispatcher setup: if it is still running or failed, the caller
        // gets SDK_LOAD_FAILED on the UI thread.
        if (!dispatcherReady) {
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    FallbackSdk.notifyInitFailure(callback, startTime);
                }
            });
            return;
        }
        antiAddictionCallback = params.antiAddictionCallback;
        // Resets the stored total time to 0 before startInit.
        GcSdkPreferences.INSTANCE.setInitSuccessTotalTime(0L);
        LoginStateTracker.INSTANCE.markInitStart("");
        // The keys are what startInit receives; sanBoxToken travels under "scan_box_token" and the
        // version code is a fixed constant.
        Bundle data = new Bundle();
        data.putBoolean("enableLog", params.enableLog);
        data.putInt("dialogStyle", params.dialogStyle);
        data.putString("appId", params.appId);
        data.putString("cpCloudUrl", params.cpCloudUrl);
        data.putString("scan_box_token", params.sanBoxToken);
        data.putInt("sdkVersionCode", 20009301);
        data.putBoolean("isProfile", params.isNeedProfile);
        // Both outcomes report first on the calling thread, then move to the UI thread for the
        // dispatcher and user callbacks.
        INSTANCE.getDispatcher().startInit(data, errorDialogStyle, showErrorDialog, new APICallback() {
            // initSuccess is told before the caller's callback runs.
            private static final void handleInitSuccess(APICallback callback2, String data2) {
                Intrinsics.checkNotNullParameter(callback2, "$callback");
                FallbackSdk.INSTANCE.getDispatcher().initSuccess();
                callback2.onSuccess(data2);
            }

            // A REMOVE_ACCOUNT failure with auto-connect on starts init again through the short
            // overload, so dialog style 0 and showErrorDialog false apply whatever the first call
            // passed; each such failure queues another attempt.
            private static final void handleInitFailure(final int code, final AppParams params, final String from, final APICallback callback, final String msg) {
                Intrinsics.checkNotNullParameter(params, "$params");
                Intrinsics.checkNotNullParameter(from, "");
                Intrinsics.checkNotNullParameter(callback, "$callback");
                // A removed account with auto-connect on starts init again.
                if (code == ErrorCode.REMOVE_ACCOUNT.getCode() && FallbackSdk.INSTANCE.getDispatcher().isAutoConnect()) {
                    GCLog.Companion.i("sdkInit", Intrinsics.stringPlus("startInit onFailure init time=", Boolean.valueOf(FallbackSdk.INSTANCE.getDispatcher().isAutoConnect())));
                    FallbackSdk.INSTANCE.init(params, from, callback);
                } else {
                    FallbackSdk.INSTANCE.getDispatcher().initFailure();
                    callback.onFailure(code, msg);
                }
            }

            @Override // com.hihonor.gamecenter.gcjointsdk.APICallback
            public void onSuccess(@Nullable final String data2) {
                if (!AppInfoUtils.INSTANCE.isReportDisabled()) {
                    GCLog.Companion.i("sdkInit", Intrinsics.stringPlus("startInit onSuccess init time=", Long.valueOf(GcSdkPreferences.INSTANCE.getInitSuccessTotalTime())));
                    LoginStateTracker.INSTANCE.reportInitResult(FallbackSdk.isInitFailed() ? "2" : "1", "13", GcSdkPreferences.INSTANCE.getInitSuccessTotalTime(), 0, "");
                    LoginStateTracker.INSTANCE.reportInitResult(FallbackSdk.isInitFailed() ? "2" : "1", "11", System.currentTimeMillis() - startTime, 0, "");
                    LoginStateTracker.INSTANCE.reportInitCode(0, "");
                }
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        handleInitSuccess(callback, data2);
                    }
                });
            }

            @Override // com.hihonor.gamecenter.gcjointsdk.APICallback
            public void onFailure(final int code, @Nullable final String msg) {
                GCLog.Companion.i("sdkInit", "startInit onFailure ");
                if (!AppInfoUtils.INSTANCE.isReportDisabled()) {
                    GCLog.Companion.i("sdkInit", Intrinsics.stringPlus("startInit onSuccess init time=", Long.valueOf(GcSdkPreferences.INSTANCE.getInitSuccessTotalTime())));
                    LoginStateTracker.INSTANCE.reportInitCode(code, msg);
                    LoginStateTracker.INSTANCE.reportInitResult(FallbackSdk.isInitFailed() ? "" : "", "", System.currentTimeMillis() - startTime, code, msg);
                }
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        handleInitFailure(code, params, from, callback, msg);
                    }
                });
            }
        });
    }

    /**
     * Runs on the UI thread; tests the field so initFailure is sent only when a dispatcher object
     * exists, then the caller gets SDK_LOAD_FAILED and the duration is reported.
     */
    private static final void notifyInitFailure(APICallback callback, long startTime) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        if (dispatcher != null) {
            INSTANCE.getDispatcher().initFailure();
        }
        callback.onFailure(ErrorCode.SDK_LOAD_FAILED.getCode(), ErrorCode.SDK_LOAD_FAILED.getMessage());
        LoginStateTracker.INSTANCE.reportInitResult("", "", System.currentTimeMillis() - startTime, ErrorCode.SDK_LOAD_FAILED.getCode(), ErrorCode.SDK_LOAD_FAILED.getMessage());
    }

    /**
     * Returns false only if construction, getDispatcher or setEventListener throws; after
     * dispatcherReady is set, errors in replay or registration are logged and true is still
     * returned, so no fallback follows.
     */
    private final boolean initPlugInDispatcher(InitErrorHolder initErrorHolder) {
        boolean succeeded = true;
        try {
            setDispatcher(new GCJointDispatcher(AppTraces.INSTANCE.getApplication()));
            if (getDispatcher() == null) {
                if (initErrorHolder != null) {
                    initErrorHolder.setErrorCode(1801);
                }
                return false;
            }
            getDispatcher().setEventListener(this);
            // dispatcherReady is set only after setEventListener succeeds; from this write on,
            // lifecycle callbacks forward directly.
            dispatcherReady = true;
        } catch (Throwable e) {
            succeeded = false;
            Log.e(logTag, Intrinsics.stringPlus("init PlugIn Dispatcher error:", e));
            return succeeded;
        }
        // The dispatcher is usable from here on, so later errors are only logged.
        try {
            // Replay must follow the ready flag: an event buffered before it is sent here, and one
            // buffered just after is caught by the listener's re-check.
            replayLifecycleEvent();
            DispatcherRegistry.getInstance().register(getDispatcher());
        } catch (Throwable e) {
            Log.e(logTag, Intrinsics.stringPlus("init PlugIn Dispatcher error:", e));
        }
        return succeeded;
    }

    /**
     * Read by the init result reports to pick status "2" or "1".
     */
    public static final boolean isInitFailed() {
        return initFailed;
    }

    /**
     * Read by the game lifecycle listener to choose between forwarding and buffering.
     */
    public static final boolean isDispatcherReady() {
        return dispatcherReady;
    }

    /**
     * The start time is taken on the calling thread so the reported duration includes queue wait.
     */
    private final void scheduleLocalInit() {
        final long currentTimeMillis = System.currentTimeMillis();
        ThreadHelper.INSTANCE.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                FallbackSdk.initWithTiming(currentTimeMillis);
            }
        });
    }

    /**
     * Both outcomes are reported with phase "10"; success clears initFailed, failure sets it and
     * tries initLocalDispatcher.
     */
    private static final void initWithTiming(long startTime) {
        InitErrorHolder initErrorHolder = new InitErrorHolder();
        boolean succeeded = false;
        try {
            succeeded = INSTANCE.initPlugInDispatcher(initErrorHolder);
        } catch (Throwable unused) {
        }
        if (succeeded) {
            initFailed = false;
            SdkEventReporter.INSTANCE.report("", new LinkedHashMap<>(), true);
            LoginStateTracker.INSTANCE.reportInitResult("1", "10", System.currentTimeMillis() - startTime, 0, "");
            return;
        }
        // Fall back to a local dispatcher when the plug-in one could not be set up.
        initFailed = true;
        Map<String, String> errorInfo = new LinkedHashMap<>();
        // Error code from the holder, as a string; it stays at the holder's default unless
        // initPlugInDispatcher set one.
        errorInfo.put("error_code", String.valueOf(initErrorHolder.getErrorCode()));
        SdkEventReporter.INSTANCE.report("", errorInfo, true);
        INSTANCE.initLocalDispatcher();
        LoginStateTracker.INSTANCE.reportInitResult("2", "10", System.currentTimeMillis() - startTime, 0, "");
    }

    /**
     * Builds another GCJointDispatcher the same way; a throw before dispatcherReady is set leaves
     * it false, so later init calls end with SDK_LOAD_FAILED.
     */
    private final void initLocalDispatcher() {
        Throwable error = null;
        try {
            INSTANCE.setDispatcher(new GCJointDispatcher(AppTraces.INSTANCE.getApplication()));
            GCLog.Companion.e(INSTANCE.getLogTag(), Intrinsics.stringPlus("init local dispatcher", INSTANCE.getDispatcher()));
            INSTANCE.getDispatcher().setEventListener(this);
            dispatcherReady = true;
            INSTANCE.replayLifecycleEvent();
            DispatcherRegistry.getInstance().register(INSTANCE.getDispatcher());
        } catch (Throwable e) {
            error = e;
        }
        if (error == null) {
            return;
        }
        GCLog.Companion.e(INSTANCE.getLogTag(), Intrinsics.stringPlus("init local dispatcher error:", error));
    }

    /**
     * Guard for public entry points and doInit, which need setApplication's process check and
     * listener setup to have run.
     */
    private final void checkApplicationSet() {
        if (!applicationAttached) {
            throw new IllegalStateException("please call this method after setApplication".toString());
        }
    }

    // Sends the lifecycle event that arrived before the dispatcher was ready.
    private final synchronized void replayLifecycleEvent() {
        // Synchronized so the ready path and a listener re-check cannot replay at once; the flag
        // is cleared only after a successful send, so a throwing dispatcher leaves the event
        // pending.
        if (lifecycleReplayPending) {
            String event = pendingLifecycleEvent;
            if (Intrinsics.areEqual(event, lifecycleResume)) {
                getDispatcher().onGameResume();
                lifecycleReplayPending = false;
            } else if (Intrinsics.areEqual(event, lifecyclePause)) {
                getDispatcher().onGamePause();
                lifecycleReplayPending = false;
            } else if (Intrinsics.areEqual(event, lifecycleStop)) {
                getDispatcher().onGameStop();
                lifecycleReplayPending = false;
            }
            // Logged whenever a replay is pending, including a destroy that sent nothing.
            GCLog.Companion.d(logTag, Intrinsics.stringPlus("repeat lifecycle: ", pendingLifecycleEvent));
        }
    }

    /**
     * Same field test as showQuickPayVipHint: a missing dispatcher gets a throwaway one instead of
     * an exception.
     */
    private final void showNotPayToast() {
        if (dispatcher != null) {
            getDispatcher().showNotPayToast();
        } else {
            new GCJointDispatcher(AppTraces.INSTANCE.getApplication()).showNotPayToast();
        }
    }

    /**
     * Moves both outcomes onto the UI thread, whatever thread the dispatcher answers on.
     */
    public static final class MainThreadApiCallback implements APICallback {
        private final APICallback delegate;

        MainThreadApiCallback(APICallback callback) {
            this.delegate = callback;
        }

        @Override // com.hihonor.gamecenter.gcjointsdk.APICallback
        public void onSuccess(@Nullable final String data) {
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    MainThreadApiCallback.invokeSuccess(delegate, data);
                }
            });
        }

        @Override // com.hihonor.gamecenter.gcjointsdk.APICallback
        public void onFailure(final int code, @Nullable final String msg) {
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    MainThreadApiCallback.invokeFailure(delegate, code, msg);
                }
            });
        }

        /**
         * Static helper called from the posted runnable; rejects a null delegate.
         */
        private static final void invokeSuccess(APICallback callback, String data) {
            Intrinsics.checkNotNullParameter(callback, "$callback");
            callback.onSuccess(data);
        }

        private static final void invokeFailure(APICallback callback, int code, String msg) {
            Intrinsics.checkNotNullParameter(callback, "$callback");
            callback.onFailure(code, msg);
        }
    }

    /**
     * On success the VIP hint is shown first, then the caller is told, then the payment is
     * reported; the caller's callback may be null.
     */
    public static final class LoggingQuickPayCallback implements IapClient.QuickPayCallback {
        private final IapClient.QuickPayCallback delegate;

        LoggingQuickPayCallback(IapClient.QuickPayCallback callback) {
            this.delegate = callback;
        }

        @Override // com.hihonor.iap.sdk.IapClient.QuickPayCallback
        public void onSuccess(@NotNull PurchaseResultInfo purchaseResultInfo, @NotNull PurchaseProductInfo productInfo) {
            Intrinsics.checkNotNullParameter(purchaseResultInfo, "purchaseResultInfo");
            Intrinsics.checkNotNullParameter(productInfo, "productInfo");
            FallbackSdk.dispatchQuickPayVipHint(FallbackSdk.INSTANCE, productInfo.getOrderId(), Boolean.valueOf(productInfo.isSandbox()));
            IapClient.QuickPayCallback quickPayCallback = this.delegate;
            if (quickPayCallback != null) {
                quickPayCallback.onSuccess(purchaseResultInfo, productInfo);
            }
            LoginStateTracker loginStateTracker = LoginStateTracker.INSTANCE;
            String price = productInfo.getPrice();
            // These checks throw if the product info lacks a price, order id or pay money, after
            // the caller has already been told of success.
            Intrinsics.checkNotNullExpressionValue(price, "productInfo?.price");
            String orderId = productInfo.getOrderId();
            Intrinsics.checkNotNullExpressionValue(orderId, "productInfo?.orderId");
            String payMoney = productInfo.getPayMoney();
            Intrinsics.checkNotNullExpressionValue(payMoney, "productInfo?.payMoney");
            loginStateTracker.reportPayResult("0", price, orderId, payMoney, productInfo.getPurchaseTime());
        }

        @Override // com.hihonor.iap.sdk.IapClient.QuickPayCallback
        public void onFail(@Nullable ApiException e) {
            IapClient.QuickPayCallback quickPayCallback = this.delegate;
            if (quickPayCallback != null) {
                quickPayCallback.onFail(e);
            }
            // A null exception is reported as the string "null", since String.valueOf gets a null
            // Integer.
            LoginStateTracker.INSTANCE.reportPayResult(String.valueOf(e == null ? null : Integer.valueOf(e.errorCode)), "", "", "", 0L);
        }
    }

    /**
     * Same steps as LoggingQuickPayCallback; quickPayWithPrice uses it instead.
     */
    public static final class ReportingQuickPayCallback implements IapClient.QuickPayCallback {
        private final IapClient.QuickPayCallback delegate;

        ReportingQuickPayCallback(IapClient.QuickPayCallback callback) {
            this.delegate = callback;
        }

        @Override // com.hihonor.iap.sdk.IapClient.QuickPayCallback
        public void onSuccess(@NotNull PurchaseResultInfo purchaseResultInfo, @NotNull PurchaseProductInfo productInfo) {
            Intrinsics.checkNotNullParameter(purchaseResultInfo, "purchaseResultInfo");
            Intrinsics.checkNotNullParameter(productInfo, "productInfo");
            FallbackSdk.dispatchQuickPayVipHint(FallbackSdk.INSTANCE, productInfo.getOrderId(), Boolean.valueOf(productInfo.isSandbox()));
            IapClient.QuickPayCallback quickPayCallback = this.delegate;
            if (quickPayCallback != null) {
                quickPayCallback.onSuccess(purchaseResultInfo, productInfo);
            }
            LoginStateTracker loginStateTracker = LoginStateTracker.INSTANCE;
            String price = productInfo.getPrice();
            Intrinsics.checkNotNullExpressionValue(price, "productInfo?.price");
            String orderId = productInfo.getOrderId();
            Intrinsics.checkNotNullExpressionValue(orderId, "productInfo?.orderId");
            String payMoney = productInfo.getPayMoney();
            Intrinsics.checkNotNullExpressionValue(payMoney, "productInfo?.payMoney");
            loginStateTracker.reportPayResult("0", price, orderId, payMoney, productInfo.getPurchaseTime());
        }

        @Override // com.hihonor.iap.sdk.IapClient.QuickPayCallback
        public void onFail(@Nullable ApiException e) {
            IapClient.QuickPayCallback quickPayCallback = this.delegate;
            if (quickPayCallback != null) {
                quickPayCallback.onFail(e);
            }
            // Same failure report as LoggingQuickPayCallback: a null exception becomes "null" with
            // empty price fields and time 0.
            LoginStateTracker.INSTANCE.reportPayResult(String.valueOf(e == null ? null : Integer.valueOf(e.errorCode)), "", "", "", 0L);
        }
    }
}
