/*
 * Shared base for builders: build returns the dialog, and getActivity asks AppTraces for the
 * current foreground activity.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.dialog;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base of the dialog builders. The dialog opens on the foreground activity.
 */
public abstract class BaseDialogBuilder {
    public BaseDialogBuilder() {
    }

    @Nullable
    public final Activity getActivity() {
        // Read at each call, so it may differ between calls or be null.
        return AppTraces.INSTANCE.getForegroundActivity();
    }

    @NotNull
    public abstract BuiltDialog build();
}
