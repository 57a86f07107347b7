/*
 * Implemented by the game; ExitCallbackAdapter calls onExit on the UI thread.
 */
package com.hihonor.gamecenter.gcjointsdk;

/**
 * Result of the exit prompt.
 */
public interface ExitCallback {
    void onExit(int code);
}
