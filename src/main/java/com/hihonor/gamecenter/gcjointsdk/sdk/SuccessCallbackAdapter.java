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
    public Object invoke(Object obj) {
        invoke((String) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@Nullable String str) {
        APICallback aPICallback = this.callback;
        ThreadHelper.runOnUiThread(() -> dispatchSuccess(aPICallback, str));
    }

    private static final void dispatchSuccess(APICallback aPICallback, String str) {
        aPICallback.onSuccess(str);
    }

    final APICallback callback;

    SuccessCallbackAdapter(APICallback aPICallback) {
        super(1);
        this.callback = aPICallback;
    }
}
