package com.hihonor.iap.sdk.bean;

/**
 * Billing SDK stand-in: the order a quick pay made.
 */
public class PurchaseProductInfo {
    private String orderId;
    private boolean sandbox;
    private String price;
    private String payMoney;
    private long purchaseTime;

    public String getOrderId() {
        return orderId;
    }

    public boolean isSandbox() {
        return sandbox;
    }

    public String getPrice() {
        return price;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
