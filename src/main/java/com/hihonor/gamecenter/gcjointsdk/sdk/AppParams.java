/*
 * Plain mutable holder with public fields and no checks.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;
import com.hihonor.gamecenter.gcjointsdk.sdk.fallback.callback.AntiAddictionCallback;

/**
 * The game's settings for GCJointSdk.init; the game fills the fields before the call.
 */
@Keep
public class AppParams {
    /**
     * initSdk turns a null appId or sanBoxToken into an empty string and reads enableLog and
     * isNeedProfile as given.
     */
    public String appId;
    public String cpId;
    public String cpCloudUrl;
    public int dialogStyle;
    public String sanBoxToken;
    public boolean enableLog;
    public boolean isNeedProfile;
    public ExitCallback exitCallback;
    public AntiAddictionCallback antiAddictionCallback;
}
