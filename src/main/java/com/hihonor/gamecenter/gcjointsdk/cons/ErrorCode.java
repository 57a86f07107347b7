/*
 * Pairs each SDK-side failure with a numeric code and message text, read back through getCode and
 * getMessage.
 */
package com.hihonor.gamecenter.gcjointsdk.cons;

import org.jetbrains.annotations.NotNull;

/**
 * Error codes that the SDK itself hands to the game's callbacks.
 */
public enum ErrorCode {
    // The signed-in account was removed; with auto-connect on, init starts again.
    REMOVE_ACCOUNT(1002, "account removed"),
    // No dispatcher could be set up, so the SDK cannot serve the call.
    SDK_LOAD_FAILED(1001, "sdk load failed");

    private final int code;
    @NotNull
    private final String message;

    /**
     * Separate from the framework ErrorCode that GCJointDispatcherClient uses, which lives in
     * another package and carries its own codes.
     */
    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return this.code;
    }

    @NotNull
    public final String getMessage() {
        return this.message;
    }
}
