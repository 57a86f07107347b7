/*
 * Connects a host app's activity lifecycle and game calls to game center services looked up
 * through ServiceRegistry. Activity callbacks update counters. Together with the shared
 * isUpdateDialogShown preference, these counters decide when the listener hears that the app went
 * to the background or came back, and that listener then notifies AccountService. Game pause,
 * resume, stop and destroy calls become lifecycle events for JointOperationService, gated by
 * AppTraces counts. Login, logout, exit, pay, init and reporting calls are forwarded to the
 * matching service. The constructor initialises AccountService, starts report tracking and
 * installs this object as the run-type listener.
 */
package com.hihonor.gamecenter.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.report.ReportTracker;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.AppInfoUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.GcSdkPreferences;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.ListParser;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.IGCJointDispatcher;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;
import com.hihonor.gamecenter.gcjointsdk.utils.ServiceRegistry;
import com.hihonor.gamecenter.service.account.api.AccountService;
import com.hihonor.gamecenter.service.exit.api.ExitService;
import com.hihonor.gamecenter.service.init.api.InitService;
import com.hihonor.gamecenter.service.init.model.InitConfig;
import com.hihonor.gamecenter.service.pay.api.PayService;

import java.text.ParseException;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint("LongLogTag")
@Keep
public final class GCJointDispatcher implements GcSdkRunType, IGCJointDispatcher {
    /**
     * Number of destroyed activities other than the back activity; beyond its accessors it is only
     * logged.
     */
    private int destoried;
    @NotNull
    private final String GCBACKACTIVITY_NAME;
    /**
     * Receives background and foreground transitions. The constructor sets it to this object, so
     * those transitions run this class's own backGround and forceGround.
     */
    @Nullable
    private GcSdkRunType gcSdkRunTypeListener;
    /**
     * Read by onActivityResumed so that foreground is signalled only after a background period;
     * backGround sets it and forceGround clears it.
     */
    private boolean isBackGround;
    /**
     * paused and stopped grow by one on every callback, while resumed and started move only when
     * isUpdateDialogShown is true.
     */
    private int paused;
    private int resumed;
    private int started;
    private int stopped;
    @NotNull
    private final String TAG;
    @NotNull
    private Application context;

    public GCJointDispatcher(@NotNull Application context) {
        this.context = context;
        this.TAG = "GCJointDispatcher";
        this.GCBACKACTIVITY_NAME = "GCBackActivity";
        // Both counters start at 1 so the activity that is already running is counted. The first
        // stop counted (see onActivityStopped) brings started to 0 and reports background.
        this.resumed = 1;
        this.started = 1;
        this.isBackGround = true;
        // AccountService is initialised first because the forceGround call made by setGcSdkRunType
        // invokes its onForeground.
        ServiceRegistry.Companion.get(AccountService.class).init();
        ReportTracker.INSTANCE.start();
        // Registering itself calls forceGround at once, so the object leaves the constructor with
        // isBackGround false even though it was just set to true.
        setGcSdkRunType(this);
        Log.i(this.TAG, "resumed -> " + this.resumed + ",started -> " + this.started);
    }

    /**
     * Stores the listener, then immediately treats the app as being in the foreground by calling
     * its forceGround.
     */
    private final void setGcSdkRunType(GcSdkRunType gcSdkRunType) {
        this.gcSdkRunTypeListener = gcSdkRunType;
        GcSdkRunType currentListener = this.gcSdkRunTypeListener;
        if (currentListener != null) {
            currentListener.forceGround();
        }
    }

    /**
     * Runs when a counted stop brings started to exactly 0; the flag it sets lets the next
     * qualifying resume switch back to foreground.
     */
    @Override
    public void backGround() {
        GCLog.Companion.i(this.TAG, "current run is backGround");
        this.isBackGround = true;
        ServiceRegistry.Companion.get(AccountService.class).onBackground();
    }

    @Override
    public void forceGround() {
        GCLog.Companion.i(this.TAG, "current run is forceGround");
        this.isBackGround = false;
        ServiceRegistry.Companion.get(AccountService.class).onForeground();
    }

    @NotNull
    public final Application getContext() {
        return this.context;
    }

