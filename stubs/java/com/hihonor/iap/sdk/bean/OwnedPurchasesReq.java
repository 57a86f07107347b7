package com.hihonor.iap.sdk.bean;

/**
 * Billing SDK stand-in: a query for the player's purchases.
 */
public class OwnedPurchasesReq {
}
