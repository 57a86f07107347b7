/*
 * Drives the real-name notification dialog through its close button, its back-to-real-name button
 * and a plain dismiss, checking the listener call and the reports for each. open() builds a fresh
 * dialog on the same recording listener every time, so the calls list grows across the test. The
 * static reports helper counts report lines in the log and is shared with the abnormity dialog
 * test.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.hihonor.gamecenter.gamesdk.sdk.GameSdkProvider;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RealNameNotificationDialogTest {
    /**
     * Fresh per test method, because JUnit creates a new instance for each; it records listener
     * calls in the order they happen across all dialogs opened in the test.
     */
    private final List<String> calls = new ArrayList<>();

    private RealNameNotificationDialog open() {
        AppTraces.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        // Reports go out through the context the SDK's init keeps.
        GameSdkProvider.INSTANCE.setContext(RuntimeEnvironment.getApplication());
        // The dialog opens on the foreground activity that AppTraces follows.
        Robolectric.buildActivity(Activity.class).setup();
        RealNameNotificationDialog dialog = (RealNameNotificationDialog) new RealNameNotificationDialog.RealNameNotificationDialogBuilder(
                new ConfirmListener() {
                    @Override
                    public void onCancel() {
                        calls.add("cancel");
                    }

                    @Override
                    public void onQuit() {
                        calls.add("quit");
                    }
                }).build();
        dialog.show();
        return dialog;
    }

    /**
     * Counts GCSDK log lines that contain both "report <event>" and "action=<action>". It is
     * package-private and static so the other dialog test in this package can reuse it.
     */
    static long reports(String event, String action) {
        return ShadowLog.getLogsForTag("GCSDK").stream()
                .filter(l -> l.msg.contains("report " + event) && l.msg.contains("action=" + action)).count();
    }

    @Test
    public void eachWayOutCallsTheListenerOnceAndReports() {
        RealNameNotificationDialog dialog = open();
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("cancel"), calls);
        open().findViewById(R.id.btn_back_real_name).performClick();
        assertEquals(Arrays.asList("cancel", "quit"), calls);
        // Dismissing without a button counts as quitting, so the listener gets a second "quit".
        open().dismiss();
        assertEquals(Arrays.asList("cancel", "quit", "quit"), calls);
        // Action 0 is logged once for each of the three dialogs opened, whichever way it closed.
        // Actions 1 and 2 appear once each, for the two button taps, so the plain dismiss adds
        // neither.
        assertEquals(3, reports("notification_dialog", "0"));
        assertEquals(1, reports("notification_dialog", "1"));
        assertEquals(1, reports("notification_dialog", "2"));
    }
}
