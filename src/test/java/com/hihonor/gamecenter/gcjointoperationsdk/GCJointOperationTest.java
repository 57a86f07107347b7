/*
 * Exercises the GCJointOperation entry point: the builder's singleton, the one-time work done by
 * init, the install-result report, account syncing and the gates on floating-layer clicks. Each
 * test starts and ends with OperationTestSupport.freshProcess, so static SDK state, the default
 * instance and the log buffer do not carry over between tests. setUp gives AppTraces the
 * Application first and opens the preferences file the SDK writes, so assertions can read raw
 * stored values. Events are checked through the debug log lines SdkEventReporter writes, which is
 * why build() turns debug on.
 */
package com.hihonor.gamecenter.gcjointoperationsdk;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Build;

import com.hihonor.gamecenter.gcjointoperationsdk.listener.SignInListener;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.GcSdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GCJointOperationTest {
    private Application app;
    private SharedPreferences sp;

    @After
    public void tearDown() throws Exception {
        OperationTestSupport.freshProcess();
    }

    @Before
    public void setUp() throws Exception {
        OperationTestSupport.freshProcess();
        app = RuntimeEnvironment.getApplication();
        AppTraces.INSTANCE.setApplication(app);
        sp = app.getSharedPreferences("gc_sdk_sp_name", 0);
    }

    /**
     * Debug is on so that GCLog output and event reports reach ShadowLog, which the event
     * assertions read.
     */
    private static GCJointOperation build() {
        return GCJointOperation.Companion.builder().setAppId("1001").setCpCloudUrl("CN").setDebug(true).build();
    }

    @Test
    public void buildAndInitRunSetupOnceAndMarkFirstOpenOnce() {
        GCJointOperation operation = build();
        // Once a default instance exists, builder().build() returns that instance and ignores the
        // new appId.
        assertSame(operation, GCJointOperation.Companion.builder().setAppId("other").build());
        assertSame(operation, GCJointOperation.Companion.get());

        operation.init(app);
        assertTrue(sp.getBoolean("sp_key_is_first_open", false));
        assertEquals("initialized", sp.getString("sp_key_first_init", ""));
        assertTrue(GcSdkPreferences.INSTANCE.isInitialized());
        assertEquals(app.getPackageName(), GcSdkPreferences.INSTANCE.getGamePackageName());
        // Clearing the log first lets the count below be exactly one when debug logging has been
        // enabled by init.
        ShadowLog.clear();
        GCLog.Companion.d("probe", "debug on");
        assertEquals(1, ShadowLog.getLogsForTag("GCSDK").size());
        JointOperationService.INSTANCE.reportEvent("probe");
        assertEquals(1, OperationTestSupport.events("type=probe").size());

        // The one-time setup does not run again, and first open is false from now on.
        GcSdkPreferences.INSTANCE.setInitialized(false);
        // The flag was just cleared, so if this second init redid the one-time setup,
        // isInitialized would read true again.
        operation.init(app);
        assertFalse(GcSdkPreferences.INSTANCE.isInitialized());
        assertFalse(sp.getBoolean("sp_key_is_first_open", true));

        // Callbacks were registered once: a new activity is tracked once, and removed on destroy.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        // A single entry shows the lifecycle callbacks were registered once despite two init
        // calls; a duplicate registration would track the activity twice.
        assertEquals(1, JointOperationService.getActivityList().size());
        controller.destroy();
        assertEquals(0, JointOperationService.getActivityList().size());
    }

    @Test
    public void installFlagComparesVersionOnceThenClears() {
        // First run: the stored version equals the installed versionName, which is expected to
        // report result=1 and clear the install flag.
        GcSdkPreferences.INSTANCE.setInstall(true);
        GcSdkPreferences.INSTANCE.setNewVersion(versionName());
        build().init(app);
        assertFalse(GcSdkPreferences.INSTANCE.isInstall());
        GcSdkPreferences.INSTANCE.setInstall(true);
        // Second run: a version that differs from the installed one is expected to report
        // result=2. The extra init after it must report nothing, because the flag was cleared
        // after that comparison, which leaves exactly two install_result events.
        GcSdkPreferences.INSTANCE.setNewVersion("0.0.0");
        build().init(app);
        build().init(app);
        List<String> installs = OperationTestSupport.events("install_result");
        assertEquals(2, installs.size());
        assertTrue(installs.get(0), installs.get(0).contains("result=1"));
        assertTrue(installs.get(1), installs.get(1).contains("result=2"));
    }

    /**
     * Reads the versionName of the test package. Any lookup failure becomes an AssertionError, so
     * the test stops instead of going on with no version.
     */
    private String versionName() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void syncAccountInfoAnswersWithTheSignedInAccount() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        String[] openIds = new String[2];
        SignInListener listener = new SignInListener() {
            @Override
            public void onSuccess(String openId) {
                // Stores the first answer at index 0 and every later answer at index 1, so two
                // calls fill both slots.
                openIds[openIds[0] == null ? 0 : 1] = openId;
            }

            @Override
            public void onError(int code, String message) {
                fail(code + " " + message);
            }
        };
        GCJointOperation operation = build();
        operation.init(app);
        operation.syncAccountInfo(activity, listener);
        operation.syncAccountInfo(activity, listener);
        // The second sync must give the same openId as the first, and that value must also be the
        // one saved in preferences.
        assertFalse(openIds[0].isEmpty());
        assertEquals(openIds[0], openIds[1]);
        assertEquals(openIds[0], GcSdkPreferences.INSTANCE.getOpenId());
    }

    @Test
    public void floatingLayerClickIsTrackedOnlyWhenEveryGateHolds() {
        // Each gate is broken alone while the others hold: logged out, overlay disabled, emulator
        // fingerprint, then the game-service component missing. No click may be reported until all
        // four hold together.
        GCJointOperation operation = build();
        operation.init(app);
        Robolectric.buildActivity(Activity.class).create();
        GcSdkPreferences.INSTANCE.setLoginState(false);
        GcSdkPreferences.INSTANCE.setOverlayEnabled(true);
        installGameService();
        operation.onClickFloatingLayer();
        GcSdkPreferences.INSTANCE.setLoginState(true);
        GcSdkPreferences.INSTANCE.setOverlayEnabled(false);
        operation.onClickFloatingLayer();
        GcSdkPreferences.INSTANCE.setOverlayEnabled(true);
        // An emulator-like fingerprint blocks the click; it is reset to Build.UNKNOWN before the
        // next case so only one gate fails at a time.
        ShadowBuild.setFingerprint("generic/sdk/emulator");
        operation.onClickFloatingLayer();
        ShadowBuild.setFingerprint(Build.UNKNOWN);
        // Removing only the service component while the package stays installed isolates the
        // component check.
        shadowOf(app.getPackageManager()).removeService(new ComponentName("com.hihonor.id", SERVICE));
        operation.onClickFloatingLayer();
        assertTrue(OperationTestSupport.events("floating_layer_click").isEmpty());

        installGameService();
        operation.onClickFloatingLayer();
        assertEquals(1, OperationTestSupport.events("type=floating_layer_click").size());
    }

    static final String SERVICE = "com.hihonor.gamecenter.gamesdk.core.service.GameService";

    /**
     * Makes the game-service package and its GameService component resolvable through the shadow
     * PackageManager; addServiceIfNotPresent keeps repeated calls from adding a second entry.
     * JointOperationServiceTest uses it too.
     */
    static void installGameService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(newPackage());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(new ComponentName("com.hihonor.id", SERVICE));
    }

    /**
     * A PackageInfo with only its package name set is enough for the shadow PackageManager to
     * install it.
     */
    private static android.content.pm.PackageInfo newPackage() {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.hihonor.id";
        return info;
    }
}
