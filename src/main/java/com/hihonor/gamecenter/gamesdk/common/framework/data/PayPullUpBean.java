/*
 * Sent by Gson as the body of "pay_pull_up", with no answer awaited.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

/**
 * Tells the game-service app that a quick pay was started ("0") or refused, with the order
 * request as JSON in the field of its kind.
 */
public final class PayPullUpBean {
    private final String resultCode;
    private final String status;
    /**
     * When one of the two order fields is null, Gson omits its key.
     */
    private final String orderIntentJson;
    private final String orderIntentWithPriceJson;

    public PayPullUpBean(String resultCode, String status, String orderIntentJson, String orderIntentWithPriceJson) {
        this.resultCode = resultCode;
        this.status = status;
        this.orderIntentJson = orderIntentJson;
        this.orderIntentWithPriceJson = orderIntentWithPriceJson;
    }
}
