/*
 * Two callbacks, one per choice the real-name dialogs offer.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.listener;

/**
 * Answer of the real-name dialogs: cancel, or quit (the game leaves the real-name step).
 */
public interface ConfirmListener {
    void onCancel();

    void onQuit();
}
