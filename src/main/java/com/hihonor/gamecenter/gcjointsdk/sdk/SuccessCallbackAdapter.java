/*
 * Bridges a Kotlin (String) -> Unit result into APICallback.onSuccess, handing the call to
 * ThreadHelper.runOnUiThread. The generic invoke casts its argument and delegates to the typed
 * invoke.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.ThreadHelper;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

/**
 * Adapts the init success result to APICallback.onSuccess, switching to the UI thread. A null
 * string is passed through unchanged.
 */
final class SuccessCallbackAdapter extends Lambda implements Function1 {

    @Override
    public Object invoke(Object value) {
        // The argument must be a String or null; any other type throws ClassCastException here.
        invoke((String) value);
        return Unit.INSTANCE;
    }

    public final void invoke(@Nullable String data) {
        ThreadHelper.runOnUiThread(() -> dispatchSuccess(this.callback, data));
    }

    private static final void dispatchSuccess(APICallback callback, String data) {
        // No null check is made here, so the constructor must be given a non-null callback.
        callback.onSuccess(data);
    }

    final APICallback callback;

    SuccessCallbackAdapter(APICallback callback) {
        super(1);
        this.callback = callback;
    }
}
