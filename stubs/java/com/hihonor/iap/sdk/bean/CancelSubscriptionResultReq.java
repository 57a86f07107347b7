package com.hihonor.iap.sdk.bean;

/**
 * Billing SDK stand-in: cancels one of the player's subscriptions.
 */
public class CancelSubscriptionResultReq {
}
