package com.hihonor.iap.sdk.bean;

/**
 * Billing SDK stand-in: the order a quick pay made.
 */
public class PurchaseProductInfo {
    private String productId;
    private String orderId;
    private boolean sandbox;
    private String price;
    private String payMoney;
    private long purchaseTime;

    /**
     * A paid order: the amount paid is the price.
     */
    public PurchaseProductInfo(String productId, String orderId, boolean sandbox, String price, long purchaseTime) {
        this.productId = productId;
        this.orderId = orderId;
        this.sandbox = sandbox;
        this.price = price;
        this.payMoney = price;
        this.purchaseTime = purchaseTime;
    }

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
