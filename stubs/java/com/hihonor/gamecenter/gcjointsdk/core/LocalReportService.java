package com.hihonor.gamecenter.gcjointsdk.core;

import com.hihonor.gamecenter.api.common.api.ReportService;
import com.hihonor.gamecenter.gcjointoperationsdk.report.SdkEventReporter;

import java.util.LinkedHashMap;

/**
 * Stand-in for the core plug-in's analytics service, which the game-service app supplies on a
 * phone: it hands each event to the SDK's own event reporting.
 */
public final class LocalReportService implements ReportService {
    @Override
    public void report(String eventId, String eventName, String pageId, String pageName) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("event_name", eventName);
        params.put("page_id", pageId);
        params.put("page_name", pageName);
        SdkEventReporter.INSTANCE.report(eventId, params, true);
    }
}
