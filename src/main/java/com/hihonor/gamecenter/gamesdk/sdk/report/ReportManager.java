/*
 * Builds event maps for a few fixed event IDs and sends each one to the event dispatcher with the
 * SDK's context. Each public method fills a LinkedHashMap with its own keys and calls report with
 * immediate set to true. report then adds a source tag before it dispatches. reportInit also sets
 * a static flag after its event is sent.
 */
package com.hihonor.gamecenter.gamesdk.sdk.report;

import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean;
import com.hihonor.gamecenter.gamesdk.sdk.EventDispatcher;
import com.hihonor.gamecenter.gamesdk.sdk.GameSdkProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReportManager {
    @NotNull
    public static final ReportManager INSTANCE = new ReportManager();
    @NotNull
    private static final String TAG = "SDK_ReportManage";
    /**
     * Set to true by reportInit after its event is dispatched, and not cleared anywhere in this
     * class.
     */
    private static boolean reported;

    private ReportManager() {
    }

    private final String dlType() {
        return "2";
    }

    public final void reportInit() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("dl_type", dlType());
        report("8812000502", linkedHashMap, true);
        reported = true;
    }

    public final void reportError(int errorCode, @Nullable String msg) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Map map = linkedHashMap;
        map.put("error_code", String.valueOf(errorCode));
        CharSequence charSequence = msg;
        boolean empty = false;
        // A null or zero-length message leaves out the msg key. For example, reportError(5, "")
        // sends only {error_code=5}, while reportError(5, "x") sends {error_code=5, msg=x}.
        if (charSequence == null || charSequence.length() == 0) {
            empty = true;
        }
        if (!empty) {
            map.put("msg", msg.toString());
        }
        report("8812000031", linkedHashMap, true);
    }

    public final void reportFrom(@NotNull String from) {
        Intrinsics.checkNotNullParameter(from, "from");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("from", from);
        report("8812001807", linkedHashMap, true);
    }

    public final void reportTypeAndTime(@NotNull String type, @NotNull String time) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(time, "time");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Map map = linkedHashMap;
        map.put("type", type);
        map.put("time", time);
        report("8812000009", linkedHashMap, true);
    }

    /**
     * Shared by every report method. Callers may also pass their own event ID and map.
     */
    public final void report(@NotNull String eventId, @NotNull LinkedHashMap<String, String> eventMap, boolean immediate) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(eventMap, "eventMap");
        // Writes into the caller's own map, and overwrites any report_source value the caller had
        // put there.
        eventMap.put("report_source", "sdk_core");
        EventDispatcher.INSTANCE.dispatch(GameSdkProvider.INSTANCE.getContext(), new EventBean(eventId, eventMap, immediate));
    }
}
