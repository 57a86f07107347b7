/*
 * Adapts AccountCallback to APICallback for logout; only code in this package can build one, since
 * the constructor is package-private.
 */
package com.hihonor.gamecenter.core;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.service.account.api.AccountCallback;

import org.jetbrains.annotations.NotNull;

/**
 * Passes logout failures through unchanged, but replaces the success message.
 */
public final class LogoutCallback implements AccountCallback {
    final APICallback callback;

    /**
     * Stored without a check, so a null callback would throw NullPointerException at the first
     * result.
     */
    LogoutCallback(APICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, @NotNull String message) {
        this.callback.onFailure(code, message);
    }

    @Override
    public void onSuccess(@NotNull String message) {
        // The caller always receives an empty string on success, whatever the service sent.
        this.callback.onSuccess("");
    }
}
