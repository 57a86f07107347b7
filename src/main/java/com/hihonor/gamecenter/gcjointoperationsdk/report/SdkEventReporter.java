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
    private static boolean initCalled;

    private SdkEventReporter() {
    }

    /**
     * Kotlin default-argument bridge: bit 2 gives an empty map, bit 4 reports immediately.
     */
    public static void report$default(SdkEventReporter reporter, String eventId, Map map, boolean immediate, int mask, Object marker) {
        if ((mask & 2) != 0) {
            map = new LinkedHashMap();
        }
        if ((mask & 4) != 0) {
            immediate = true;
        }
        reporter.report(eventId, map, immediate);
    }

    public final void setInitCalled(boolean initCalled) {
        SdkEventReporter.initCalled = initCalled;
    }

    public final void report(@NotNull String eventId, @Nullable Map<String, String> params, boolean immediate) {
        if (AppInfoUtils.INSTANCE.isReportDisabled()) {
            return;
        }
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        if (params != null) {
            eventMap.putAll(params);
        }
        eventMap.put("init_called", initCalled ? "1" : "0");
        GCLog.Companion.i("SdkEventReporter", "report " + eventId + " " + eventMap);
        EventDispatcher.INSTANCE.dispatch(AppTraces.INSTANCE.getApplication(), new EventBean(eventId, eventMap, immediate));
    }
}
