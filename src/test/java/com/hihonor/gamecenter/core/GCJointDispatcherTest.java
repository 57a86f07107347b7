/*
 * Robolectric tests of GCJointDispatcher built on the test Application. They cover lifecycle
 * counting and foreground or background signals after init, sign-in and sign-out through the
 * account service, how the login state depends on the stored retry count and the overlay flag, how
 * startInit reads the Bundle and limits the mode, and the no-login toast. Results reach
 * APICallback through a recorder that appends "ok <result>" or "fail <code> <message>" to a shared
 * list, which the tests read by index.
 */
package com.hihonor.gamecenter.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gkd.bz.R;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.GcSdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GCJointDispatcherTest {
    /**
     * Filled in call order by every recorder, so index 0 is the first callback that fired in the
     * test.
     */
    private final List<String> results = new ArrayList<>();
    private Application app;
    private Activity activity;
    private GCJointDispatcher dispatcher;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTraces.INSTANCE.setApplication(app);
        // Resets the persisted retry count, because preferences would otherwise carry the previous
        // test's value into isLoginState.
        GcSdkPreferences.INSTANCE.setLoginRetryCount(0);
        dispatcher = new GCJointDispatcher(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each call returns a new callback, but all of them write to the same results list.
     */
    private APICallback recorder() {
        return new APICallback() {
            @Override
            public void onSuccess(String result) {
                results.add("ok " + result);
            }

            @Override
            public void onFailure(int code, String message) {
                results.add("fail " + code + " " + message);
            }
        };
    }

    /**
     * Returns the latest "current run is" message logged under GCSDK, or "" when none was logged,
     * so contains checks then fail.
     */
    private String lastRunSignal() {
        String last = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GCSDK")) {
            if (item.msg.contains("current run is")) {
                last = item.msg;
            }
        }
        return last;
    }

    @Test
    public void countersSignalBackgroundAndForegroundOnceInitDone() {
        // Counting and signalling start only after initSuccess.
        dispatcher.initSuccess();
        dispatcher.onActivityPaused(activity);
        dispatcher.onActivityStopped(activity);
        // The counter falls to 0 once the only activity has stopped, and a background signal is
        // logged.
        assertEquals(0, dispatcher.getStarted());
        assertTrue(lastRunSignal().contains("backGround"));

        dispatcher.onActivityStarted(activity);
        dispatcher.onActivityResumed(activity);
        // One start and one resume bring both counters back to 1 and log a foreground signal.
        assertEquals(1, dispatcher.getStarted());
        assertEquals(1, dispatcher.getResumed());
        assertTrue(lastRunSignal().contains("forceGround"));

        // After a failed init, no step is counted, so a later background and foreground are seen.
        dispatcher.initFailure();
        dispatcher.onActivityPaused(activity);
        dispatcher.onActivityStopped(activity);
        dispatcher.onActivityStarted(activity);
        dispatcher.onActivityResumed(activity);
        // The counts are still 1 and 1 because nothing was counted after initFailure.
        assertEquals(1, dispatcher.getStarted());
        assertEquals(1, dispatcher.getResumed());
        // After a fresh initSuccess, counting resumes and both signals come through again.
        dispatcher.initSuccess();
        dispatcher.onActivityPaused(activity);
        dispatcher.onActivityStopped(activity);
        assertTrue(lastRunSignal().contains("backGround"));
        dispatcher.onActivityStarted(activity);
        dispatcher.onActivityResumed(activity);
        assertTrue(lastRunSignal().contains("forceGround"));
    }

    @Test
    public void loginAndLogoutGoThroughAccountService() throws Exception {
        assertFalse(dispatcher.isLoginState());
        // login returns 0, and the callback has already run when it returns, so results.get(0) can
        // be read at once.
        assertEquals(0, dispatcher.login(activity, recorder()));
        assertTrue(results.get(0), results.get(0).startsWith("ok {\"openId\":"));
        assertTrue(dispatcher.isLoginState());

        dispatcher.logout(activity, recorder());
        // A successful sign-out passes an empty result string.
        assertEquals("ok ", results.get(1));
        assertFalse(dispatcher.isLoginState());
        // A second sign-out, made when no longer signed in, fails with GAME_STATE_NOT_LOGIN's code
        // and message.
        dispatcher.logout(activity, recorder());
        assertEquals("fail " + ErrorCode.GAME_STATE_NOT_LOGIN.getCode() + " "
                + ErrorCode.GAME_STATE_NOT_LOGIN.getMessage(), results.get(2));
    }

    @Test
    public void loginStateFollowsRetryCountThenToken() throws Exception {
        dispatcher.login(activity, recorder());
        // Even after a successful login, retry count 1 makes isLoginState false.
        GcSdkPreferences.INSTANCE.setLoginRetryCount(1);
        assertFalse(dispatcher.isLoginState());
        GcSdkPreferences.INSTANCE.setLoginRetryCount(2);
        // At retry count 2, isLoginState also needs the overlay-shown flag: false gives false, and
        // true gives true.
        GcSdkPreferences.INSTANCE.setGameOverlayShown(false);
        assertFalse(dispatcher.isLoginState());
        GcSdkPreferences.INSTANCE.setGameOverlayShown(true);
        assertTrue(dispatcher.isLoginState());
        // At count 3, with the overlay flag still true from the step above, the state stays true.
        GcSdkPreferences.INSTANCE.setLoginRetryCount(3);
        assertTrue(dispatcher.isLoginState());
    }

    @Test
    public void startInitClampsModeAndReadsBundleKeys() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("enableLog", true);
        bundle.putInt("dialogStyle", 1);
        bundle.putString("appId", "42");
        bundle.putString("cpCloudUrl", "cn");
        // The sandbox token is read from the key "scan_box_token" and shows up as sandboxToken.
        bundle.putString("scan_box_token", "sbx");
        bundle.putInt("sdkVersionCode", 7);
        bundle.putBoolean("isProfile", true);
        // Mode 5 is out of range and reaches the config as 0. Mode 2 is kept as it is.
        dispatcher.startInit(bundle, 5, false, recorder());
        dispatcher.startInit(bundle, 2, false, recorder());
        // The two-argument overload with an empty Bundle fails with code 3001.
        dispatcher.startInit(new Bundle(), recorder());

        // substring(3) strips the recorder's "ok " prefix, leaving the config JSON returned on
        // success.
        JsonObject config = JsonParser.parseString(results.get(0).substring(3)).getAsJsonObject();
        assertEquals(0, config.get("mode").getAsInt());
        assertTrue(config.get("enableLog").getAsBoolean());
        assertEquals(1, config.get("dialogStyle").getAsInt());
        assertEquals("42", config.get("appId").getAsString());
        assertEquals("cn", config.get("cpCloudUrl").getAsString());
        assertEquals("sbx", config.get("sandboxToken").getAsString());
        assertEquals(7, config.get("sdkVersionCode").getAsInt());
        assertTrue(config.get("isProfile").getAsBoolean());
        assertTrue(results.get(1), results.get(1).contains("\"mode\":2"));
        assertTrue(results.get(2), results.get(2).startsWith("fail 3001 "));
    }

    @Test
    public void showNotPayToastShowsTheNoLoginText() {
        // The toast text must match the no-pay-without-login string resource exactly.
        dispatcher.showNotPayToast();
        assertEquals(app.getString(R.string.gcjoint_sdk_no_pay_by_no_login), ShadowToast.getTextOfLatestToast());
    }
}
