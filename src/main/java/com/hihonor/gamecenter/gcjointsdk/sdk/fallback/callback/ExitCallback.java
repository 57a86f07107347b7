/*
 * One method that receives an int exit code. This interface gives no meaning to particular code
 * values.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.fallback.callback;

/**
 * The game's exit callback as the fallback AppParams carries it.
 */
public interface ExitCallback {
    void onExit(int code);
}
