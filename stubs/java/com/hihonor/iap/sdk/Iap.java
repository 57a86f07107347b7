package com.hihonor.iap.sdk;

/**
 * Billing SDK stand-in: the game's ids, which every billing call sends in its header, and whether
 * the game's init put it in the sandbox (the init stand-ins set it from the game's sandbox token).
 */
public final class Iap {
    public static String sAppId;
    public static String sCpId;
    public static boolean sSandbox;

    private Iap() {
    }
}
