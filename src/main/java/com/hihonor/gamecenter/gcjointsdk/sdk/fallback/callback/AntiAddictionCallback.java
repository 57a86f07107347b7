/*
 * A single callback with no arguments, by which the game is told to exit. It has no return value,
 * so the game cannot refuse.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.fallback.callback;

/**
 * Asks the game to quit when the anti-addiction rules end play.
 */
public interface AntiAddictionCallback {
    void onExit();
}
