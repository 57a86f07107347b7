package com.hihonor.iap.sdk.bean;

/**
 * Billing SDK stand-in: a quick-pay order whose product and price the game names itself.
 */
public class ProductOrderIntentWithPriceReq {
    private String productId;
    private String price;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
