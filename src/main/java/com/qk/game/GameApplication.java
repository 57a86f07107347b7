/*
 * Receives the U8 IApplicationListener proxy callbacks for the application: create starts Bugly
 * crash reporting, and attach, configuration change and terminate only write a debug log under the
 * U8SDK tag.
 */
package com.qk.game;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.u8.sdk.IApplicationListener;

public class GameApplication extends Application implements IApplicationListener {

	@Override
	public void onProxyAttachBaseContext(Context base) {
		Log.d("U8SDK", "GameProxyApplication onProxyAttachBaseContext");
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		Log.d("U8SDK", "GameProxyApplication onProxyConfigurationChanged");
	}

	@Override
	public void onProxyCreate() {
		// Bugly is started with its debug flag, the last argument, set to false.
		CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
	}

	@Override
	public void onProxyTerminate() {
		Log.d("U8SDK", "GameProxyApplication onProxyTerminate");
	}
}
