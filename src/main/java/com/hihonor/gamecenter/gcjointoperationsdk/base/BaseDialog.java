/*
 * Dialog base that drops the title bar and lets a builder set one root view as its whole content.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.hihonor.gamecenter.gcjointoperationsdk.dialog.BuiltDialog;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the SDK's dialogs: a dialog without a title bar whose content is one root view.
 */
public class BaseDialog extends Dialog implements BuiltDialog {
    public BaseDialog(@NotNull Context context) {
        super(context);
        // Requested in the constructor because a window feature must be set before any content
        // view is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public final void setRootView(@NotNull View view) {
        setContentView(view);
    }
}
