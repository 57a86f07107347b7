/*
 * Each constant pairs a numeric code with a fixed message, read back through getCode and
 * getMessage.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import org.jetbrains.annotations.NotNull;

/**
 * Error codes that the service path hands to the game's callbacks.
 */
public enum ErrorCode {
    // The game-service app holds no signed-in account for this game.
    GAME_STATE_NOT_LOGIN(2001, "game not login"),
    // The request was refused before it reached the game-service app.
    GAME_STATE_FAILED(2002, "game request failed");

    /**
     * 2001 and 2002 stay clear of 0, which Response reads as success, and of 9001, the bind
     * failure.
     */
    private final int code;
    @NotNull
    private final String message;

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
