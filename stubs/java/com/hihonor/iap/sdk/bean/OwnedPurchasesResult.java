package com.hihonor.iap.sdk.bean;

import java.util.List;

/**
 * Billing SDK stand-in: the player's purchases, as JSON strings.
 */
public class OwnedPurchasesResult {
    private final List<String> purchaseList;

    public OwnedPurchasesResult(List<String> purchaseList) {
        this.purchaseList = purchaseList;
    }

    public List<String> getPurchaseList() {
        return purchaseList;
    }
}
