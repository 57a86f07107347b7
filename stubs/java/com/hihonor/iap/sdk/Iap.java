package com.hihonor.iap.sdk;

/**
 * Billing SDK stand-in: the game's ids, which every billing call sends in its header.
 */
public final class Iap {
    public static String sAppId;
    public static String sCpId;

    private Iap() {
    }
}
