/*
 * Binds a Request to its outcome, an ApiException whose code 0 means success, plus the data as
 * JSON. toBundle writes the request keys plus "code", "message" and "data"; fromBundle reads them
 * back against the Request the caller already holds.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import android.os.Bundle;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The answer to a Request: its result code and message and its data as JSON, which is what
 * travels in the Message's Bundle.
 */
public final class Response {
    @NotNull
    private final Request request;
    @NotNull
    private final ApiException apiException;
    @NotNull
    private final String json;

    public Response(@NotNull Request request, @NotNull ApiException apiException, @NotNull String json) {
        this.request = request;
        this.apiException = apiException;
        this.json = json;
    }

    /**
     * Kotlin default-argument constructor: bit 8 leaves json at its default, the JSON of data.
     */
    public Response(Request request, ApiException apiException, @Nullable Object data, String json, int mask,
        DefaultConstructorMarker marker) {
        // Only bit 8 is checked: mask 8 gives toJson(data) and drops json, while mask 0 keeps json
        // as given and ignores data.
        this(request, apiException, (mask & 8) != 0 ? JsonUtil.INSTANCE.toJson(data) : json);
    }

    @NotNull
    public final Request getRequest() {
        return this.request;
    }

    @NotNull
    public final ApiException getApiException() {
        return this.apiException;
    }

    @NotNull
    public final String getJson() {
        return this.json;
    }

    public final boolean isSuccess() {
        // For example, fail() in EventDispatcher builds code 9001, so isSuccess is false and
        // callers take their failure branch.
        return this.apiException.getErrorCode() == 0;
    }

    @NotNull
    public final Bundle toBundle() {
        Bundle bundle = this.request.toBundle();
        bundle.putInt("code", this.apiException.getErrorCode());
        bundle.putString("message", this.apiException.getMessage());
        bundle.putString("data", this.json);
        return bundle;
    }

    /**
     * Reads the answer to request from a Message's Bundle.
     */
    @NotNull
    public static Response fromBundle(@NotNull Request request, @NotNull Bundle bundle) {
        // Bundle.getInt gives 0 for a missing key, so a Bundle without "code" reads as success.
        return new Response(request, new ApiException(bundle.getInt("code"), bundle.getString("message", "")),
            bundle.getString("data", ""));
    }
}
