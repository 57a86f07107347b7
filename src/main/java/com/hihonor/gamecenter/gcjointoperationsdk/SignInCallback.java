/*
 * Bridges AccountSignIn's success to the game's SignInListener, storing the openId in
 * GcSdkPreferences on the way.
 */
package com.hihonor.gamecenter.gcjointoperationsdk;

import com.hihonor.gamecenter.gcjointoperationsdk.account.AccountSignIn;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.SignInListener;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.GcSdkPreferences;

import org.jetbrains.annotations.NotNull;

/**
 * Stores the signed-in openId and hands it to the game's listener.
 */
public final class SignInCallback implements AccountSignIn.Callback {
    final SignInListener listener;

    SignInCallback(SignInListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(@NotNull String openId) {
        // Stored before the listener runs, so code the listener calls already reads the new
        // openId.
        GcSdkPreferences.INSTANCE.setOpenId(openId);
        this.listener.onSuccess(openId);
    }
}
