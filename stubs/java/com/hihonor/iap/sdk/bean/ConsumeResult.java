package com.hihonor.iap.sdk.bean;

/**
 * Billing SDK stand-in: the answer to a consumption; nothing is owned here, so consuming fails
 * instead.
 */
public class ConsumeResult {
}
