/*
 * Turns a session value into Base64 of its UTF-8 bytes on one line; null and empty give an empty
 * string.
 */
package com.hihonor.gamecenter.gamesdk.sdk.account;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Encodes session values for the init request as Base64 of their UTF-8 bytes.
 */
public final class ParamCodec {
    @NotNull
    public static final ParamCodec INSTANCE = new ParamCodec();

    private ParamCodec() {
    }

    @NotNull
    public final String encode(@Nullable String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        // NO_WRAP keeps the result free of line breaks, so "ab" becomes "YWI=".
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
