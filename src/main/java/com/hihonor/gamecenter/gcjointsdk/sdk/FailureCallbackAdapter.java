/*
 * Wraps an APICallback as a one-argument Kotlin function that initSdk hands to EventDispatcher for
 * the failure path.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.ThreadHelper;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Adapts an init failure to APICallback.onFailure on the UI thread, passing on the exception's
 * error code and message.
 */
final class FailureCallbackAdapter extends Lambda implements Function1 {

    @Override
    public Object invoke(Object value) {
        // Expects a non-null ApiException. The cast fails on any other type.
        invoke((ApiException) value);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException apiException) {
        // The lambda captures the exception, so its code and message are read when the runnable
        // runs, which can be after invoke returns.
        ThreadHelper.runOnUiThread(() -> dispatchFailure(this.callback, apiException));
    }

    private static final void dispatchFailure(APICallback callback, ApiException apiException) {
        callback.onFailure(apiException.getErrorCode(), apiException.getMessage());
    }

    final APICallback callback;

    FailureCallbackAdapter(APICallback callback) {
        // Arity 1 matches Function1; the callback is stored as given and used only for onFailure.
        super(1);
        this.callback = callback;
    }
}
