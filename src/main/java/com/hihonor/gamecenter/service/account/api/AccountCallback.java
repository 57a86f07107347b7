/*
 * Two-way outcome of an account action: a message on success, or an int code with a message on
 * failure.
 */
package com.hihonor.gamecenter.service.account.api;

import org.jetbrains.annotations.NotNull;

/**
 * Result of a sign-in or sign-out.
 */
public interface AccountCallback {
    void onSuccess(@NotNull String message);

    void onFailure(int code, @NotNull String message);
}
