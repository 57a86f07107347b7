/*
 * Stand-in for the U8 channel SDK's proxy application. The manifest names it as the application;
 * it creates the listener class named by the U8_APPLICATION_PROXY_NAME meta-data and calls its
 * onProxy* hooks as the host would.
 */
package com.u8.sdk;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;

public class U8Application extends Application {

    public static final String PROXY_NAME = "U8_APPLICATION_PROXY_NAME";

    private IApplicationListener listener;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        listener = createListener(base);
        if (listener != null) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (listener != null) {
            listener.onProxyCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (listener != null) {
            listener.onProxyTerminate();
        }
    }

    private static IApplicationListener createListener(Context base) {
        try {
            Bundle metaData = base.getPackageManager()
                    .getApplicationInfo(base.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String name = metaData == null ? null : metaData.getString(PROXY_NAME);
            if (name == null) {
                return null;
            }
            IApplicationListener created = (IApplicationListener) Class.forName(name)
                    .getDeclaredConstructor().newInstance();
            // A listener that is itself an Application gets this context as its base, so that it
            // can be used as a Context from its hooks.
            if (created instanceof ContextWrapper) {
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(created, base);
            }
            return created;
        } catch (Exception e) {
            Log.e("U8SDK", "proxy application listener not created", e);
            return null;
        }
    }
}