    public final int getDestoried() {
        return this.destoried;
    }

    @NotNull
    public final String getGCBACKACTIVITY_NAME() {
        return this.GCBACKACTIVITY_NAME;
    }

    public final int getPaused() {
        return this.paused;
    }

    public final int getResumed() {
        return this.resumed;
    }

    public final int getStarted() {
        return this.started;
    }

    public final int getStopped() {
        return this.stopped;
    }

    @NotNull
    public final String getTAG() {
        return this.TAG;
    }

    @Override
    public void initFailure() {
        ServiceRegistry.Companion.get(InitService.class).onInitFailure();
    }

    @Override
    public void initSuccess() {
        ServiceRegistry.Companion.get(InitService.class).onInitSuccess();
    }

    @Override
    public boolean isAutoConnect() {
        return GcSdkPreferences.INSTANCE.isAutoLoginEnabled();
    }

    /**
     * Asks AccountService directly, unlike isLoginState, which only reads stored preferences.
     */
    public final boolean isLogin() {
        return ServiceRegistry.Companion.get(AccountService.class).isLogin();
    }

    /**
     * A stored login retry count of 1 gives false, and 2 returns whether the game overlay is
     * shown. Any other count returns true only when the union token is non-empty; for example,
     * count 0 with token "abc" gives true, and count 0 with an empty token gives false.
     */
    @Override
    public boolean isLoginState() {
        int loginRetryCount = GcSdkPreferences.INSTANCE.getLoginRetryCount();
        boolean loggedIn = true;
        if (loginRetryCount == 1) {
            return false;
        }
        if (GcSdkPreferences.INSTANCE.getLoginRetryCount() == 2) {
            return GcSdkPreferences.INSTANCE.isGameOverlayShown();
        }
        if (GcSdkPreferences.INSTANCE.getUnionToken().length() <= 0) {
            loggedIn = false;
        }
        return loggedIn;
    }

    @Override
    public int login(@NotNull Activity activity, @NotNull APICallback listener) throws ParseException {
        ServiceRegistry.Companion.get(AccountService.class).login(new LoginCallback(listener));
        return 0;
    }

    @Override
    public void logout(@NotNull Activity activity, @NotNull APICallback listener) {
        ServiceRegistry.Companion.get(AccountService.class).logout(activity, new LogoutCallback(listener));
    }

