/*
 * Holds two process-wide flags. started, set by init or start, decides whether track passes events
 * on; reportEnabled is checked by SdkEventReporter through AppInfoUtils. Every event leaves as
 * "operation_event" with its kind under "type".
 */
package com.hihonor.gamecenter.gcjointoperationsdk.report;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Tracks the operation SDK's own events once init (operation side) or start (dispatcher side) has
 * run; before that they are dropped. The switch set by setReportEnabled gates every report.
 */
public final class ReportTracker {
    @NotNull
    public static final ReportTracker INSTANCE = new ReportTracker();
    private static boolean reportEnabled = true;
    /**
     * Never cleared once set, so calling both init and start has the same effect as calling one.
     */
    private static boolean started;

    private ReportTracker() {
    }

    public final void init() {
        started = true;
        GCLog.Companion.i("ReportTracker", "init");
    }

    public final void start() {
        started = true;
        GCLog.Companion.i("ReportTracker", "start");
    }

    public final void setReportEnabled(boolean reportEnabled) {
        ReportTracker.reportEnabled = reportEnabled;
    }

    public final boolean isReportEnabled() {
        return reportEnabled;
    }

    public final void track(@NotNull String type, boolean immediate) {
        track(type, new LinkedHashMap<>(), immediate);
    }

    public final void trackFloatingClick(@NotNull Activity activity) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The full class name of the activity, package included.
        params.put("page", activity.getClass().getName());
        track("floating_layer_click", params, true);
    }

    private void track(String type, LinkedHashMap<String, String> params, boolean immediate) {
        // Dropped events are only logged, not kept for later.
        if (!started) {
            GCLog.Companion.i("ReportTracker", "not started, drop " + type);
            return;
        }
        // Added last, so any "type" key already in params is replaced.
        params.put("type", type);
        SdkEventReporter.INSTANCE.report("operation_event", params, immediate);
    }
}
