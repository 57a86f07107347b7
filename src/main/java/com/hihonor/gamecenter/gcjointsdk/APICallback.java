/*
 * Implemented by the game; init and user-info reporting pass their outcome to it.
 */
package com.hihonor.gamecenter.gcjointsdk;

/**
 * Result of an SDK call: onSuccess with its payload, or onFailure with an error code and message.
 */
public interface APICallback {
    void onSuccess(String result);

    void onFailure(int code, String message);
}
