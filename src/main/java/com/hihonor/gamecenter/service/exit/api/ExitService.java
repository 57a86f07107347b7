/*
 * Exit hook: the Activity hosts the prompt, and the outcome goes to the gcjointsdk ExitCallback,
 * not the fallback one.
 */
package com.hihonor.gamecenter.service.exit.api;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.ExitCallback;

import org.jetbrains.annotations.NotNull;

/**
 * The core plug-in's exit prompt; the player's choice reaches the ExitCallback.
 */
public interface ExitService {
    void onExit(@NotNull Activity activity, @NotNull ExitCallback exitCallback);
}
