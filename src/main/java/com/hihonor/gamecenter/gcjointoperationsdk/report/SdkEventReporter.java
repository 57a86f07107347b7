/*
 * Last step before events leave the operation SDK. It checks the report switch, copies the
 * parameters into a new map, adds init_called, logs, and hands an EventBean to EventDispatcher
 * with the application from AppTraces.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.report;

import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean;
import com.hihonor.gamecenter.gamesdk.sdk.EventDispatcher;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.AppInfoUtils;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The operation SDK's way out for events: each one, marked with whether the game has called init,
 * goes to the game-service app through EventDispatcher unless reporting is switched off.
 */
public final class SdkEventReporter {
    @NotNull
    public static final SdkEventReporter INSTANCE = new SdkEventReporter();
    /**
     * False until setInitCalled(true); sent as "1" or "0" on every event.
     */
    private static boolean initCalled;

    private SdkEventReporter() {
    }

    public final void setInitCalled(boolean initCalled) {
        SdkEventReporter.initCalled = initCalled;
    }

    public final void report(@NotNull String eventId, @Nullable Map<String, String> params, boolean immediate) {
        if (AppInfoUtils.INSTANCE.isReportDisabled()) {
            return;
        }
        // A fresh map so the caller's map is not changed; null params give an event with only
        // init_called.
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        if (params != null) {
            eventMap.putAll(params);
        }
        // Put after the copy, so it replaces any init_called the caller passed.
        eventMap.put("init_called", initCalled ? "1" : "0");
        GCLog.Companion.i("SdkEventReporter", "report " + eventId + " " + eventMap);
        EventDispatcher.INSTANCE.dispatch(AppTraces.INSTANCE.getApplication(), new EventBean(eventId, eventMap, immediate));
    }
}
