/*
 * Adapts the account service's AccountCallback to the SDK's APICallback for login.
 */
package com.hihonor.gamecenter.core;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.service.account.api.AccountCallback;

import org.jetbrains.annotations.NotNull;

/**
 * Passes both the login failure and the success message to the caller unchanged.
 */
public final class LoginCallback implements AccountCallback {
    /**
     * Every result goes straight to this callback on the thread the account service calls from; no
     * state is kept between calls.
     */
    final APICallback callback;

    LoginCallback(APICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, @NotNull String message) {
        this.callback.onFailure(code, message);
    }

    @Override
    public void onSuccess(@NotNull String message) {
        this.callback.onSuccess(message);
    }
}
