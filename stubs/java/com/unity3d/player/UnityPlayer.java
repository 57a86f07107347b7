/*
 * Stand-in for the Unity engine's message bridge. The engine is not part of this project: each
 * message is written to the log under the tag "Unity" so that a run can read what the game
 * scripts would receive.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // Only writes the message to the log, unlike Unity, which calls the named method on the
        // named GameObject.
        Log.i(TAG, gameObject + "." + methodName + "(" + message + ")");
    }
}
