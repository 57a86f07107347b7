package com.hihonor.iap.sdk.bean;

/**
 * Billing SDK stand-in: the answer to a product query; the stand-in's store has no products, so
 * the query fails instead.
 */
public class ProductInfoResult {
}
