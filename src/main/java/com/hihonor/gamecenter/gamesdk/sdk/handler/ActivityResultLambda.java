/*
 * Adapts a one-argument Kotlin function so it can answer a request dispatcher's activity-result
 * callback. When it is invoked with an activity, it checks that the activity is not null and
 * otherwise ignores it, then reports success for the request captured at construction.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler;

import android.app.Activity;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageBooleanBean;
import com.hihonor.gamecenter.gamesdk.sdk.api.RequestDispatcher.ActivityResultCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ActivityResultLambda extends Lambda implements Function1 {
    final ActivityResultCallback callback;
    final Request request;

    ActivityResultLambda(ActivityResultCallback activityResultCallback, Request request) {
        super(1);
        this.callback = activityResultCallback;
        this.request = request;
    }

    @Override
    public Object invoke(Object o) {
        // The generic entry point casts its argument to Activity, so any other type throws
        // ClassCastException. It returns Unit to meet the Function1 contract.
        invoke((Activity) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "it");
        // The response pairs the captured request with the shared success result and a payload of
        // true.
        this.callback.onResponse(new Response(this.request, ApiException.Companion.getSUCCESS_RESULT(), new MessageBooleanBean(true), null, 8, null));
    }
}
