/*
 * Account operations a service implementation must provide: setup hooks, foreground and background
 * notices, the sign-in check, sign-in, sign-out, game-data reporting and an event listener.
 * Results come back through AccountCallback or APICallback rather than return values, except
 * isLogin. An instance is obtained through ServiceRegistry.
 */
package com.hihonor.gamecenter.service.account.api;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;

import org.jetbrains.annotations.NotNull;

/**
 * The core plug-in's account service: sign-in state, sign-in and sign-out, and the player's game
 * data. A successful sign-in stores the union token in GcSdkPreferences.
 */
public interface AccountService {
    void init();

    void prepare();

    void onForeground();

    void onBackground();

    boolean isLogin();

    void login(@NotNull AccountCallback callback);

    void logout(@NotNull Activity activity, @NotNull AccountCallback callback);

    void reportUserGameInfoData(@NotNull UserGameInfoParam params, @NotNull APICallback callback);

    void setEventListener(@NotNull OnDispatcherListener listener);
}
