/*
 * Calls FallbackSdk and its dispatcher directly, without the game-service route, to check init,
 * quick pay, role reports and the exit prompt. setUp points the static holders at the current
 * Application and waits until the dispatcher is ready. Callback results are tagged with the thread
 * they arrive on, so tests can require answers on the main thread. Reports are counted from GCSDK
 * log lines, and login() moves the dispatcher into a logged-in state for the later steps.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.fallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.gkd.bz.R;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.GcSdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.IGCJointDispatcher;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FallbackSdkTest {
    /**
     * Copy-on-write, because callbacks may add entries from a worker thread while the test thread
     * reads and removes them.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GCJointSdk.setApplication(app);
        // The SDK attaches once per process; a later test's Application is handed on here.
        AppTraces.INSTANCE.setApplication(app);
        GcSdkPreferences.INSTANCE.setLoginRetryCount(0);
        await(FallbackSdk::isDispatcherReady);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Unlike the polling helper in GCJointSdkTest, this one has a 5-second wall-clock deadline and
     * fails the test with "timed out" if the condition still does not hold.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Removes and returns the oldest result, so successive calls consume the answers one at a
     * time, in order.
     */
    private String awaitResult() {
        await(() -> !results.isEmpty());
        return results.remove(0);
    }

    private APICallback recorder() {
        return new APICallback() {
            @Override
            public void onSuccess(String result) {
                record("ok " + result);
            }

            @Override
            public void onFailure(int code, String message) {
                record("fail " + code + " " + message);
            }
        };
    }

    private void record(String result) {
        // The suffix records whether the callback ran on the main looper; assertions expect "
        // @main".
        results.add(result + (Looper.myLooper() == Looper.getMainLooper() ? " @main" : " @worker"));
    }

    private static AppParams params(String appId) {
        // The sandbox token "sbx" set here comes back as "sandboxToken" in the init answer.
        return new AppParams.Builder().setAppId(appId).setCpCloudUrl("cn").setSanBoxToken("sbx").build();
    }

    /**
     * The trailing space after the event name keeps a longer event name that starts with the same
     * text from being counted.
     */
    private static long reports(String event, String code) {
        return ShadowLog.getLogsForTag("GCSDK").stream()
                .filter(item -> item.msg.contains("report " + event + " ") && item.msg.contains("error_code=" + code))
                .count();
    }

    private void login() throws Exception {
        FallbackSdk.INSTANCE.getDispatcher().login(activity, recorder());
        // Results are cleared so that login's answer is not mistaken for a later call's result.
        results.clear();
    }

    @Test
    public void initGoesThroughInitServiceAndAnswersOnMainThread() {
        FallbackSdk.INSTANCE.init(params("10086"), "2", recorder());
        String answer = awaitResult();
        // A successful init answers on the main thread with JSON that carries the app id and
        // sandbox token. It also marks the update dialog as shown and leaves the dispatcher logged
        // in.
        assertTrue(answer, answer.startsWith("ok {") && answer.endsWith(" @main"));
        assertTrue(answer, answer.contains("\"appId\":\"10086\"") && answer.contains("\"sandboxToken\":\"sbx\""));
        assertTrue(GcSdkPreferences.INSTANCE.isUpdateDialogShown());
        assertTrue(FallbackSdk.INSTANCE.getDispatcher().isLoginState());

        // A null app id fails with 3001 and clears the update-dialog flag again.
        FallbackSdk.INSTANCE.init(params(null), "2", recorder());
        assertEquals("fail 3001 appId is empty @main", awaitResult());
        assertFalse(GcSdkPreferences.INSTANCE.isUpdateDialogShown());
    }

    @Test
    public void initWithoutADispatcherReportsTheLoadFailure() {
        IGCJointDispatcher ready = FallbackSdk.dispatcher;
        // The dispatcher is removed and the private dispatcherReady flag is cleared by reflection,
        // which makes init behave as if loading failed.
        FallbackSdk.dispatcher = null;
        ReflectionHelpers.setStaticField(FallbackSdk.class, "dispatcherReady", false);
        try {
            FallbackSdk.INSTANCE.init(params("10086"), "2", recorder());
            assertEquals("fail 1001 sdk load failed @main", awaitResult());
        } finally {
            // Both are restored even if the assertion fails, because every later setUp waits for
            // isDispatcherReady.
            FallbackSdk.dispatcher = ready;
            ReflectionHelpers.setStaticField(FallbackSdk.class, "dispatcherReady", true);
        }
    }

    @Test
    public void quickPayNeedsLoginThenFailsUnpaid() throws Exception {
        GCLog.enable(true);
        ProductOrderIntentReq order = new ProductOrderIntentReq();
        order.setProductId("gem");
        ProductOrderIntentWithPriceReq pricedOrder = new ProductOrderIntentWithPriceReq();
        pricedOrder.setProductId("gold");
        IapClient.QuickPayCallback callback = new IapClient.QuickPayCallback() {
            @Override
            public void onSuccess(PurchaseResultInfo result, PurchaseProductInfo product) {
                results.add("paid");
            }

            @Override
            public void onFail(ApiException e) {
                results.add(e.errorCode + " " + e.getMessage());
            }
        };

        // Before login, neither pay call reaches the callback; the user is shown a no-login toast
        // instead, and two quick_pay reports with code 80014 are logged.
        FallbackSdk.INSTANCE.quickPay(activity, order, callback);
        FallbackSdk.INSTANCE.quickPayWithPrice(activity, pricedOrder, callback);
        assertTrue(results.isEmpty());
        assertEquals(app.getString(R.string.gcjoint_sdk_no_pay_by_no_login), ShadowToast.getTextOfLatestToast());
        assertEquals(2, reports("quick_pay", "80014"));

        login();
        FallbackSdk.INSTANCE.quickPay(activity, order, callback);
        FallbackSdk.INSTANCE.quickPayWithPrice(activity, pricedOrder, callback);
        // After login, both calls fail at once with 60051, and the message names the product; each
        // failure adds one pay_result report.
        assertEquals("60051 order not paid: gem", results.get(0));
        assertEquals("60051 order not paid: gold", results.get(1));
        assertEquals(2, reports("pay_result", "60051"));
        GCLog.enable(false);
    }

    @Test
    public void reportNeedsLoginAndExitAnswersThePrompt() throws Exception {
        UserGameInfoParam role = new UserGameInfoParam();
        role.setRoleId("r1");
        // Before login, the role report fails on the main thread with the not-logged-in code and
        // message.
        FallbackSdk.INSTANCE.reportUserGameInfo(role, recorder());
        assertEquals("fail " + ErrorCode.GAME_STATE_NOT_LOGIN.getCode() + " "
                + ErrorCode.GAME_STATE_NOT_LOGIN.getMessage() + " @main", awaitResult());

        login();
        FallbackSdk.INSTANCE.reportUserGameInfo(role, recorder());
        String answer = awaitResult();
        // After login, the answer carries the role id and arrives on the main thread.
        assertTrue(answer, answer.contains("\"roleId\":\"r1\"") && answer.endsWith(" @main"));

        int[] exitCode = {-1};
        FallbackSdk.INSTANCE.exit(activity, code -> exitCode[0] = code);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the exit prompt answers the exit callback with code 1 once the
        // main looper has run.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, exitCode[0]);
    }
}
