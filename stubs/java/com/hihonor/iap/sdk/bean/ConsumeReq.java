package com.hihonor.iap.sdk.bean;

/**
 * Billing SDK stand-in: consumes the purchase with this token.
 */
public class ConsumeReq {
    private String purchaseToken;

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
