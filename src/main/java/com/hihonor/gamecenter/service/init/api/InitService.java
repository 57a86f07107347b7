/*
 * Init contract: startInit takes the settings, a mode and a flag, and replies through APICallback.
 * onInitSuccess and onInitFailure mark the result.
 */
package com.hihonor.gamecenter.service.init.api;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.service.init.model.InitConfig;

import org.jetbrains.annotations.NotNull;

/**
 * The core plug-in's init service: checks the game's settings and answers through the callback.
 */
public interface InitService {
    void startInit(@NotNull InitConfig config, int mode, boolean flag, @NotNull APICallback callback);

    void onInitSuccess();

    void onInitFailure();
}
