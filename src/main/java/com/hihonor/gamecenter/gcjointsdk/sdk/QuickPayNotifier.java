/*
 * Wraps the game's optional QuickPayCallback so that every quick-pay outcome goes first to
 * GCJointDispatcherClient.notifyPayFinish and then, unchanged, to the game. Both onFail and
 * onSuccess post the event before forwarding. The event therefore goes out even when no game
 * callback was given, and before the game's code runs. The wrapper keeps no state but the wrapped
 * callback.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient.QuickPayCallback;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Callback for launchQuickPayWithPrice. It posts a pay-finish event first, then forwards to the
 * game's callback if one was given.
 */
public final class QuickPayNotifier implements QuickPayCallback {
    @Override
    public void onFail(@Nullable ApiException apiException) {
        // A null exception gives the result code "null", because String.valueOf on a null Integer
        // yields that text. The order fields are then empty, isSandbox is false and the time is 0.
        String errorCode = String.valueOf(apiException != null ? Integer.valueOf(apiException.errorCode) : null);
        // notifyPayFinish is a static helper that takes the dispatcher singleton as its first
        // argument. The seven fields after it are result code, order id, sandbox flag, price, pay
        // money, purchase time and product info.
        GCJointDispatcherClient.notifyPayFinish(GCJointDispatcherClient.INSTANCE, errorCode, "", false, "", "", 0, "");
        // The exception is forwarded as received, null included. The game sees exactly what the
        // pay SDK reported.
        if (this.callback != null) {
            this.callback.onFail(apiException);
        }
    }

    @Override
    public void onSuccess(@NotNull PurchaseResultInfo purchaseResultInfo, @NotNull PurchaseProductInfo purchaseProductInfo) {
        GCJointDispatcherClient dispatcher = GCJointDispatcherClient.INSTANCE;
        String orderId = purchaseProductInfo.getOrderId();
        // The sandbox flag is kept as the boxed Boolean the product info returns and is handed on
        // without conversion.
        Boolean isSandbox = purchaseProductInfo.isSandbox();
        String price = purchaseProductInfo.getPrice();
        String payMoney = purchaseProductInfo.getPayMoney();
        long purchaseTime = purchaseProductInfo.getPurchaseTime();
        // Every success reports result code "0". The product info string comes from
        // purchaseResultInfo, and the other fields come from purchaseProductInfo.
        GCJointDispatcherClient.notifyPayFinish(dispatcher,
            "0",
            orderId,
            isSandbox,
            price,
            payMoney,
            purchaseTime,
            purchaseResultInfo.getPurchaseProductInfo()
        );
        // The forward happens only after notifyPayFinish returns, so the game's success handler
        // runs after the event has been posted.
        if (this.callback != null) {
            this.callback.onSuccess(purchaseResultInfo, purchaseProductInfo);
        }
    }

    /**
     * Set once in the constructor and never changed. It may be null, and both handlers check for
     * that before forwarding.
     */
    final QuickPayCallback callback;

    QuickPayNotifier(QuickPayCallback quickPayCallback) {

        callback = quickPayCallback;
    }
}
