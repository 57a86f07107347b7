package com.hihonor.gamecenter.gcjointsdk.core;

import android.app.Activity;

import com.google.gson.Gson;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.GcSdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.service.account.api.AccountCallback;
import com.hihonor.gamecenter.service.account.api.AccountService;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for the core plug-in's account service, which the game-service app supplies on a
 * phone. It signs in with a local account at once: a new openId and union token, kept in
 * GcSdkPreferences where the dispatcher reads the login state. Sign-out clears them. It keeps the
 * SDK's event listener for the anti-addiction push.
 */
public final class LocalAccountService implements AccountService {
    private OnDispatcherListener eventListener;

    @Override
    public void init() {
    }

    @Override
    public void prepare() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public boolean isLogin() {
        return GcSdkPreferences.INSTANCE.getUnionToken().length() > 0;
    }

    @Override
    public void login(@NotNull AccountCallback callback) {
        String openId = UUID.randomUUID().toString();
        GcSdkPreferences.INSTANCE.setOpenId(openId);
        GcSdkPreferences.INSTANCE.setUnionToken(UUID.randomUUID().toString());
        GcSdkPreferences.INSTANCE.setLoginState(true);
        callback.onSuccess("{\"openId\":\"" + openId + "\"}");
    }

    @Override
    public void logout(@NotNull Activity activity, @NotNull AccountCallback callback) {
        if (!isLogin()) {
            callback.onFailure(ErrorCode.GAME_STATE_NOT_LOGIN.getCode(), ErrorCode.GAME_STATE_NOT_LOGIN.getMessage());
            return;
        }
        String openId = GcSdkPreferences.INSTANCE.getOpenId();
        GcSdkPreferences.INSTANCE.setUnionToken("");
        GcSdkPreferences.INSTANCE.setOpenId("");
        GcSdkPreferences.INSTANCE.setLoginState(false);
        callback.onSuccess(openId);
    }

    /**
     * Takes the role data of a signed-in player and answers with the data it recorded.
     */
    @Override
    public void reportUserGameInfoData(@NotNull UserGameInfoParam params, @NotNull APICallback callback) {
        if (!isLogin()) {
            callback.onFailure(ErrorCode.GAME_STATE_NOT_LOGIN.getCode(), ErrorCode.GAME_STATE_NOT_LOGIN.getMessage());
            return;
        }
        callback.onSuccess(new Gson().toJson(params));
    }

    /**
     * Keeps the listener that the account service's pushes go to.
     */
    @Override
    public void setEventListener(@NotNull OnDispatcherListener listener) {
        eventListener = listener;
    }

    /**
     * Stands for the account service's anti-addiction push. The stand-in keeps no play-time rules,
     * so only a test's own call sends it.
     */
    public void pushAntiAddiction() {
        if (eventListener != null) {
            eventListener.onAntiAddiction();
        }
    }
}
