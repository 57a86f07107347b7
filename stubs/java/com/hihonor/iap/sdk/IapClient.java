package com.hihonor.iap.sdk;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

/**
 * Billing SDK stand-in: the callbacks of a quick pay.
 */
public interface IapClient {
    interface QuickPayCallback {
        void onFail(ApiException apiException);

        void onSuccess(PurchaseResultInfo purchaseResultInfo, PurchaseProductInfo purchaseProductInfo);
    }
}
