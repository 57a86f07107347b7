/*
 * A checked exception used mostly as a value: it carries the numeric result of a call to the
 * game-service app next to the message Exception already holds.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

import org.jetbrains.annotations.NotNull;

/**
 * The result code and message of a request to the game-service app; code 0 is success.
 */
public final class ApiException extends Exception {
    /**
     * The game-service app is missing or could not be bound.
     */
    public static final int SERVICE_ERROR_BIND_SERVICE = 9001;
    @NotNull
    public static final Companion Companion = new Companion();
    private final int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds a new instance on every call; its code 0 makes Response.isSuccess true.
         */
        @NotNull
        public final ApiException getSUCCESS_RESULT() {
            return new ApiException(0, "success");
        }
    }
}
