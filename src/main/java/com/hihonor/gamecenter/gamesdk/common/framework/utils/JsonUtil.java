/*
 * One shared Gson instance, which is thread-safe, behind a singleton for writing and reading the
 * beans.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * JSON for the service path's beans, handed on to Gson.
 */
public final class JsonUtil {
    @NotNull
    public static final JsonUtil INSTANCE = new JsonUtil();
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    @NotNull
    public final String toJson(@Nullable Object value) {
        return GSON.toJson(value);
    }

    /**
     * The value that json holds, or null when json is not valid for the type.
     */
    @Nullable
    public final <T> T parse(@Nullable String json, @NotNull Class<T> type) {
        // JsonSyntaxException extends JsonParseException, so malformed text also yields null; a
        // null or empty json gives null from Gson without throwing.
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
