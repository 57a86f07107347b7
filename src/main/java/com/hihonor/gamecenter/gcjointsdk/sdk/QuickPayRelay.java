/*
 * Relays quick-pay results from the pay SDK: each outcome is reported through
 * GCJointDispatcherClient.notifyPayFinish and then passed on to the caller's QuickPayCallback when
 * one exists. A failure is reported with the exception's error code as text and empty order data.
 * A success is reported with code "0" and fields taken from the product info. The only state is
 * the wrapped callback, fixed at construction.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient.QuickPayCallback;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 快捷支付结果转发回调
 *
 */
public final class QuickPayRelay implements QuickPayCallback {

    /**
     * Never reassigned, so a relay forwards to the same callback for its whole life.
     */
    private final QuickPayCallback callback;

    /**
     * The callback may be null. Results are then reported only as pay-finish events.
     */
    QuickPayRelay(QuickPayCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports the failure before forwarding it. For example, an exception with errorCode 1005 is
     * reported as result code "1005".
     */
    @Override // com.hihonor.iap.sdk.IapClient.QuickPayCallback
    public void onFail(@Nullable ApiException apiException) {
        // A null exception gives result code "null". On failure the order fields are empty,
        // isSandbox is false and the purchase time is 0.
        String errorCode = String.valueOf(apiException != null ? Integer.valueOf(apiException.errorCode) : null);
        // The placeholder values stand for the order data that a failed purchase does not carry.
        GCJointDispatcherClient.notifyPayFinish(GCJointDispatcherClient.INSTANCE, errorCode, "", false, "", "", 0, "");
        if (this.callback != null) {
            this.callback.onFail(apiException);
        }
    }

    @Override // com.hihonor.iap.sdk.IapClient.QuickPayCallback
    public void onSuccess(@NotNull PurchaseResultInfo purchaseResultInfo, @NotNull PurchaseProductInfo purchaseProductInfo) {
        // Every order field is read from purchaseProductInfo. Only the product info string passed
        // last comes from purchaseResultInfo.
        GCJointDispatcherClient dispatcher = GCJointDispatcherClient.INSTANCE;
        String orderId = purchaseProductInfo.getOrderId();
        Boolean isSandbox = purchaseProductInfo.isSandbox();
        String price = purchaseProductInfo.getPrice();
        String payMoney = purchaseProductInfo.getPayMoney();
        long purchaseTime = purchaseProductInfo.getPurchaseTime();
        // The event is posted before the game's callback, with result code "0" on every success.
        GCJointDispatcherClient.notifyPayFinish(dispatcher, "0", orderId, isSandbox, price, payMoney, purchaseTime, purchaseResultInfo.getPurchaseProductInfo());
        // With no callback, the pay-finish event posted above is the only trace of the success.
        if (this.callback != null) {
            this.callback.onSuccess(purchaseResultInfo, purchaseProductInfo);
        }
    }
}