    @Override
    public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle bundle) {
        GCLog.Companion.i(this.TAG, "onActivityCreated");
    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {
        // The SDK's own back activity is not counted
        if (!StringsKt.contains(activity.getClass().getName(), this.GCBACKACTIVITY_NAME, false)) {
            this.destoried++;
            GCLog.Companion.d(this.TAG, "onActivityDestroyed destoried -> " + this.destoried);
        }
    }

    @Override
    public void onActivityPaused(@NotNull Activity activity) {
        // Pauses take from resumed only while isUpdateDialogShown is true, as resumes add to it.
        this.paused++;
        if (GcSdkPreferences.INSTANCE.isUpdateDialogShown()) {
            this.resumed--;
        }
        GCLog.Companion.i(this.TAG, "onActivityPaused paused -> " + this.paused + ",resumed -> " + this.resumed);
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {
        if (GcSdkPreferences.INSTANCE.isUpdateDialogShown()) {
            this.resumed++;
        }
        GCLog.Companion.i(this.TAG, "onActivityResumed paused -> " + this.paused + ",resumed -> " + this.resumed + ",isBackGround -> " + this.isBackGround);
        // Worked case with the flag true: resumed starts at 1, a pause makes it 0 and the next
        // resume makes it 1 again. If backGround ran in between, forceGround fires here, but with
        // two activities resumed the count is 2 and nothing fires.
        if (this.resumed == 1 && this.isBackGround) {
            GcSdkRunType gcSdkRunType = this.gcSdkRunTypeListener;
            if (gcSdkRunType != null) {
                gcSdkRunType.forceGround();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        if (GcSdkPreferences.INSTANCE.isUpdateDialogShown()) {
            this.started++;
        }
        GCLog.Companion.i(this.TAG, "onActivityStarted started -> " + this.started + ",isInit -> " + GcSdkPreferences.INSTANCE.isUpdateDialogShown());
    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {
        // Example with the flag true: started is 1 after construction, and when the single
        // activity stops it becomes 0, so backGround runs. A second stop before any start takes it
        // to -1 and reports nothing.
        this.stopped++;
        // Stops take from started only while isUpdateDialogShown is true, as starts add to it.
        if (GcSdkPreferences.INSTANCE.isUpdateDialogShown()) {
            this.started--;
        }
        GCLog.Companion.i(this.TAG, "onActivityStopped stopped -> " + this.stopped + ",started -> " + this.started);
        // Only the transition to exactly 0 reports background.
        if (this.started == 0) {
            GCLog.Companion.i(this.TAG, "is background");
            GcSdkRunType gcSdkRunType = this.gcSdkRunTypeListener;
            if (gcSdkRunType != null) {
                gcSdkRunType.backGround();
            }
        }
    }

    @Override
    public void onExit(@NotNull Activity activity, @NotNull ExitCallback exitCallback) {
        ServiceRegistry.Companion.get(ExitService.class).onExit(activity, exitCallback);
    }

    /**
     * Reports destroy to JointOperationService every time; the foreground activity is only logged.
     */
    @Override
    public void onGameDestroy() {
        GCLog.Companion.d(this.TAG, "onGameDestroy -> " + AppTraces.INSTANCE.getForegroundActivity());
        JointOperationService.INSTANCE.onLifecycleChanged("LIFECYCLE_DESTROY");
    }

    /**
     * If at most one activity is tracked and the foreground one is finishing, destroy is reported
     * instead and the pause check is skipped. Otherwise pause is reported only when the AppTraces
     * started and paused counts are equal, for example 2 and 2.
     */
    @Override
    public void onGamePause() {
        GCLog.Companion.i(this.TAG, "onGamePause");
        if (AppTraces.INSTANCE.getActivityCount() <= 1) {
            Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
            if (foregroundActivity != null && foregroundActivity.isFinishing()) {
                GCLog.Companion.e(this.TAG, "app trend to be Destroyed");
                JointOperationService.INSTANCE.onLifecycleChanged("LIFECYCLE_DESTROY");
                return;
            }
        }
        if (AppTraces.INSTANCE.getStarted() == AppTraces.INSTANCE.getPaused()) {
            JointOperationService.INSTANCE.onLifecycleChanged("LIFECYCLE_PAUSE");
        }
    }

    /**
     * Resume is reported at once, while the floating-layer check waits for runOnVisible, which
     * supplies the activity to show the layer on.
     */
    @Override
    public void onGameResume() {
        GCLog.Companion.i(this.TAG, "onGameResume");
        JointOperationService.INSTANCE.onLifecycleChanged("LIFECYCLE_RESUME");
        JointOperationService.INSTANCE.runOnVisible((Function1<Activity, Unit>) activity -> {
            if (GcSdkPreferences.INSTANCE.isUpdateDialogShown()) {
                String packageName = AppInfoUtils.INSTANCE.getPackageName();
                ArrayList<String> list = ListParser.INSTANCE.parse(GcSdkPreferences.INSTANCE.getFloatingLayerAppList());
                GCLog.Companion.i(getTAG(), "onGameResume contains -> " + list.contains(packageName));
                GCLog.Companion.i(getTAG(), "onGameResume isSuitableVersionGameCenterInstall -> "
                        + AppInfoUtils.INSTANCE.isSuitableVersionGameCenterInstall());
                GCLog.Companion.i(getTAG(), "onGameResume getFloatingLayerRequestState -> "
                        + JointOperationService.INSTANCE.getFloatingLayerRequestState());
                // All four must hold: the flag, this package appearing in the parsed
                // floating-layer app list, a suitable game center install, and a request state of
                // TRUE. A null state fails the equals check, so no layer is shown.
                if (list.contains(packageName) && AppInfoUtils.INSTANCE.isSuitableVersionGameCenterInstall()
                        && Boolean.TRUE.equals(JointOperationService.INSTANCE.getFloatingLayerRequestState())) {
                    JointOperationService.INSTANCE.showFloatingLayer(activity);
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Stop is reported only when the AppTraces started and stopped counts match, so that every
     * started activity has also stopped.
     */
    @Override
    public void onGameStop() {
        GCLog.Companion.i(this.TAG, "onGameStop -> " + AppTraces.INSTANCE.getForegroundActivity());
        if (AppTraces.INSTANCE.getStarted() == AppTraces.INSTANCE.getStopped()) {
            GCLog.Companion.e(this.TAG, "onGameStop");
            JointOperationService.INSTANCE.onLifecycleChanged("LIFECYCLE_STOP");
        }
    }

    /**
     * The one-argument overload passes only the hint, and the two-argument one also passes
     * visible; both go straight to PayService.
     */
    @Override
    public void quickPayVipHint(@Nullable String hint) {
        ServiceRegistry.Companion.get(PayService.class).quickPayVipHint(hint);
    }

    @Override
    public void quickPayVipHint(@Nullable String hint, @Nullable Boolean visible) {
        ServiceRegistry.Companion.get(PayService.class).quickPayVipHint(hint, visible);
    }

    @Override
    public void reportUserGameInfoData(@NotNull UserGameInfoParam params, @NotNull APICallback callback) {
        ServiceRegistry.Companion.get(AccountService.class).reportUserGameInfoData(params, callback);
    }

    public final void setContext(@NotNull Application context) {
        this.context = context;
    }

    /**
     * These setters overwrite the counters directly and so change when transitions fire. For
     * example, setStarted(1) followed by one counted stop brings started to 0 and reports
     * background.
     */
    public final void setDestoried(int destoried) {
        this.destoried = destoried;
    }

    @Override
    public void setEventListener(@NotNull OnDispatcherListener listener) {
        ServiceRegistry.Companion.get(AccountService.class).setEventListener(listener);
    }

    public final void setPaused(int paused) {
        this.paused = paused;
    }

    public final void setResumed(int resumed) {
        this.resumed = resumed;
    }

    public final void setStarted(int started) {
        this.started = started;
    }

    public final void setStopped(int stopped) {
        this.stopped = stopped;
    }

    /**
     * Shows a short toast on the AppTraces application, with resources taken from AppTraces rather
     * than from this object's context field.
     */
    @Override
    public void showNotPayToast() {
        Resources resources = AppTraces.INSTANCE.getResources();
        // The string is looked up by name among the plugin's resources.
        String message = resources.getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_no_pay_by_no_login"));
        Toast.makeText(AppTraces.INSTANCE.getApplication(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds an InitConfig from bundle keys, each defaulting to false, 0 or an empty string when
     * absent. The sandbox token is read from the key scan_box_token.
     */
    @Override
    public void startInit(@NotNull Bundle bundle, int mode, boolean flag, @NotNull APICallback callback) {
        // Only modes 0..2 are accepted, anything else falls back to 0
        if (mode < 0 || mode > 2) {
            // For example, 3 or -1 becomes 0, while 2 passes through unchanged.
            mode = 0;
        }
        InitConfig config = new InitConfig();
        config.setEnableLog(bundle.getBoolean("enableLog", false));
        config.setDialogStyle(bundle.getInt("dialogStyle", 0));
        String appId = bundle.getString("appId", "");
        config.setAppId(appId);
        String cpCloudUrl = bundle.getString("cpCloudUrl", "");
        config.setCpCloudUrl(cpCloudUrl);
        String sandboxToken = bundle.getString("scan_box_token", "");
        config.setSandboxToken(sandboxToken);
        config.setSdkVersionCode(bundle.getInt("sdkVersionCode", 0));
        config.setProfile(bundle.getBoolean("isProfile", false));
        // On every call AccountService.prepare runs before InitService.startInit, which receives
        // the config, the clamped mode, flag and callback.
        ServiceRegistry.Companion.get(AccountService.class).prepare();
        ServiceRegistry.Companion.get(InitService.class).startInit(config, mode, flag, callback);
    }

    @Override
    public void startInit(@NotNull Bundle params, @NotNull APICallback callback) {
        // Delegates to the full overload with mode 0 and flag false.
        startInit(params, 0, false, callback);
    }
}
