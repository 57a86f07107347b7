/*
 * Has a single callback, so an implementation reacts only to anti-addiction events.
 */
package com.hihonor.gamecenter.gcjointsdk.listener;

/**
 * Events that the core services send back to the SDK.
 */
public interface OnDispatcherListener {
    void onAntiAddiction();
}
