/*
 * Shows a full-width, non-cancelable dialog with a cancel button and a quit button, and tells a
 * ConfirmListener which way it closed. Each click records an action code with LoginStateTracker,
 * sets the clicked flag, dismisses, then calls onCancel or onQuit. The overridden dismiss reads
 * that flag: when the dialog closes without a click, it posts onQuit to the main thread one second
 * later. The view is built in onCreate from a layout resolved by name, where the shown event is
 * also recorded; the nested builder supplies the activity and listener.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.base.BaseDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.BuiltDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;
import com.hihonor.gamecenter.gcjointoperationsdk.report.LoginStateTracker;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RealNameLoginAbnormityDialog extends BaseDialog {
    @NotNull
    private final Context context;
    @NotNull
    private final ConfirmListener confirmListener;
    @Nullable
    private TextView btnCancel;
    @Nullable
    private TextView btnQuit;
    /**
     * Set true by either button before dismiss runs; dismiss reads it to decide whether to
     * schedule the fallback onQuit. It is never reset, so once a button has been tapped no later
     * dismiss posts a callback.
     */
    private boolean clicked;

    public RealNameLoginAbnormityDialog(@NotNull Context context, @NotNull ConfirmListener confirmListener) {
        super(context);
        this.context = context;
        this.confirmListener = confirmListener;
    }

    /**
     * Fallback run by the delayed post from dismiss; it sends onQuit, the same callback the quit
     * button sends.
     */
    private static final void notifyCancel(RealNameLoginAbnormityDialog dialog) {
        ConfirmListener confirmListener = dialog.confirmListener;
        if (confirmListener != null) {
            confirmListener.onQuit();
        }
    }

    private static final void onCancelClick(RealNameLoginAbnormityDialog dialog, View v) {
        LoginStateTracker.INSTANCE.reportAbnormityAction("1");
        // The flag must be set before dismiss; in the other order the overridden dismiss would
        // also schedule onQuit, and the listener would get onCancel now and onQuit a second later.
        dialog.clicked = true;
        dialog.dismiss();
        ConfirmListener confirmListener = dialog.confirmListener;
        if (confirmListener != null) {
            confirmListener.onCancel();
        }
    }

    private static final void onQuitClick(RealNameLoginAbnormityDialog dialog, View v) {
        // Records action code "2" where the cancel button records "1"; the same flag-then-dismiss
        // order keeps the delayed fallback from firing.
        LoginStateTracker.INSTANCE.reportAbnormityAction("2");
        dialog.clicked = true;
        dialog.dismiss();
        ConfirmListener confirmListener = dialog.confirmListener;
        if (confirmListener != null) {
            confirmListener.onQuit();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dismissed without a button click: notify the listener after a short delay
        if (!this.clicked) {
            // The posted lambda runs on the main looper 1000 ms later, holding a reference to this
            // already-dismissed dialog until then.
            new Handler(Looper.getMainLooper()).postDelayed(() -> { RealNameLoginAbnormityDialog.notifyCancel(this); }, 1000L);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        Window window = getWindow();
        if (window != null) {
            AppTraces appTraces = AppTraces.INSTANCE;
            window.setBackgroundDrawable(appTraces.getResources().getDrawable(
                com.hihonor.gamecenter.gamesdk.sdk.aar.R.color.gcjoint_sdk_transparent
            ));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            // The dialog is full width and only as tall as its content.
            window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The layout id is looked up by resource name through ResourceLoaderKt, while the buttons
        // below are found by compiled R ids.
        View rootView = LayoutInflaterProvider.from(this.context).inflate(ResourceLoaderKt.getLayoutIdPlugin(
            this.context, "gcjoint_sdk_dialog_login_abnormity"
        ), null);
        setRootView(rootView);

        // Outside touches and back presses are both ignored, leaving the two buttons or a direct
        // dismiss call to close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        this.btnCancel = rootView.findViewById(R.id.btn_cancel);
        TextView textView = this.btnCancel;
        if (textView != null) {
            // Both buttons show whatever the layout's default is.
            textView.setVisibility(View.VISIBLE);
        }
        this.btnQuit = rootView.findViewById(R.id.btn_quit);
        TextView textView2 = this.btnQuit;
        if (textView2 != null) {
            textView2.setVisibility(View.VISIBLE);
        }
        // Listeners are attached only when each view exists in the inflated layout; a missing
        // button simply stays without a handler.
        TextView textView3 = this.btnCancel;
        if (textView3 != null) {
            textView3.setOnClickListener(v -> {
                onCancelClick(this, v);
            });
        }
        TextView textView4 = this.btnQuit;
        if (textView4 != null) {
            textView4.setOnClickListener(v -> {
                onQuitClick(this, v);
            });
        }
        // Recorded on each onCreate, after both click listeners are in place.
        LoginStateTracker.INSTANCE.onAbnormityShown();
    }

    /**
     * Holds the listener until create, which pairs it with the builder's activity; build returns
     * the same new dialog typed as BuiltDialog.
     */
    public static final class AbnormityDialogBuilder extends BaseDialogBuilder {
        @NotNull
        private final ConfirmListener confirmListener;

        public AbnormityDialogBuilder(@NotNull ConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        @NotNull
        public final RealNameLoginAbnormityDialog create() {
            Activity activity = getActivity();
            return new RealNameLoginAbnormityDialog(activity, this.confirmListener);
        }

        @Override
        public BuiltDialog build() {
            return create();
        }
    }
}
