/*
 * Tests JointOperationService, the singleton that tracks activities, queues blocks to run on a
 * visible activity, shows and hides the floating layer, and resets login state. Every test first
 * restores a fresh process and then calls init with the Application, so lifecycle tracking is
 * active before any activity is built. Timing is controlled by idling the Robolectric main looper
 * for set durations, which runs the service's posted visibility checks. Tests that need cloud
 * config go through startGame, which initializes the SDK and waits for a successful answer.
 */
package com.hihonor.gamecenter.gcjointoperationsdk;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.GcSdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdkTest;
import com.hihonor.gamecenter.gcjointsdk.sdk.fallback.FallbackSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JointOperationServiceTest {
    /**
     * The service is a process-wide singleton; its statics are reset through OperationTestSupport,
     * not by making a new instance.
     */
    private final JointOperationService service = JointOperationService.INSTANCE;
    /**
     * Records the activity each queued block ran with, in the order the blocks ran.
     */
    private final List<Activity> ran = new ArrayList<>();
    private Application app;

    @After
    public void tearDown() throws Exception {
        OperationTestSupport.freshProcess();
    }

    @Before
    public void setUp() throws Exception {
        OperationTestSupport.freshProcess();
        app = RuntimeEnvironment.getApplication();
        service.init(app);
    }

    /**
     * Queues a block that records its activity; the block is a Kotlin function, so it must return
     * Unit.INSTANCE.
     */
    private void runOnVisible() {
        service.runOnVisible(activity -> {
            ran.add(activity);
            return Unit.INSTANCE;
        });
    }

    /**
     * Advances the main looper's clock and runs everything due in that span, including delayed
     * visibility checks.
     */
    private static void idleFor(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void runOnVisibleRunsAtOnceOrWhenAnActivityBecomesVisible() {
        runOnVisible();
        runOnVisible();
        // With no activity at all, 2.5 seconds of checks run nothing and both blocks stay queued.
        idleFor(2500);
        assertTrue(ran.isEmpty());

        // Polling finds the activity within a second and runs both queued blocks in one pass.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ran.isEmpty());
        idleFor(1000);
        assertEquals(List.of(activity, activity), ran);

        // With an activity visible, a newly queued block runs at once, so the count reaches 3
        // without any idling.
        runOnVisible();
        assertEquals(3, ran.size());
    }

    @Test
    public void queuedBlocksFallBackToTheNewestLiveTrackedActivity() {
        ActivityController<Activity> older = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> newer = Robolectric.buildActivity(Activity.class).setup();
        // Stopping newer first and older last makes older the last one to stop. The choice of
        // newer therefore shows that the fallback goes by tracking order among live activities,
        // not by which one was seen last.
        newer.pause().stop();
        older.pause().stop();
        // Neither is in front any more: the newest live tracked one is used, and a block queued
        // by a running block waits for the next check.
        service.runOnVisible(activity -> {
            ran.add(activity);
            runOnVisible();
            return Unit.INSTANCE;
        });
        idleFor(0);
        // Newer appears twice: once for the outer block, and once for the block it queued, which
        // runs on a later check inside the same idle.
        assertEquals(List.of(newer.get(), newer.get()), ran);
        // Destroying newer removes it from tracking, so the next fallback picks older.
        newer.destroy();
        runOnVisible();
        idleFor(0);
        assertSame(older.get(), ran.get(2));
    }

    /** Starts the SDK as a game does; with no game-service app, init reaches the cloud init. */
    private void startGame() {
        GCJointSdk.setApplication(app);
        // Waits for FallbackSdk to report its dispatcher ready before GCJointSdk.init is called.
        GCJointSdkTest.await(FallbackSdk::isDispatcherReady);
        AppParams params = new AppParams();
        params.appId = "app8";
        List<String> answers = new ArrayList<>();
        GCJointSdk.init(params, new APICallback() {
            @Override
            public void onSuccess(String result) {
                answers.add("ok");
            }

            @Override
            public void onFailure(int code, String message) {
                answers.add("fail " + code);
            }
        });
        // The answer arrives asynchronously, so the test polls until one lands and then requires
        // it to be a success.
        GCJointSdkTest.await(() -> !answers.isEmpty());
        assertEquals(List.of("ok"), answers);
    }

    @Test
    public void everyPauseAfterAResumeOrARestartIsReported() {
        startGame();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // A pause followed by a resume sets the request state to TRUE, and the next pause flips it
        // to FALSE.
        controller.pause().resume();
        assertEquals(Boolean.TRUE, service.getFloatingLayerRequestState());
        controller.pause();
        assertEquals(Boolean.FALSE, service.getFloatingLayerRequestState());
        // A stop and restart also leads back to TRUE, so the pause after it is reported again.
        controller.stop().start().resume();
        assertEquals(Boolean.TRUE, service.getFloatingLayerRequestState());
        controller.pause();
        assertEquals(Boolean.FALSE, service.getFloatingLayerRequestState());
    }

    @Test
    public void cloudConfigShowsTheFloatingLayerATapIsTrackedAndEachPauseHidesIt() {
        startGame();
        GCJointOperationTest.installGameService();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start();
        // The floating layer is added as a child of the decor view, so counting children before
        // resume detects exactly one addition.
        ViewGroup decor = (ViewGroup) controller.get().getWindow().getDecorView();
        int children = decor.getChildCount();

        controller.resume();
        assertEquals(children + 1, decor.getChildCount());
        TextView layer = (TextView) decor.getChildAt(children);
        assertEquals(app.getString(R.string.operation_floating_layer_label), layer.getText().toString());
        // The tap must produce exactly one floating_layer_click report.
        layer.performClick();
        assertEquals(1, OperationTestSupport.events("floating_layer_click").size());

        // Each pause removes the layer and each resume adds it back. Two rounds are checked so
        // that a layer left behind or stacked twice would show in the count.
        controller.pause();
        assertEquals(children, decor.getChildCount());
        controller.resume();
        assertEquals(children + 1, decor.getChildCount());
        controller.pause();
        assertEquals(children, decor.getChildCount());
    }

    @Test
    public void exitFinishesTrackedActivitiesAndResetClearsLoginState() {
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        // exit finishes every tracked activity, so both created activities must be finishing.
        service.exit();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());

        GcSdkPreferences.INSTANCE.setLoginState(true);
        GcSdkPreferences.INSTANCE.setOpenId("open");
        GcSdkPreferences.INSTANCE.setCountryCode("CN");
        GcSdkPreferences.INSTANCE.setUnionToken("token");
        // A cookie is set so the test can see that resetLoginState also clears WebView cookies,
        // not just the preference values.
        CookieManager.getInstance().setCookie("https://example.com", "session=1");
        service.resetLoginState();
        assertFalse(GcSdkPreferences.INSTANCE.isLoginState());
        assertEquals("", GcSdkPreferences.INSTANCE.getOpenId());
        assertEquals("", GcSdkPreferences.INSTANCE.getCountryCode());
        assertEquals("", GcSdkPreferences.INSTANCE.getUnionToken());
        assertNull(CookieManager.getInstance().getCookie("https://example.com"));
    }
}
