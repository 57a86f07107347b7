/*
 * Drives MainActivity through Robolectric and reads what it did from the log. Calls sent to Unity
 * are logged under the tag Unity as object.method(argument), and calls into the SDK are logged
 * under U8SDK. Each test builds a fresh activity taken through setup. The static paid flag on
 * U8Platform is reset after each test so payments fail unless a test sets it.
 */
package com.qk.game;

import android.content.Intent;

import com.u8.sdk.platform.U8Platform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // setup takes the activity through create, start and resume, so its startup work,
        // including writing installconfig.dat, is done before each test.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // setPaidForTest sets a static flag, so it is cleared to keep later tests' payments
        // failing.
        U8Platform.setPaidForTest(false);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String lastLog(String tag) {
        return lastLog(tag, "");
    }

    /**
     * Returns the last message for the tag that starts with prefix, or "" when none does; the
     * empty prefix matches every message.
     */
    private static String lastLog(String tag, String prefix) {
        String last = "";
        for (String message : logs(tag)) {
            last = message.startsWith(prefix) ? message : last;
        }
        return last;
    }

    @Test
    public void initResultIsKeptUntilUnityNamesItsObjectThenDeliveredOnce() {
        assertTrue(new File(main.getFilesDir(), "installconfig.dat").exists());
        // Until a game object name is set nothing goes to Unity, so the init result that arrived
        // during setup is held back.
        assertTrue(logs("Unity").isEmpty());
        main.setUnityGameObjectName("Game");
        // Setting the same name twice must deliver the held result only once, as the single-item
        // list shows.
        main.setUnityGameObjectName("Game");
        assertEquals(List.of("Game.onInitSuccess({})"), logs("Unity"));
        // Once the name is known, a new init result goes straight to Unity; code 2 comes out as
        // onInitFailed.
        main.initListener.onInitResult(2, "failed");
        assertEquals("Game.onInitFailed({})", lastLog("Unity"));
    }

    @Test
    public void latestInitResultBeforeTheNameWins() {
        main.initListener.onInitResult(2, "failed");
        // Two results arrive before the name is set, and only one call reaches Unity when it is
        // set.
        main.initListener.onInitResult(3, "ignored");
        main.setUnityGameObjectName("Game");
        assertEquals(List.of("Game.onInitFailed({})"), logs("Unity"));
    }

    @Test
    public void loginSwitchLogoutAndExitReachUnity() throws Exception {
        main.setUnityGameObjectName("Game");
        main.requestLogin();
        String login = lastLog("Unity");
        assertTrue(login, login.startsWith("Game.onLoginSuccess("));
        // The JSON argument runs from the first brace to just before the closing parenthesis,
        // which length() - 1 drops.
        org.json.JSONObject account = new org.json.JSONObject(login.substring(login.indexOf('{'), login.length() - 1));
        assertTrue(account.getString("userId").startsWith("local-"));
        assertFalse(account.getString("userToken").isEmpty());
        assertEquals("success", account.getString("msg"));

        // A second login while an account is signed in is reported to Unity as an account switch,
        // not a new login.
        main.requestLogin();
        assertTrue(lastLog("Unity").startsWith("Game.onSwitchAccountSuccess("));
        // A failed login with a null message reaches Unity with msg as the empty string.
        main.initListener.onLoginResult(5, null);
        assertEquals("Game.onLoginFailed({\"msg\":\"\"})", lastLog("Unity"));
        main.requestLogout();
        assertEquals("Game.onLogoutSuccess(success)", lastLog("Unity"));
        main.exitGame();
        assertEquals("Game.onExitSuccess(success)", lastLog("Unity"));
    }

    private void pay(String price) {
        main.requestPay("sku1", "Gems", "100 gems", "", "", "https://notify.invalid", "ext", price, "", "2",
                "S1", "7", "Hero", "r9", "100", "vip3", "12", "", "");
    }

    @Test
    public void payIsUnpaidUnlessATestSetsPaidAndBadPriceThrowsBeforePay() {
        main.setUnityGameObjectName("Game");
        pay("600");
        String order = lastLog("U8SDK", "pay productId");
        // The price string is parsed as a whole number, buyNum and coinNum come from the "2" and
        // "100" arguments, and skuType is always inapp.
        assertTrue(order, order.contains("price=600, buyNum=2, coinNum=100"));
        assertTrue(order, order.contains("roleLevel=12") && order.contains("skuType=inapp"));
        // Without setPaidForTest the platform reports the payment as failed.
        assertTrue(lastLog("Unity").startsWith("Game.onIapFailed("));

        U8Platform.setPaidForTest(true);
        pay("600");
        assertTrue(lastLog("Unity").startsWith("Game.onIapSuccess("));

        // The log is cleared so the check below sees only what the bad price produced.
        ShadowLog.clear();
        try {
            // "6.00" fails whole-number parsing, and it fails before the order reaches the SDK,
            // since no pay line is logged afterwards.
            pay("6.00");
            fail();
        } catch (NumberFormatException expected) {
        }
        assertEquals("", lastLog("U8SDK", "pay productId"));
    }

    @Test
    public void roleDataAndUserInfoReachTheSdk() {
        // The time is taken in seconds, the unit that roleLevelUpTime is logged in.
        long now = System.currentTimeMillis() / 1000L;
        main.requestUpdateRole("7", "S1", "Hero", "r9", "300", "", "15", "", "1700000000", "", "", "", "", "",
                "", "", "", "", "3");
        String role = lastLog("U8SDK");
        assertTrue(role, role.contains("dataType=3, serverID=7") && role.contains("roleLevel=15, moneyNum=300"));
        // "roleLevelUpTime=" is 16 characters long, so the number is the rest of the line after
        // it; it must fall within five seconds of now, so it comes from the clock when the role is
        // sent and not from any argument.
        long levelUp = Long.parseLong(role.substring(role.indexOf("roleLevelUpTime=") + 16));
        assertTrue(levelUp >= now && levelUp <= now + 5);

        main.SubmitTAUserInfo(1, "login", "{\"a\":1}");
        assertEquals("submitTAUserInfo 1 login {\"a\":1}", lastLog("U8SDK"));
        int before = logs("U8SDK").size();
        // Data that isn't JSON is dropped without a log line, so the U8SDK count stays the same.
        main.SubmitTAUserInfo(1, "login", "not json");
        assertEquals(before, logs("U8SDK").size());
    }

    @Test
    public void channelAnswersAndLifecycleHooksReachSdk() {
        assertEquals("1001", main.GetChannelID());
        assertEquals(1, main.callFunc(102));
        assertEquals(0, main.callFunc(101));
        assertEquals("demochannel", main.getChannelName());
        main.onNewIntent(new Intent());
        main.onActivityResult(1, 2, null);
        main.onRequestPermissionsResult(321, new String[0], new int[0]);
        // This chain runs every lifecycle callback at least once after setup, and each must be
        // forwarded to the SDK as a lifecycle log line.
        controller.pause().stop().restart().start().resume().pause().stop().destroy();
        List<String> hooks = logs("U8SDK");
        for (String hook : new String[] {"onStart", "onResume", "onNewIntent", "onActivityResult 1 2",
                "onRequestPermissionResult 321", "onPause", "onStop", "onRestart", "onDestroy"}) {
            // Only the presence of each hook is checked, not the order or how many times it ran.
            assertTrue(hook, hooks.contains("lifecycle " + hook));
        }
    }
}
