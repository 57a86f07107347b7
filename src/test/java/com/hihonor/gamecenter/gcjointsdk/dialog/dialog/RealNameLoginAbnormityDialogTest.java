/*
 * Drives the real-name login abnormity dialog through its three ways out and checks the listener
 * it was built with. Each open() builds and shows a fresh dialog wired to the same recording
 * listener. The main looper's clock is advanced by hand, so delayed callbacks can be timed to the
 * millisecond. The button taps also have their reports counted through the helper kept in
 * RealNameNotificationDialogTest.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.hihonor.gamecenter.gamesdk.sdk.GameSdkProvider;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealNameLoginAbnormityDialogTest {
    /**
     * JUnit makes a new test instance per test method, so this list starts empty and collects the
     * calls of every dialog opened within the one test, in order.
     */
    private final List<String> calls = new ArrayList<>();

    private RealNameLoginAbnormityDialog open() {
        AppTraces.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        // Reports go out through the context the SDK's init keeps.
        GameSdkProvider.INSTANCE.setContext(RuntimeEnvironment.getApplication());
        // The dialog opens on the foreground activity that AppTraces follows.
        Robolectric.buildActivity(Activity.class).setup();
        RealNameLoginAbnormityDialog dialog = (RealNameLoginAbnormityDialog) new RealNameLoginAbnormityDialog.AbnormityDialogBuilder(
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
     * Moves the main looper's clock forward by millis and runs whatever was posted to fall due in
     * that span; nothing later than that runs.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void buttonsCallOnceAndOtherDismissalQuitsASecondLater() {
        open().findViewById(R.id.btn_cancel).performClick();
        // Two seconds is past any delayed quit, so a list with only "cancel" proves the button tap
        // calls the listener once and schedules nothing more.
        idle(2000);
        assertEquals(Arrays.asList("cancel"), calls);
        open().findViewById(R.id.btn_quit).performClick();
        idle(2000);
        assertEquals(Arrays.asList("cancel", "quit"), calls);
        // The cancel and quit taps each leave exactly one report, under actions 1 and 2.
        assertEquals(1, RealNameNotificationDialogTest.reports("abnormity_dialog", "1"));
        assertEquals(1, RealNameNotificationDialogTest.reports("abnormity_dialog", "2"));

        open().dismiss();
        // A plain dismiss calls quit one second later. After 999 ms the list still holds two
        // entries; the next 1 ms reaches 1000 ms, and the third entry, "quit", appears.
        idle(999);
        assertEquals(2, calls.size());
        idle(1);
        assertEquals(Arrays.asList("cancel", "quit", "quit"), calls);
    }
}
