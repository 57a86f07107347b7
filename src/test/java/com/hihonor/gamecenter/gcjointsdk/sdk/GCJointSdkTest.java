package com.hihonor.gamecenter.gcjointsdk.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.GcSdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.core.LocalAccountService;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ServiceRegistry;
import com.hihonor.gamecenter.service.account.api.AccountService;
import com.hihonor.gamecenter.gamesdk.core.service.GameService;
import com.hihonor.gamecenter.gamesdk.sdk.GameSdkProvider;
import com.hihonor.gamecenter.gamesdk.sdk.account.AuthConfig;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.fallback.FallbackSdk;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.IapPayLauncher;
import com.hihonor.iap.sdk.IapApiExecutor;
import com.hihonor.iap.sdk.bean.ConsumeReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.ProductInfoReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GCJointSdkTest {
    private Application app;
    /**
     * Callback outcomes as "<name> ok <result>" or "<name> fail <code> <message>", in arrival
     * order; assertions compare whole strings or use the last entry.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Statics outlive the test's Application: point the holders at this one.
        AppTraces.INSTANCE.setApplication(app);
        GameSdkProvider.INSTANCE.setContext(app);
        GCJointSdk.setApplication(app);
        AuthConfig.INSTANCE.update("{\"unionToken\":\"\"}");
        GameService.getReceived().clear();
        GcSdkPreferences.INSTANCE.setLoginRetryCount(0);
        // Several paths fall back to the dispatcher, so each test starts only after it reports
        // ready.
        await(FallbackSdk::isDispatcherReady);
    }

    @After
    public void tearDown() {
        IapPayLauncher.setPaidForTest(false);
        GCLog.enable(false);
    }

    /** Makes the game-service app present, bound to the stand-in, or present but unbindable. */
    public static void installGameService(Application app, boolean bindable) {
        ComponentName name = new ComponentName("com.hihonor.id", GameService.class.getName());
        PackageInfo info = new PackageInfo();
        info.packageName = name.getPackageName();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The package and the service must both be registered so that a lookup of the component
        // finds the app installed.
        pm.installPackage(info);
        pm.addServiceIfNotPresent(name);
        if (bindable) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name,
                Robolectric.setupService(GameService.class).onBind(null));
        } else {
            // The component stays installed but bindService fails, which is the case that should
            // send the SDK to the fallback.
            shadowOf(app).declareComponentUnbindable(name);
        }
    }

    public static void await(BooleanSupplier done) {
        // The loop polls up to 500 times with a 10 ms sleep, about 5 seconds, idling the main
        // looper on each round. It never fails on timeout; callers assert after it returns. If the
        // condition already holds, the loop exits at once and only the final idle runs.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bodies of the requests the stand-in got under method. */
    public static List<String> received(String method) {
        List<String> list = new ArrayList<>();
        // Keeps only requests whose "method" entry equals the argument and returns their "body"
        // strings, oldest first.
        for (Bundle request : GameService.getReceived()) {
            if (method.equals(request.getString("method"))) {
                list.add(request.getString("body"));
            }
        }
        return list;
    }

    private APICallback record(String name) {
        return new APICallback() {
            @Override
            public void onSuccess(String result) {
                results.add(name + " ok " + result);
            }

            @Override
            public void onFailure(int code, String message) {
                results.add(name + " fail " + code + " " + message);
            }
        };
    }

    private IapClient.QuickPayCallback recordPay() {
        return new IapClient.QuickPayCallback() {
            @Override
            public void onFail(ApiException e) {
                results.add("pay fail " + e.errorCode);
            }

            @Override
            public void onSuccess(PurchaseResultInfo result, PurchaseProductInfo info) {
                results.add("pay ok");
            }
        };
    }

    /** Pays for a plain order of the first product and a priced order of the second. */
    private List<PurchaseProductInfo> payBothKinds(String product, String pricedProduct) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<PurchaseProductInfo> paid = new ArrayList<>();
        IapClient.QuickPayCallback callback = new IapClient.QuickPayCallback() {
            @Override
            public void onFail(ApiException e) {
                results.add("pay fail " + e.errorCode);
            }

            @Override
            public void onSuccess(PurchaseResultInfo result, PurchaseProductInfo info) {
                // The result's product info string must contain the order id reported alongside
                // it, which ties each success to its own order.
                assertTrue(result.getPurchaseProductInfo().contains(info.getOrderId()));
                paid.add(info);
            }
        };
        ProductOrderIntentReq order = new ProductOrderIntentReq();
        order.setProductId(product);
        GCJointSdk.launchPayFlow(activity, order, callback);
        ProductOrderIntentWithPriceReq priced = new ProductOrderIntentWithPriceReq();
        priced.setProductId(pricedProduct);
        priced.setPrice("600");
        GCJointSdk.launchPayFlow(activity, priced, callback);
        // Both pay flows finish asynchronously; the test waits for two successes and then asserts
        // the count, because await itself does not fail.
        await(() -> paid.size() == 2);
        assertEquals(2, paid.size());
        assertFalse(paid.get(0).getOrderId().equals(paid.get(1).getOrderId()));
        // Only the second entry is checked for the price, so this relies on the success callbacks
        // arriving in launch order.
        assertEquals("600", paid.get(1).getPrice());
        return paid;
    }

    private void init(String appId) {
        AppParams params = new AppParams();
        params.appId = appId;
        GCJointSdk.init(params, record("init"));
        // This waits for the first entry in results. On a second init in the same test the list is
        // already non-empty, so the answer has only the single closing idle of the main looper in
        // which to arrive.
        await(() -> !results.isEmpty());
    }

    private String last() {
        return results.isEmpty() ? null : results.get(results.size() - 1);
    }

    @Test
    public void initThroughGameServiceKeepsItsSession() {
        installGameService(app, true);
        init("app1");
        assertTrue(last(), last().startsWith("init ok {\"accountId\":\"local_app1\""));
        assertEquals(1, received("init").size());
        assertTrue(AuthConfig.INSTANCE.isLoggedIn());

        // A failure other than the bind failure reaches the caller without the fallback.
        init("");
        // An empty app id fails inside the service with its own code and message; since this is
        // not a bind failure, the fallback is not tried.
        assertEquals("init fail " + GameService.INIT_FAILED + " app id is empty", last());
    }

    @Test
    public void bindFailureFallsBackWithOrigin3() {
        installGameService(app, false);
        // The log is cleared first so the scan below sees only this init's lines.
        ShadowLog.clear();
        init("app3");
        assertTrue(last(), last().startsWith("init ok") && !last().contains("accountId"));
        assertTrue(received("init").isEmpty());
        // Some log line from this init must contain both init_start and from=3, marking the
        // fallback taken after the failed bind.
        boolean from3 = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            from3 |= item.msg.contains("init_start") && item.msg.contains("from=3");
        }
        assertTrue(from3);
    }

    @Test
    public void probeIsCachedUntilInit() {
        // The first init runs while the game-service app is absent; installing it afterwards does
        // not change the route, because the probe's answer is kept.
        init("app2");
        installGameService(app, true);
        GCJointSdk.reportUserGameInfoData(new UserGameInfoParam(), record("report"));
        // Wait for a second result, the report's answer, after the init result.
        await(() -> results.size() > 1);
        assertTrue(received("user_game_info").isEmpty());

        // A new init probes again, finds the service and gets its local_app2 account.
        init("app2");
        assertTrue(last(), last().contains("local_app2"));
    }

    @Test
    public void payFlowsNeedLoginThenFailUnpaid() {
        installGameService(app, true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProductOrderIntentReq order = new ProductOrderIntentReq();
        order.setProductId("gem");
        GCJointSdk.launchPayFlow(activity, order, recordPay());
        await(() -> !received("pay_pull_up").isEmpty());
        assertTrue(results.isEmpty());
        assertTrue(received("pay_pull_up").get(0).startsWith("{\"resultCode\":\"80015\""));

        init("app4");
        // The earlier pull-up is cleared so the indexes below refer only to the two orders sent
        // after login.
        GameService.getReceived().clear();
        GCJointSdk.launchPayFlow(activity, order, recordPay());
        ProductOrderIntentWithPriceReq priced = new ProductOrderIntentWithPriceReq();
        priced.setProductId("pack");
        GCJointSdk.launchPayFlow(activity, priced, recordPay());
        await(() -> received("notice_pay_finish").size() == 2);
        // Entry 0 is the init result, so entries 1 and 2 are the two pay failures; without
        // setPaidForTest(true) both orders end as not paid.
        assertEquals(Collections.nCopies(2, "pay fail " + IapPayLauncher.ORDER_NOT_PAID), results.subList(1, 3));
        List<String> pullUps = received("pay_pull_up");
        // The plain order is sent as escaped JSON in orderIntentJson, and the priced order goes in
        // orderIntentWithPriceJson instead.
        assertTrue(pullUps.get(0), pullUps.get(0).contains("\"orderIntentJson\":\"{\\\"productId\\\":\\\"gem\\\""));
        assertTrue(pullUps.get(1), pullUps.get(1).contains("\"orderIntentJson\":\"\",\"orderIntentWithPriceJson\":\"{"));
        assertTrue(received("notice_pay_finish").get(0).startsWith("{\"resultCode\":\"" + IapPayLauncher.ORDER_NOT_PAID));
    }

    @Test
    public void paidQuickPayOnTheFallbackHintsAndReportsEachOrder() {
        // No game-service app is installed here, so init and pay go through the fallback.
        init("app10");
        IapPayLauncher.setPaidForTest(true);
        // Logging is switched on so the SDK's reports reach ShadowLog; tearDown switches it off
        // and clears the paid flag again.
        GCLog.enable(true);
        ShadowLog.clear();
        List<PurchaseProductInfo> paid = payBothKinds("gem", "pack");
        for (PurchaseProductInfo order : paid) {
            // The VIP hint is the SDK's toast naming the order.
            await(() -> hints().contains(order.getOrderId()));
            assertTrue(hints().contains(order.getOrderId()));
            // Exactly one pay_result report with error_code=0 must carry this order id, so each of
            // the two orders is reported once.
            long reported = ShadowLog.getLogsForTag("GCSDK").stream().filter(item -> item.msg.contains("report pay_result ")
                && item.msg.contains("error_code=0") && item.msg.contains("order_id=" + order.getOrderId())).count();
            assertEquals(1, reported);
        }
    }

    private List<String> hints() {
        List<String> hints = new ArrayList<>();
        // Only toasts with a custom view that holds text_toast_message are counted; plain toasts
        // are skipped.
        for (Toast toast : shadowOf(app).getShownToasts()) {
            TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.text_toast_message);
            if (text != null) {
                hints.add(text.getText().toString());
            }
        }
        return hints;
    }

    @Test
    public void paidQuickPayThroughGameServiceNotifiesTheApp() {
        installGameService(app, true);
        init("app11");
        IapPayLauncher.setPaidForTest(true);
        List<PurchaseProductInfo> paid = payBothKinds("gem", "pack");
        await(() -> received("notice_pay_finish").size() == 2);
        for (int i = 0; i < 2; i++) {
            // The notices come in payment order, each with result code 0 and the order id of the
            // matching payment.
            String notice = received("notice_pay_finish").get(i);
            assertTrue(notice, notice.startsWith("{\"resultCode\":\"0\",\"orderId\":\"" + paid.get(i).getOrderId()));
        }
    }

    @Test
    public void antiAddictionPushExitsTheGameOnlyWithACallback() {
        int[] exits = {0};
        AppParams params = new AppParams();
        params.appId = "app12";
        params.antiAddictionCallback = () -> exits[0]++;
        GCJointSdk.init(params, record("init"));
        await(() -> !results.isEmpty());
        // The account service registered for AccountService is the local one, which lets the test
        // push an anti-addiction event directly.
        LocalAccountService accounts = (LocalAccountService) ServiceRegistry.Companion.get(AccountService.class);
        accounts.pushAntiAddiction();
        assertEquals(1, exits[0]);

        AppParams withoutCallback = new AppParams();
        withoutCallback.appId = "app12";
        // A second init without a callback takes the place of the first, so the next push has no
        // callback to call and the count stays at 1.
        GCJointSdk.init(withoutCallback, record("init"));
        await(() -> results.size() == 2);
        accounts.pushAntiAddiction();
        assertEquals(1, exits[0]);
    }

    @Test
    public void queriesGoOutUnderTheirOwnMessages() {
        AppParams params = new AppParams();
        params.appId = "";
        GCJointSdk.init(params, record("init"));
        // With an empty app id the environment check fails at once with ENV_NOT_READY; the task
        // already holds the exception, so no waiting is needed.
        assertEquals(IapApiExecutor.ENV_NOT_READY, GCJointSdk.checkEnvReady().getException().errorCode);
        params.appId = "app5";
        GCJointSdk.init(params, record("init"));

        // After a valid init every query below returns a finished task, read directly without
        // awaiting.
        assertEquals(0, GCJointSdk.checkEnvReady().getResult().getReturnCode());
        ProductInfoReq products = new ProductInfoReq();
        products.setProductIds(Collections.singletonList("gem"));
        // An unknown product fails with PRODUCT_NOT_EXIST, and the message names the product id.
        ApiException missing = GCJointSdk.getProductInfo(products).getException();
        assertEquals(IapApiExecutor.PRODUCT_NOT_EXIST, missing.errorCode);
        assertTrue(missing.getMessage().contains("gem"));
        assertTrue(GCJointSdk.obtainOwnedPurchases(new OwnedPurchasesReq()).getResult().getPurchaseList().isEmpty());
        assertTrue(GCJointSdk.obtainOwnedPurchaseRecord(new OwnedPurchasesReq()).isSuccessful());
        ConsumeReq consume = new ConsumeReq();
        consume.setPurchaseToken("t1");
        // An unknown purchase token fails with NOT_OWNED and is named in the message; a null
        // request to cancel a subscription fails with the same code.
        ApiException notOwned = GCJointSdk.consumeProduct(consume).getException();
        assertEquals(IapApiExecutor.NOT_OWNED, notOwned.errorCode);
        assertTrue(notOwned.getMessage().contains("t1"));
        assertEquals(IapApiExecutor.NOT_OWNED, GCJointSdk.cancelSubscriptionProduct(null).getException().errorCode);
        // Waits for both init callbacks to arrive before the test ends.
        await(() -> results.size() == 2);
    }

    @Test
    public void reportThroughGameServiceChecksLoginGuardAndSize() {
        installGameService(app, true);
        UserGameInfoParam role = new UserGameInfoParam("r1", "Hero", "10", "s1", "One");
        GCJointSdk.reportUserGameInfoData(role, record("report"));
        // Before init, the report fails at once with the not-logged-in code and message.
        assertEquals("report fail " + ErrorCode.GAME_STATE_NOT_LOGIN.getCode() + " game not login", last());

        init("app6");
        // Two seconds are let pass after init before the first report is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GCJointSdk.reportUserGameInfoData(role, record("report"));
        // Three results: the not-logged-in failure, the init answer and the report answer, which
        // succeeds with an empty result string.
        await(() -> results.size() == 3);
        assertEquals("report ok ", last());
        assertTrue(received("user_game_info").get(0).contains("\"roleId\":\"r1\""));

        // A second report straight after the first is refused with "Request not allowed".
        GCJointSdk.reportUserGameInfoData(role, record("report"));
        assertEquals("report fail " + ErrorCode.GAME_STATE_FAILED.getCode() + " Request not allowed", last());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After another two seconds, a 1100 × 1024 = 1,126,400-character role name is rejected for
        // size rather than by the timing rule.
        char[] big = new char[1100 * 1024];
        java.util.Arrays.fill(big, 'x');
        GCJointSdk.reportUserGameInfoData(new UserGameInfoParam("r1", new String(big), "", "", ""),
            record("report"));
        assertEquals("report fail " + ErrorCode.GAME_STATE_FAILED.getCode() + " Reported data exceeds size", last());
    }

    @Test
    public void exitThroughGameServiceThenFallbackOnBindFailure() {
        installGameService(app, true);
        init("app7");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GCJointSdk.exit(activity, code -> results.add("exit " + code));
        await(() -> results.size() == 2);
        // Through the service, exit answers with GameService.EXIT_QUIT.
        assertEquals("exit " + GameService.EXIT_QUIT, last());

        // Binding now fails; the probe's cached answer still picks the service path.
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.hihonor.id", GameService.class.getName()));
        // The test waits again for the fallback dispatcher before exiting a second time.
        await(FallbackSdk::isDispatcherReady);
        GCJointSdk.exit(activity, code -> results.add("exit " + code));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button of the exit prompt yields exit code 0, and no bind-service error
        // code ever reaches the callback.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("exit 0", last());
        assertFalse(results.contains("exit " + com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException
            .SERVICE_ERROR_BIND_SERVICE));
    }
}
