/*
 * Only a holder for the callback type; the private constructor keeps it from being created.
 */
package com.hihonor.gamecenter.gamesdk.sdk.api;

import com.hihonor.gamecenter.gamesdk.common.framework.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Requests the game-service app sends to the SDK while it answers one of the SDK's calls; the
 * handlers give their answer to an ActivityResultCallback, which carries it back.
 */
public final class RequestDispatcher {

    /**
     * Receives the Response that goes back to the game-service app.
     */
    public interface ActivityResultCallback {
        /**
         * Called with the finished Response, success or failure, that answers the game-service
         * app's request.
         */
        void onResponse(@NotNull Response response);
    }

    private RequestDispatcher() {
    }
}
