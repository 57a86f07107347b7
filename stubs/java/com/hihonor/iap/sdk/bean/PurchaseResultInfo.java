package com.hihonor.iap.sdk.bean;

/**
 * Billing SDK stand-in: the purchase a quick pay made, as JSON.
 */
public class PurchaseResultInfo {
    private String purchaseProductInfo;

    public PurchaseResultInfo(String purchaseProductInfo) {
        this.purchaseProductInfo = purchaseProductInfo;
    }

    public String getPurchaseProductInfo() {
        return purchaseProductInfo;
    }
}
