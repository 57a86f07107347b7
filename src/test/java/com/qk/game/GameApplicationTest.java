/*
 * Checks that the application Robolectric creates from the manifest is the U8Application proxy,
 * that starting it ran the game's proxy attach hook, and that CrashReport was started with this
 * application.
 */
package com.qk.game;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

    @Test
    public void proxyApplicationRunsGameApplicationHooks() {
        // No activity is built here: only the proxy application's hooks have run in this test.
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.u8.sdk.U8Application", app.getClass().getName());
        boolean attached = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("U8SDK")) {
            // The |= keeps the flag true once any line matches, so neither the order nor the
            // number of lines matters.
            attached |= item.msg.equals("GameProxyApplication onProxyAttachBaseContext");
        }
        assertTrue(attached);
        // Bugly keeps its state across tests in one JVM; the context it holds tells that this
        // test's application started it.
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        // getApplicationContext is compared, so any context CrashReport holds from this
        // application passes.
        assertSame(app, CrashReport.getContext().getApplicationContext());
    }
}
