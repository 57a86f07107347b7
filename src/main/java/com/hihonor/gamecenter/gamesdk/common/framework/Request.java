/*
 * Immutable pair of method name and JSON body, converted to and from a Bundle under the keys
 * "method" and "body".
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

/**
 * One call between the SDK and the game-service app: its method name and its JSON body, carried in
 * a Message's Bundle.
 */
public final class Request {
    @NotNull
    private final String method;
    @NotNull
    private final String body;

    public Request(@NotNull String method, @NotNull String body) {
        this.method = method;
        this.body = body;
    }

    @NotNull
    public final String getMethod() {
        return this.method;
    }

    /**
     * Response.toBundle starts from this Bundle, so an answer carries its request's method and
     * body back.
     */
    @NotNull
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("method", this.method);
        bundle.putString("body", this.body);
        return bundle;
    }

    @NotNull
    public static Request fromBundle(@NotNull Bundle bundle) {
        // A missing key gives an empty string, not null, so the fields stay non-null.
        return new Request(bundle.getString("method", ""), bundle.getString("body", ""));
    }
}
