/*
 * Checks that DetectUtil answers from device signals: the build fingerprint for emulators, the
 * build tags for root, and the global HTTP proxy setting for proxies.
 */
package com.hihonor.gamecenter.gcjointsdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DetectUtilTest {
    @Test
    public void answersFromTheChecksAndFalseWhenACheckThrows() {
        // Robolectric's default build values give no emulator signal; only the generic SDK
        // fingerprint set next turns the answer true.
        assertFalse(DetectUtil.isEmulator());
        ShadowBuild.setFingerprint("generic/sdk_phone_x86/generic_x86:11/RSR1/1:userdebug/test-keys");
        assertTrue(DetectUtil.isEmulator());

        // The build tags decide the root answer here: release-keys gives false and test-keys gives
        // true.
        ShadowBuild.setTags("release-keys");
        assertFalse(DetectUtil.isRooted());
        ShadowBuild.setTags("test-keys");
        assertTrue(DetectUtil.isRooted());

        Context context = RuntimeEnvironment.getApplication();
        assertFalse(DetectUtil.isProxy(context));
        // Setting a global HTTP proxy is what makes isProxy true, and a null context must give
        // false rather than throw.
        Settings.Global.putString(context.getContentResolver(), Settings.Global.HTTP_PROXY, "localhost:8888");
        assertTrue(DetectUtil.isProxy(context));
        assertFalse(DetectUtil.isProxy(null));
    }
}
