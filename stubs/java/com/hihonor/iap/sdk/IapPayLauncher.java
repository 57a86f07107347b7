package com.hihonor.iap.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.framework.utils.JsonUtil;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import java.util.UUID;

/**
 * Billing SDK stand-in: builds the header and body of billing calls and runs the quick pay. No
 * payment is ever made here, so every pay flow fails through QuickPayCallback.onFail with
 * ORDER_NOT_PAID, naming the order. Only a test's own call to setPaidForTest makes it answer paid:
 * onSuccess with an order it makes for the requested product and price, a sandbox order when the
 * game's init set the sandbox (Iap.sSandbox).
 */
public class IapPayLauncher {
    public static final int ORDER_NOT_PAID = 60051;
    private static boolean paid;

    public IapPayLauncher(Context context) {
    }

    /**
     * The header of a billing call: the calling package and the game's ids from Iap.
     */
    public static Bundle createHeader(Context context) {
        Bundle header = new Bundle();
        header.putString("packageName", context.getPackageName());
        header.putString("appId", Iap.sAppId);
        header.putString("cpId", Iap.sCpId);
        return header;
    }

    /**
     * The body of a billing call: the request as JSON.
     */
    public static Bundle createBody(Object request) {
        Bundle body = new Bundle();
        body.putString("request", JsonUtil.toJson(request));
        return body;
    }

    /**
     * Only tests call this: the stand-in has no way to take a real payment.
     */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public void launchPayFlow(Activity activity, ProductOrderIntentReq request, IapClient.QuickPayCallback callback) {
        // The plain order names no price; the store's price is unknown to the stand-in.
        pay(request.getProductId(), "", callback);
    }

    public void launchPayFlow(Activity activity, ProductOrderIntentWithPriceReq request,
        IapClient.QuickPayCallback callback) {
        pay(request.getProductId(), request.getPrice(), callback);
    }

    private static void pay(String productId, String price, IapClient.QuickPayCallback callback) {
        if (!paid) {
            notPaid(productId, callback);
        } else if (callback != null) {
            PurchaseProductInfo order = new PurchaseProductInfo(productId, "order_" + UUID.randomUUID(), Iap.sSandbox,
                price == null ? "" : price, System.currentTimeMillis());
            callback.onSuccess(new PurchaseResultInfo(JsonUtil.toJson(order)), order);
        }
    }

    private static void notPaid(String productId, IapClient.QuickPayCallback callback) {
        if (callback != null) {
            callback.onFail(new ApiException(ORDER_NOT_PAID, "order not paid: " + productId));
        }
    }
}
