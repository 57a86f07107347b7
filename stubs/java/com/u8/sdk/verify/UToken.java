/*
 * Stand-in for the U8 channel SDK's sign-in token: the account the stand-in sign-in answers with.
 */
package com.u8.sdk.verify;

public class UToken {
    private final String sdkUserID;
    private final String sdkUsername;
    private final String token;

    public UToken(String sdkUserID, String sdkUsername, String token) {
        this.sdkUserID = sdkUserID;
        this.sdkUsername = sdkUsername;
        this.token = token;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String getToken() {
        return token;
    }
}
