/*
 * Turns SDK milestones into named events with string parameters and sends them through
 * SdkEventReporter, always marked immediate. Every event starts with the stored initFrom value
 * under "from", so events sent before setInitFrom carry an empty origin. markInitStart also
 * records the start time in GcSdkPreferences.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.report;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.GcSdkPreferences;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reports init, install, sign-in, real-name dialog and payment outcomes through SdkEventReporter.
 * Each event carries where init was called from.
 */
public final class LoginStateTracker {
    @NotNull
    public static final LoginStateTracker INSTANCE = new LoginStateTracker();
    /**
     * Empty until setInitFrom runs; shared by every event sent afterwards.
     */
    @NotNull
    private static String initFrom = "";

    private LoginStateTracker() {
    }

    private void send(String eventId, String... keyValues) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("from", initFrom);
        // Reads keyValues as key, value pairs: ("result", "1") adds result=1. A trailing key with
        // no value is dropped, and a key equal to "from" replaces the origin.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        // The map keeps insertion order, so "from" comes first, then the pairs as given.
        SdkEventReporter.INSTANCE.report(eventId, params, true);
    }

    public final void setInitFrom(@NotNull String from) {
        initFrom = from;
    }

    public final void markInitStart(@NotNull String type) {
        GcSdkPreferences.INSTANCE.setInitStartTime(System.currentTimeMillis());
        send("init_start", "type", type);
    }

    public final void reportInitResult(@NotNull String result, @NotNull String stage, long time, int code, @Nullable String msg) {
        // Numbers become decimal text, and a null msg becomes the text "null".
        send("init_result", "result", result, "stage", stage, "time", String.valueOf(time), "error_code", String.valueOf(code), "msg", String.valueOf(msg));
    }

    public final void reportInitCode(int code, @Nullable String msg) {
        send("init_code", "error_code", String.valueOf(code), "msg", String.valueOf(msg));
    }

    // The install flag was set and the running version is the one that was installed.
    public final void onSameVersion() {
        send("install_result", "result", "1");
    }

    public final void onVersionChanged() {
        send("install_result", "result", "2");
    }

    public final void onSignInError() {
        send("sign_in_result", "result", "2");
    }

    public final void onAbnormityShown() {
        // Action "0" marks the dialog being shown; reportAbnormityAction sends the user's later
        // choice under the same event.
        send("abnormity_dialog", "action", "0");
    }

    public final void reportAbnormityAction(@NotNull String action) {
        send("abnormity_dialog", "action", action);
    }

    public final void onNotificationShown() {
        send("notification_dialog", "action", "0");
    }

    public final void reportNotificationAction(@NotNull String action) {
        send("notification_dialog", "action", action);
    }

    public final void reportQuickPay(@NotNull String code, @NotNull String type) {
        send("quick_pay", "error_code", code, "type", type);
    }

    public final void reportPayResult(@NotNull String code, @NotNull String price, @NotNull String orderId, @NotNull String payMoney, long purchaseTime) {
        send("pay_result", "error_code", code, "price", price, "order_id", orderId, "pay_money", payMoney, "purchase_time", String.valueOf(purchaseTime));
    }
}
