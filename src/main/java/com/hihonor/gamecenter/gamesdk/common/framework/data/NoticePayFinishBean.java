/*
 * Written by Gson as the body of the "notice_pay_finish" event, which EventDispatcher sends
 * without waiting for an answer.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

/**
 * Tells the game-service app how a quick pay ended: result code "0" with the order, or the error
 * code with empty order fields.
 */
public final class NoticePayFinishBean {
    private final String resultCode;
    private final String orderId;
    /**
     * A boxed Boolean may be null; Gson leaves null fields out by default, so the key is then
     * missing.
     */
    private final Boolean isSandbox;
    private final String price;
    private final String payMoney;
    private final long purchaseTime;
    private final String purchaseProductInfo;

    public NoticePayFinishBean(String resultCode, String orderId, Boolean isSandbox, String price, String payMoney,
        long purchaseTime, String purchaseProductInfo) {
        this.resultCode = resultCode;
        this.orderId = orderId;
        this.isSandbox = isSandbox;
        this.price = price;
        this.payMoney = payMoney;
        this.purchaseTime = purchaseTime;
        this.purchaseProductInfo = purchaseProductInfo;
    }
}
