/*
 * Wipes every WebView cookie of the process in one call.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils.cookie;

import android.webkit.CookieManager;

import org.jetbrains.annotations.NotNull;

/**
 * Cookies of the SDK's web pages live in the WebView cookie store; clearing them ends the web
 * session together with the login state.
 */
public final class CookieHelper {
    @NotNull
    public static final CookieHelper INSTANCE = new CookieHelper();

    private CookieHelper() {
    }

    public final void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // A null callback means the removal result is not reported; flush then asks CookieManager
        // to persist the store.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
