/*
 * Checks the game's activity before answering the game-service app's activity request. A missing
 * or finishing activity gets an immediate failure Response; otherwise the work passes to
 * ActivityResultLambda, built from the same callback and request.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler;

import android.app.Activity;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageBooleanBean;
import com.hihonor.gamecenter.gamesdk.sdk.api.RequestDispatcher.ActivityResultCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Answers the game-service app's "activity" request: success once the game's activity is there,
 * a failure with a false message when the call has none or it is finishing.
 */
public final class ActivityRequestHandler {
    @NotNull
    public static final ActivityRequestHandler INSTANCE = new ActivityRequestHandler();

    private ActivityRequestHandler() {
    }

    public final void handle(@NotNull Request request, @Nullable Activity activity,
        @NotNull ActivityResultCallback callback) {
        // A finishing activity is treated like none, so no work starts on an activity about to
        // close.
        if (activity == null || activity.isFinishing()) {
            // The failure carries GAME_STATE_FAILED with the text "no activity" and a false
            // MessageBooleanBean, tied to the incoming request.
            callback.onResponse(new Response(request,
                new ApiException(ErrorCode.GAME_STATE_FAILED.getCode(), "no activity"),
                new MessageBooleanBean(false), null, 8, null));
            return;
        }
        new ActivityResultLambda(callback, request).invoke(activity);
    }
}
