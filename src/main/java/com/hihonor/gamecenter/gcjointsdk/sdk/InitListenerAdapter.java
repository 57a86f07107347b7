/*
 * A Kotlin function object of arity zero, set by super(0), that writes one info log and returns
 * Unit, so Kotlin code calling it as () -> Unit gets a value back.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Told by SdkInitializer once the service path is set up; it logs that.
 */
final class InitListenerAdapter extends Lambda implements Function0 {

    @Override
    public Object invoke() {
        GCLog.Companion.i("GCJointDispatcherClient", "sdk initializer ready");
        return Unit.INSTANCE;
    }

    InitListenerAdapter() {
        super(0);
    }
}
