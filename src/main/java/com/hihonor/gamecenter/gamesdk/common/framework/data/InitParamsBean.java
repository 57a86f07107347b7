/*
 * A fixed set of values written once in the constructor and never read in Java; EventDispatcher's
 * init dispatch turns it into the request body through Gson, so each field name becomes a JSON
 * key. When init succeeds, the answer's JSON is kept by AuthConfig.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

/**
 * The init request to the game-service app: the game's settings, the SDK version, the encoded
 * session values and the device's client facts.
 */
public final class InitParamsBean {
    private final boolean enableLog;
    private final String appId;
    private final String sandboxToken;
    private final boolean reserved;
    private final int sdkVersionCode;
    private final String appSecret;
    private final String unionToken;
    private final int clientType;
    private final String deviceType;
    private final String region;
    private final String language;
    private final int orientation;
    private final boolean supportForceHorizontal;
    private final boolean isNeedProfile;

    /**
     * Fourteen arguments in field order; booleans and ints are primitives, so Gson always writes
     * them, while a null String field is left out of the JSON.
     */
    public InitParamsBean(boolean enableLog, String appId, String sandboxToken, boolean reserved, int sdkVersionCode,
        String appSecret, String unionToken, int clientType, String deviceType, String region, String language,
        int orientation, boolean supportForceHorizontal, boolean isNeedProfile) {
        this.enableLog = enableLog;
        this.appId = appId;
        this.sandboxToken = sandboxToken;
        this.reserved = reserved;
        this.sdkVersionCode = sdkVersionCode;
        this.appSecret = appSecret;
        this.unionToken = unionToken;
        this.clientType = clientType;
        this.deviceType = deviceType;
        this.region = region;
        this.language = language;
        this.orientation = orientation;
        this.supportForceHorizontal = supportForceHorizontal;
        this.isNeedProfile = isNeedProfile;
    }
}
