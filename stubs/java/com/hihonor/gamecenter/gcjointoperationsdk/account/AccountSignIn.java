package com.hihonor.gamecenter.gcjointoperationsdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for the entry of the account sign-in service, which this project does not have. It
 * signs in silently with a local account: an openId made once and kept in the stand-in's own
 * preference file, answered at once on the caller's thread.
 */
public final class AccountSignIn {
    @NotNull
    public static final AccountSignIn INSTANCE = new AccountSignIn();

    public interface Callback {
        void onSuccess(@NotNull String openId);
    }

    private AccountSignIn() {
    }

    public final void signIn(@NotNull Activity activity, @NotNull Callback callback) {
        SharedPreferences sp = activity.getSharedPreferences("account_sign_in_stand_in", Context.MODE_PRIVATE);
        String openId = sp.getString("open_id", "");
        if (openId.isEmpty()) {
            openId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("open_id", openId).apply();
        }
        callback.onSuccess(openId);
    }
}
