/*
 * Builds the agreement dialog in one pass: the subclass creates the dialog, this class inflates
 * the shared layout into it, wires agree and disagree to the listener, and then lets the subclass
 * fill the message views. Context and listener are fixed at construction and used by every build,
 * so each call yields a new dialog with the same wiring.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.BuiltDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CountryListHolder;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.GcSdkPreferences;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds an agreement dialog: the subclass makes the dialog and fills its message views; the
 * agree and disagree buttons tell the listener (BUTTON_POSITIVE / BUTTON_NEGATIVE) and close it.
 */
public abstract class BaseDialogBuilder extends com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialogBuilder {
    @NotNull
    private final Context context;
    @NotNull
    private final DialogInterface.OnClickListener listener;

    public BaseDialogBuilder(@NotNull Context context, @NotNull DialogInterface.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NotNull
    public abstract BaseDialog createDialog(@NotNull Context context, @NotNull DialogInterface.OnClickListener listener);

    public abstract void bindMessage(@NotNull TextView tvDefaultSubMessage, @Nullable TextView tvMessage,
            @Nullable TextView tvSubMessage, @Nullable String message, @Nullable String subMessage);

    /**
     * Full-service consent, unless the user's country is in the held update list: then only the
     * update notice is shown.
     */
    @Nullable
    public Boolean isFullServiceMode() {
        // A country code found in CountryListHolder gives false and any other gives true; with an
        // empty list every code gives true.
        return !CountryListHolder.INSTANCE.contains(GcSdkPreferences.INSTANCE.getCountryCode());
    }

    @NotNull
    @Override
    public BuiltDialog build() {
        BaseDialog dialog = createDialog(this.context, this.listener);
        // Inflated with no parent, so the dialog's content becomes its only parent.
        View root = LayoutInflaterProvider.from(this.context).inflate(R.layout.gcjoint_sdk_dialog_privacy_agreement, null);
        dialog.setRootView(root);
        root.findViewById(R.id.btn_agree).setOnClickListener(v -> onButtonClick(dialog, DialogInterface.BUTTON_POSITIVE));
        root.findViewById(R.id.btn_disagree).setOnClickListener(v -> onButtonClick(dialog, DialogInterface.BUTTON_NEGATIVE));
        // Only the sub-message and message views are handed over; the second sub-message view and
        // both texts are passed as null.
        bindMessage((TextView) root.findViewById(R.id.tv_sub_message), (TextView) root.findViewById(R.id.tv_message), null, null, null);
        return dialog;
    }

    private void onButtonClick(BaseDialog dialog, int which) {
        // The listener runs before dismiss, so it still gets the open dialog.
        this.listener.onClick(dialog, which);
        dialog.dismiss();
    }
}
