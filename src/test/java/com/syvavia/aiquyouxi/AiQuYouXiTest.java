/*
 * Checks AiQuYouXi's native setup, which runs once per process and logs a ready line under GGTAG,
 * and shows that a runtime library that fails to load doesn't stop it. It also checks the floating
 * speed ball: its size and place, its slide half out of view after an idle time, and the dialog it
 * opens, which sets mSpeed from the row picked.
 */
package com.syvavia.aiquyouxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AiQuYouXiTest {

    private Activity activity;

    @Before
    public void setUp() {
        // The native setup runs once per process; each test starts before it.
        ReflectionHelpers.setStaticField(AiQuYouXi.class, "mInit", false);
        // mSpeed is static and the dialog changes it, so it is reset before each test to keep the
        // checks independent.
        AiQuYouXi.mSpeed = 1;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private int readyLogs() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GGTAG")) {
            // Counts only the exact ready message, which init is expected to log once per process.
            count += "准备就绪 3".equals(item.msg) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void initRunsNativeSetupOncePerProcess() {
        AiQuYouXi.init(activity);
        // A second init, even with a different context, must not run the setup or log the ready
        // line again.
        AiQuYouXi.init(activity.getApplicationContext());
        assertEquals(1, readyLogs());
    }

    @Test
    public void missingRuntimeDoesNotStopInit() {
        // The static array is changed in place and restored in finally, so other tests still get
        // the real names.
        String[] runtimes = ReflectionHelpers.getStaticField(AiQuYouXi.class, "RUNTIMES");
        String shared = runtimes[1];
        runtimes[1] = "missing_runtime";
        try {
            AiQuYouXi.init(activity);
        } finally {
            runtimes[1] = shared;
        }
        assertEquals(1, readyLogs());
        // The failed load must still leave mInit set, so later init calls skip the setup.
        assertTrue((boolean) ReflectionHelpers.getStaticField(AiQuYouXi.class, "mInit"));
    }

    @Test
    public void ballOpensSpeedViewThatSetsSpeed() {
        AiQuYouXi.init(activity);
        AiQuYouXi.showSpeedFloatingView(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View ball = decor.getChildAt(decor.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ball.getLayoutParams();
        // These values are pixels at the xhdpi density set on the class, so they change if that
        // qualifier changes.
        assertEquals(90, params.width);
        assertEquals(Gravity.RIGHT | Gravity.TOP, params.gravity);
        assertEquals(300, params.topMargin);
        assertEquals(0f, ball.getTranslationX(), 0f);
        // Moving the main looper's clock on three seconds runs the delayed slide, which moves the
        // ball by half its 90 px width: 45.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(45f, ball.getTranslationX(), 0f);

        assertTrue(ball.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        // Row 2 is picked, and mSpeed becomes 3, one more than the row index.
        dialog.getListView().performItemClick(null, 2, 2);
        // idle runs the posted click work before the speed and the dialog state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, AiQuYouXi.mSpeed);
        assertFalse(dialog.isShowing());
    }
}
