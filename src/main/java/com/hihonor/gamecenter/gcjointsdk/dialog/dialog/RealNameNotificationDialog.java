/*
 * Shows a full-width, non-cancelable notice with a close button and a back-to-real-name button,
 * and reports the chosen path to a ConfirmListener. Each click records an action code with
 * LoginStateTracker, marks the dialog clicked, dismisses, then calls onCancel for close or onQuit
 * for back. Any dismiss without a prior click calls onQuit at once, with no delay. Setup happens
 * in onCreate, which inflates a layout resolved by name and records the shown event; the nested
 * builder supplies the activity and listener.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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

public final class RealNameNotificationDialog extends BaseDialog {
    @NotNull
    private final ConfirmListener confirmListener;
    @Nullable
    private Button btnClose;
    @Nullable
    private TextView btnBackRealName;
    /**
     * Keeps dismiss from sending a second callback after a button handler has already notified the
     * listener; it is never reset.
     */
    private boolean clicked;

    public RealNameNotificationDialog(@NotNull Context context, @NotNull ConfirmListener confirmListener) {
        super(context);
        this.confirmListener = confirmListener;
    }

    private static final void onCloseClick(RealNameNotificationDialog dialog, View v) {
        LoginStateTracker.INSTANCE.reportNotificationAction("1");
        // Set before dismiss; in the other order the close path would send onQuit from dismiss and
        // then onCancel from here.
        dialog.clicked = true;
        dialog.dismiss();
        ConfirmListener confirmListener = dialog.confirmListener;
        if (confirmListener != null) {
            confirmListener.onCancel();
        }
    }

    private static final void onBackRealNameClick(RealNameNotificationDialog dialog, View v) {
        // Code "2" marks the back button and "1" the close button; the listener hears onQuit here,
        // the same callback a dismiss without a click sends.
        LoginStateTracker.INSTANCE.reportNotificationAction("2");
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
        // Dismissed without a button click: notify the listener right away
        if (!this.clicked) {
            // The callback runs synchronously inside dismiss, on whatever thread called it, right
            // after the dialog closes.
            ConfirmListener confirmListener = this.confirmListener;
            if (confirmListener != null) {
                confirmListener.onQuit();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(AppTraces.INSTANCE.getResources()
                .getDrawable(com.hihonor.gamecenter.gamesdk.sdk.aar.R.color.gcjoint_sdk_transparent));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Inflated with getContext() because this class keeps no context field; the layout id is
        // resolved by name at runtime.
        View rootView = LayoutInflaterProvider.from(getContext()).inflate(
            ResourceLoaderKt.getLayoutIdPlugin(getContext(), "gcjoint_sdk_dialog_realname_notification"), null
        );
        setRootView(rootView);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        this.btnClose = rootView.findViewById(R.id.btn_close);
        this.btnBackRealName = rootView.findViewById(R.id.btn_back_real_name);
        // Close is a Button and back is a TextView; each listener is attached only when its view
        // exists in the inflated layout.
        Button button = this.btnClose;
        if (button != null) {
            button.setOnClickListener(v -> {
                onCloseClick(this, v);
            });
        }
        TextView textView = this.btnBackRealName;
        if (textView != null) {
            textView.setOnClickListener(v -> {
                onBackRealNameClick(this, v);
            });
        }
        LoginStateTracker.INSTANCE.onNotificationShown();
    }

    /**
     * Holds the listener until create, which pairs it with the builder's activity; build returns
     * that new dialog as a BuiltDialog.
     */
    public static final class RealNameNotificationDialogBuilder extends BaseDialogBuilder {
        @NotNull
        private final ConfirmListener confirmListener;

        public RealNameNotificationDialogBuilder(@NotNull ConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        @NotNull
        public final RealNameNotificationDialog create() {
            Activity activity = getActivity();
            return new RealNameNotificationDialog(activity, this.confirmListener);
        }

        @Override
        public BuiltDialog build() {
            return create();
        }
    }
}
