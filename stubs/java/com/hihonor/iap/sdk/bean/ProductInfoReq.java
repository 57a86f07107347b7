package com.hihonor.iap.sdk.bean;

import java.util.List;

/**
 * Billing SDK stand-in: a query for the store's products.
 */
public class ProductInfoReq {
    private List<String> productIds;

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }
}
