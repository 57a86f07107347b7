/*
 * Stand-in for the U8 channel SDK's platform entry (channel init, sign-in, billing, exit). The
 * channel's services are not part of this project. Init always succeeds; sign-in answers with a
 * local account (a second login switches to a new local account); billing answers unpaid, and
 * only a test's own call to setPaidForTest makes it answer paid. Each call is written to the log
 * under the tag "U8SDK".
 */
package com.u8.sdk.platform;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.PayParams;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.UToken;

import org.json.JSONObject;

import java.util.UUID;

public class U8Platform {

    private static final String TAG = "U8SDK";
    private static final U8Platform INSTANCE = new U8Platform();

    private static boolean paid = false;

    private U8InitListener listener;
    private UToken account;
    private int accountCount = 0;

    public static U8Platform getInstance() {
        return INSTANCE;
    }

    /**
     * Only tests call this: the stand-in billing has no way to take a real payment.
     */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public void init(Activity activity, U8InitListener initListener) {
        listener = initListener;
        account = null;
        Log.d(TAG, "init " + activity.getPackageName());
        listener.onInitResult(1, "init success");
    }

    public void login(Activity activity) {
        accountCount++;
        boolean switching = account != null;
        account = new UToken("local-" + accountCount, "player" + accountCount, UUID.randomUUID().toString());
        Log.d(TAG, "login " + account.getSdkUserID());
        if (switching) {
            listener.onSwitchAccount(account);
        } else {
            listener.onLoginResult(4, account);
        }
    }

    public void logout() {
        Log.d(TAG, "logout");
        account = null;
        listener.onLogout();
    }

    public void pay(Activity activity, PayParams params) {
        Log.d(TAG, "pay " + params);
        if (paid) {
            listener.onPayResult(10, "paid");
        } else {
            listener.onPayResult(11, "unpaid");
        }
    }

    public void submitExtraData(UserExtraData data) {
        Log.d(TAG, "submitExtraData " + data);
    }

    public void submitTAUserInfo(int loginMode, String eventName, JSONObject exparam) {
        Log.d(TAG, "submitTAUserInfo " + loginMode + " " + eventName + " " + exparam);
    }

    public void exitSDK(U8ExitListener exitListener) {
        Log.d(TAG, "exitSDK");
        exitListener.onGameExit();
    }
}
