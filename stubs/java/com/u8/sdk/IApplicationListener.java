/*
 * Stand-in for the U8 channel SDK (sign-in and billing host): the hooks that its proxy
 * application calls on the game's application listener.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyCreate();

    void onProxyTerminate();
}
