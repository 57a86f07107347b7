package com.hihonor.iap.sdk.bean;

/**
 * Billing SDK stand-in: a quick-pay order for a product of the store.
 */
public class ProductOrderIntentReq {
    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
