/*
 * Turns Base64 text back into a UTF-8 string in one stateless call.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;

/**
 * Decodes stored values kept as Base64 text (UTF-8). Empty text decodes to "".
 */
public final class StringCodec {
    @NotNull
    public static final StringCodec INSTANCE = new StringCodec();

    private StringCodec() {
    }

    @NotNull
    public final String decode(@NotNull String text) {
        // Base64.DEFAULT accepts line breaks in the input; text that is not valid Base64 makes
        // Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
