/*
 * Runs a channel plug-in's sequence against GCJointSdk twice under Robolectric and prints every
 * callback. Each pass runs init, then play, which pays, lists purchases, reports the role and
 * exits; the first pass also signs in through GCJointOperation. Between passes the test registers
 * a package and service whose component matches the one EventDispatcher binds, so the second init
 * and play reach GameService. Every asynchronous step sets a one-element boolean flag in its
 * callback, and settle pumps the main looper until that flag or a fallback sign turns true.
 */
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

import com.hihonor.gamecenter.gamesdk.core.service.GameService;
import com.hihonor.gamecenter.gcjointoperationsdk.GCJointOperation;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.SignInListener;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the channel plug-in's part with GCJointSdk and prints each callback: first as on this
 * machine, without the game-service app (the fallback), then after the app is installed (its
 * stand-in, registered with Robolectric), when the next init takes the service path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkExample {
    /**
     * One app id for both GCJointSdk.init and the GCJointOperation builder, so both parts speak
     * for the same game.
     */
    private static final String APP_ID = "104437865";

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        GCJointSdk.setApplication(app);
        // setup() takes the activity through create, start and resume before it hosts the pay
        // flow, the sign-in and the exit prompt.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        System.out.println("== without the game-service app");
        init();
        GCJointOperation operation = GCJointOperation.Companion.builder().setAppId(APP_ID).build();
        operation.init(app);
        // A one-element array because the anonymous listener can only capture effectively final
        // locals; settle polls the element.
        boolean[] signedIn = new boolean[1];
        operation.syncAccountInfo(activity, new SignInListener() {
            @Override
            public void onSuccess(String openId) {
                // print always returns true, so this line both logs the outcome and marks the step
                // done.
                signedIn[0] = print("syncAccountInfo onSuccess " + openId);
            }

            @Override
            public void onError(int code, String message) {
                signedIn[0] = print("syncAccountInfo onError " + code + " " + message);
            }
        });
        // Either listener method ends the wait; if neither runs, settle gives up after about ten
        // seconds and the test goes on.
        settle(() -> signedIn[0]);
        play(activity);

        System.out.println("== the game-service app is installed");
        // Package and class equal SERVICE_PACKAGE and SERVICE_CLASS in EventDispatcher, which are
        // what its bind intent names.
        ComponentName service = new ComponentName("com.hihonor.id", GameService.class.getName());
        PackageInfo info = new PackageInfo();
        info.packageName = service.getPackageName();
        // Cleared so the loop at the end prints only the requests this second pass sends.
        GameService.getReceived().clear();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        pm.addServiceIfNotPresent(service);
        // From here bindService for an intent naming that component connects to the binder of a
        // freshly created GameService, instead of failing as in the first pass.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(service), service,
                Robolectric.setupService(GameService.class).onBind(null));
        // The second init and play repeat the first pass's calls, so their printed output can be
        // set against it line by line.
        init();
        play(activity);
        // Each entry is a Request Bundle, so "method" and "body" are the keys Request.toBundle
        // writes.
        for (Bundle request : GameService.getReceived()) {
            System.out.println("game-service app got " + request.getString("method") + " " + request.getString("body"));
        }
    }

    private void init() {
        AppParams params = new AppParams();
        params.appId = APP_ID;
        params.cpId = "890086000102";
        // These callbacks only print and set no flag, since nothing here waits for them; they may
        // fire during any later settle.
        params.exitCallback = code -> print("appParams exitCallback " + code);
        params.antiAddictionCallback = () -> print("antiAddiction onExit");
        boolean[] done = new boolean[1];
        GCJointSdk.init(params, callback("init", done));
        settle(() -> done[0]);
    }

    private void play(Activity activity) {
        ProductOrderIntentReq order = new ProductOrderIntentReq();
        order.setProductId("gem_60");
        boolean[] paid = new boolean[1];
        GCJointSdk.launchPayFlow(activity, order, new IapClient.QuickPayCallback() {
            @Override
            public void onFail(ApiException e) {
                paid[0] = print("launchPayFlow onFail " + e.errorCode + " " + e.getMessage());
            }

            @Override
            public void onSuccess(PurchaseResultInfo result, PurchaseProductInfo product) {
                paid[0] = print("launchPayFlow onSuccess " + product.getOrderId());
            }
        });
        // The pay flow may answer with a toast instead of a callback, so either sign ends the
        // wait.
        settle(() -> paid[0] || ShadowToast.getLatestToast() != null);
        if (!paid[0]) {
            System.out.println("launchPayFlow: no callback, toast shown: " + (ShadowToast.getLatestToast() != null));
        }

        // Not awaited: its listeners print whenever the task completes, possibly during a later
        // settle.
        GCJointSdk.obtainOwnedPurchases(new OwnedPurchasesReq())
                .addOnSuccessListener(result -> print("obtainOwnedPurchases onSuccess " + result.getPurchaseList()))
                .addOnFailureListener(e -> print("obtainOwnedPurchases onFailure " + e.getMessage()));

        boolean[] reported = new boolean[1];
        GCJointSdk.reportUserGameInfoData(new UserGameInfoParam("role_1", "Hero", "12", "s1", "Server 1"),
                callback("reportUserGameInfoData", reported));
        settle(() -> reported[0]);

        boolean[] exited = new boolean[1];
        // Cleared first so a dialog left from an earlier step or pass is not taken for the exit
        // prompt.
        ShadowAlertDialog.reset();
        GCJointSdk.exit(activity, code -> exited[0] = print("exit onExit " + code));
        settle(() -> exited[0] || ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        if (prompt != null) {
            System.out.println("exit prompt: " + shadowOf(prompt).getMessage() + " -> Quit");
            // Pressing the positive button answers the prompt; the wait after it lets onExit
            // arrive.
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle(() -> exited[0]);
        }
    }

    private static APICallback callback(String name, boolean[] done) {
        return new APICallback() {
            @Override
            public void onSuccess(String result) {
                done[0] = print(name + " onSuccess " + result);
            }

            @Override
            public void onFailure(int code, String message) {
                done[0] = print(name + " onFailure " + code + " " + message);
            }
        };
    }

    private static boolean print(String line) {
        System.out.println(line);
        return true;
    }

    /** Runs the main looper until done holds, giving background work up to ten seconds. */
    private static void settle(BooleanSupplier done) {
        // 1000 rounds of idle plus a 10 ms sleep make the ten seconds; the sleep lets background
        // threads post to the main looper between rounds.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        // One last idle runs tasks posted in the final round, even when done already held.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
