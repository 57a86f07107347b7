package com.hihonor.gamecenter.gcjointoperationsdk.dialog;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base of the dialog builders. The dialog opens on the activity given to setActivity, or on the
 * foreground activity when none was given.
 */
public abstract class BaseDialogBuilder {
    @Nullable
    private Activity activity;

    public BaseDialogBuilder() {
    }

    @NotNull
    public final BaseDialogBuilder setActivity(@NotNull Activity activity) {
        this.activity = activity;
        return this;
    }

    @Nullable
    public final Activity getActivity() {
        return this.activity != null ? this.activity : AppTraces.INSTANCE.getForegroundActivity();
    }

    @NotNull
    public abstract BuiltDialog build();
}
