/*
 * A single call that records an analytics event with its event and page ids and names.
 */
package com.hihonor.gamecenter.api.common.api;

/**
 * The core plug-in's analytics service.
 */
public interface ReportService {
    void report(String eventId, String eventName, String pageId, String pageName);
}
