package com.hihonor.gamecenter.gcjointsdk.core;

import android.app.Activity;
import android.app.AlertDialog;

import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.service.exit.api.ExitService;

import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for the core plug-in's exit prompt, which the game-service app supplies on a phone: a
 * plain dialog asking whether to quit. Quit answers EXIT_QUIT, Cancel or Back EXIT_CANCEL.
 */
public final class LocalExitService implements ExitService {
    public static final int EXIT_QUIT = 1;
    public static final int EXIT_CANCEL = 0;

    @Override
    public void onExit(@NotNull Activity activity, @NotNull ExitCallback exitCallback) {
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", (dialog, which) -> exitCallback.onExit(EXIT_QUIT))
                .setNegativeButton("Cancel", (dialog, which) -> exitCallback.onExit(EXIT_CANCEL))
                .setOnCancelListener(dialog -> exitCallback.onExit(EXIT_CANCEL))
                .show();
    }
}
