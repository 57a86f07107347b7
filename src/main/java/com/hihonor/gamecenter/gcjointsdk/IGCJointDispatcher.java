/*
 * Declares the full set of calls a dispatcher must answer: init, account, payment hints, reporting
 * and lifecycle. The interface itself fixes no state and no call order.
 */
package com.hihonor.gamecenter.gcjointsdk;

import android.app.Activity;
import android.os.Bundle;

import com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;

import java.text.ParseException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The dispatcher that FallbackSdk drives: SDK calls, game lifecycle events and the activity
 * lifecycle callbacks it forwards.
 */
public interface IGCJointDispatcher {
    void initFailure();

    void initSuccess();

    boolean isAutoConnect();

    boolean isLoginState();

    /**
     * Declares a checked ParseException, so every caller must catch it or pass it on.
     */
    int login(@NotNull Activity activity, @NotNull APICallback listener) throws ParseException;

    void logout(@NotNull Activity activity, @NotNull APICallback listener);

    void onActivityCreated(@NotNull Activity activity, @Nullable Bundle bundle);

    void onActivityDestroyed(@NotNull Activity activity);

    void onActivityPaused(@NotNull Activity activity);

    void onActivityResumed(@NotNull Activity activity);

    void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState);

    void onActivityStarted(@NotNull Activity activity);

    void onActivityStopped(@NotNull Activity activity);

    void onExit(@NotNull Activity activity, @NotNull ExitCallback exitCallback);

    void onGameDestroy();

    void onGamePause();

    void onGameResume();

    void onGameStop();

    void quickPayVipHint(@Nullable String hint);

    /**
     * Both overloads take a nullable hint, and this one also takes a nullable Boolean, so
     * implementations must accept null for either.
     */
    void quickPayVipHint(@Nullable String hint, @Nullable Boolean visible);

    void reportUserGameInfoData(@NotNull UserGameInfoParam params, @NotNull APICallback callback);

    /**
     * Takes one listener; OnDispatcherListener has only onAntiAddiction.
     */
    void setEventListener(@NotNull OnDispatcherListener listener);

    void showNotPayToast();

    /**
     * Adds an int mode and a boolean flag to the Bundle and callback that the other overload
     * takes.
     */
    void startInit(@NotNull Bundle bundle, int mode, boolean flag, @NotNull APICallback callback);

    void startInit(@NotNull Bundle params, @NotNull APICallback callback);
}
