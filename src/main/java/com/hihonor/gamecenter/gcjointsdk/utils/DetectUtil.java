/*
 * Wraps DeviceDetector's emulator, proxy and root checks so that callers always get a boolean
 * back. Each method returns the detector's answer. If the detector throws an Exception, the method
 * logs an error under the tag "detect" and returns false. A false result therefore cannot tell a
 * failed check from a negative one.
 */
package com.hihonor.gamecenter.gcjointsdk.utils;

import android.content.Context;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;
import com.hihonor.secure.android.common.detect.DeviceDetector;

/**
 * 设备检测工具
 * 1、是否模拟器
 * 2、是否代理
 * 3、是否root
 * 检测出现异常时均返回false
 */
@Keep
public class DetectUtil {

    /**
     * 是否模拟器
     * @return true 模拟器  false 非模拟器
     */
    @Keep
    public static final boolean isEmulator() {
        try {
            return DeviceDetector.isEmulator();
        } catch (Exception e) {
            GCLog.e("detect", "unsupported isEmulator : " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * 是否代理
     * @param context context
     * @return true 代理，false 非代理
     */
    @Keep
    public static final boolean isProxy(Context context) {
        try {
            return DeviceDetector.isProxy(context);
        } catch (Exception e) {
            GCLog.e("detect", "unsupported isProxy : " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * 检测是否root手机
     * @return true root手机，  false 非root
     */
    @Keep
    public static final boolean isRooted() {
        try {
            return DeviceDetector.isRooted();
        } catch (Exception e) {
            GCLog.e("detect", "unsupported isRooted : " + e.getLocalizedMessage());
            return false;
        }
    }

}
