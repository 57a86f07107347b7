/*
 * Callback pair for the outcome of a sign-in.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.listener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Result of syncAccountInfo: the signed-in account's openId, or an error code and message.
 */
public interface SignInListener {
    void onSuccess(@NotNull String openId);

    /**
     * The message may be null; the code is always given.
     */
    void onError(int code, @Nullable String message);
}
