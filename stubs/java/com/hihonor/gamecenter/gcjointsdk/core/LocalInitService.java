package com.hihonor.gamecenter.gcjointsdk.core;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.AppInfoUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.GcSdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ServiceRegistry;
import com.hihonor.gamecenter.service.account.api.AccountCallback;
import com.hihonor.gamecenter.service.account.api.AccountService;
import com.hihonor.gamecenter.service.init.api.InitService;
import com.hihonor.gamecenter.service.init.model.InitConfig;
import com.hihonor.iap.sdk.Iap;

import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for the core plug-in's cloud init, which the game-service app supplies on a phone. It
 * checks the settings it is given instead of asking a server: an app id is required. Like the
 * server's init answer, it hands over the game's cloud config: the floating layer allowed for the
 * app that initialized, and the overlay switch on. It records how long init took and, once the SDK
 * reports success, that init is done.
 */
public final class LocalInitService implements InitService {
    public static final int CODE_NO_APP_ID = 3001;

    @Override
    public void startInit(@NotNull InitConfig config, int mode, boolean flag, @NotNull APICallback callback) {
        long start = System.currentTimeMillis();
        if (config.getAppId().isEmpty()) {
            callback.onFailure(CODE_NO_APP_ID, "appId is empty");
            return;
        }
        GcSdkPreferences.INSTANCE.setFloatingLayerAppList(AppInfoUtils.INSTANCE.getPackageName());
        GcSdkPreferences.INSTANCE.setOverlayEnabled(true);
        Iap.sSandbox = !config.getSandboxToken().isEmpty();
        GcSdkPreferences.INSTANCE.setInitSuccessTotalTime(System.currentTimeMillis() - start);
        // Answers with the settings it accepted and the mode it runs in.
        JsonObject answer = new Gson().toJsonTree(config).getAsJsonObject();
        answer.addProperty("mode", mode);
        callback.onSuccess(answer.toString());
    }

    // The dispatcher reads this flag as "init done" and counts activity starts and resumes only
    // while it is set. With auto sign-in on (the dispatcher's isAutoConnect), the player is then
    // signed in, as the game-service app's init answers with the signed-in account.
    @Override
    public void onInitSuccess() {
        GcSdkPreferences.INSTANCE.setUpdateDialogShown(true);
        AccountService accounts = ServiceRegistry.Companion.get(AccountService.class);
        if (GcSdkPreferences.INSTANCE.isAutoLoginEnabled() && !accounts.isLogin()) {
            accounts.login(new AccountCallback() {
                @Override
                public void onSuccess(@NotNull String message) {
                    GCLog.Companion.i("LocalInitService", "signed in " + message);
                }

                @Override
                public void onFailure(int code, @NotNull String message) {
                    GCLog.Companion.i("LocalInitService", "sign-in failed " + code);
                }
            });
        }
    }

    @Override
    public void onInitFailure() {
        GcSdkPreferences.INSTANCE.setUpdateDialogShown(false);
    }
}
