/*
 * Wraps an ExitCallback as a one-argument Kotlin function that showExitDialog hands to
 * EventDispatcher with the exit code.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.ThreadHelper;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the exit result as a boxed Number and calls ExitCallback.onExit with its int value on
 * the UI thread. Any other argument type fails the cast.
 */
final class ExitCallbackAdapter extends Lambda implements Function1 {

    @Override
    public Object invoke(Object value) {
        // intValue narrows the number, so a Long 7 gives 7 and a Double 2.9 gives 2; a null
        // argument fails when intValue is called.
        invoke(((Number) value).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int code) {
        // Runs inline on the main thread and is posted otherwise, so onExit can run after invoke
        // returns.
        ThreadHelper.runOnUiThread(() -> dispatchExit(this.exitCallback, code));
    }

    private static final void dispatchExit(ExitCallback exitCallback, int code) {
        exitCallback.onExit(code);
    }

    final ExitCallback exitCallback;

    ExitCallbackAdapter(ExitCallback exitCallback) {
        super(1);
        this.exitCallback = exitCallback;
    }
}
