package com.hihonor.secure.android.common.detect;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;

/**
 * Stand-in for the outside device-security SDK: small checks of its own on the Build fields, the
 * system proxy settings and the usual su paths.
 */
public final class DeviceDetector {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    private DeviceDetector() {
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator");
    }

    /**
     * A proxy set in the global settings or in the JVM's properties.
     */
    public static boolean isProxy(Context context) {
        String proxy = Settings.Global.getString(context.getContentResolver(), Settings.Global.HTTP_PROXY);
        return !TextUtils.isEmpty(proxy) && !proxy.startsWith(":")
                || !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public static boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
