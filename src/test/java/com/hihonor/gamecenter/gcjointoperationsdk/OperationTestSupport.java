/*
 * Puts the SDK's statics back by reflection and filters the debug log for event reports.
 * freshProcess writes each named private static field of JointOperationService, AppTraces and
 * FallbackSdk back to its starting value and empties their collections in place. It then resets
 * the preference flags, the default GCJointOperation instance, GCLog and ShadowLog. events reads
 * only lines logged under the GCSDK tag.
 */
package com.hihonor.gamecenter.gcjointoperationsdk;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.GcSdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.sdk.fallback.FallbackSdk;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The SDK keeps its state in statics that outlive a test; this puts back the state of a fresh
 * process (before and after each test) and reads the events SdkEventReporter logs.
 */
public final class OperationTestSupport {
    private OperationTestSupport() {
    }

    /**
     * Fields are looked up by name, so renaming one in the SDK makes getDeclaredField throw
     * NoSuchFieldException here, which fails every test that uses this method. Collections are
     * cleared rather than replaced, so code already holding a reference sees them empty.
     */
    public static void freshProcess() throws Exception {
        set(JointOperationService.class, "initialized", false);
        set(JointOperationService.class, "needRegister", true);
        set(JointOperationService.class, "checkScheduled", false);
        set(JointOperationService.class, "floatingLayer", null);
        set(JointOperationService.class, "floatingLayerRequestState", null);
        set(JointOperationService.class, "debugMode", null);
        ((Collection<?>) get(JointOperationService.class, "activityList")).clear();
        ((Collection<?>) get(JointOperationService.class, "pendingTasks")).clear();
        ((Collection<?>) get(AppTraces.class, "pausedActivities")).clear();
        set(AppTraces.class, "foregroundActivity", null);
        set(AppTraces.class, "application", null);
        set(AppTraces.class, "lifecycleListener", null);
        // The SDK attaches to the Application once per process.
        set(FallbackSdk.class, "applicationAttached", false);
        // Resets each lifecycle counter AppTraces keeps to 0.
        for (String counter : new String[]{"activityCount", "started", "paused", "stopped"}) {
            set(AppTraces.class, counter, 0);
        }
        GcSdkPreferences.INSTANCE.setUpdateDialogShown(false);
        GcSdkPreferences.INSTANCE.setLoginState(false);
        GcSdkPreferences.INSTANCE.setOverlayEnabled(false);
        GCJointOperation.Companion.setDefaultInstance(null);
        // Logging is switched off and the buffer emptied, so a later events call sees only reports
        // made after the next enable.
        GCLog.Companion.enable(false);
        ShadowLog.clear();
    }

    /**
     * Reads a static field; the null target works only because these fields are static.
     */
    private static Object get(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The events reported since the last reset that mention the text, as "eventId {params}". */
    public static List<String> events(String text) {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GCSDK")) {
            if (item.msg.startsWith("[SdkEventReporter]report ") && item.msg.contains(text)) {
                // Strips the prefix, then the regex removes a trailing parenthesized part and the
                // whitespace before it. For example, "[SdkEventReporter]report install_result
                // {result=1} (x)" becomes "install_result {result=1}".
                events.add(item.msg.substring("[SdkEventReporter]report ".length()).replaceAll("\\s+\\(.*\\)$", ""));
            }
        }
        return events;
    }
}
