/*
 * A DialogFragment holding a single-choice list of speeds. The static AiQuYouXi.mSpeed, counted
 * from 1, picks the checked row. A tap stores the chosen speed, passes it to AiQuYouXi.AiQuYouXis
 * and dismisses the dialog. Every dismissal, by tap or otherwise, calls onediss on a DissClick.
 */
package com.syvavia.aiquyouxi.mlFloatBall.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.gkd.bz.R;
import com.syvavia.aiquyouxi.AiQuYouXi;

/**
 * The speed view: a list of speeds, the current one checked. Picking one sets AiQuYouXi.mSpeed,
 * hands it to the native runtime and closes the view.
 */
public class MLSpeedViewDailog extends DialogFragment {

    /** Told when the view closes; an AiQuYouXi instance serves as this callback. */
    public interface DissClick {
        void onediss();
    }

    /**
     * A fresh AiQuYouXi is created for each fragment instance and is the only DissClick this
     * dialog informs.
     */
    private final DissClick mDissClick = new AiQuYouXi();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // R.array.mlfloatball_speeds lists the speeds 1, 2, 3... in order, so item i is speed i + 1.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.mlfloatball_speed_title)
                .setSingleChoiceItems(R.array.mlfloatball_speeds, AiQuYouXi.mSpeed - 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which counts from 0, so tapping the third row (which = 2) sets speed 3.
                        AiQuYouXi.mSpeed = which + 1;
                        AiQuYouXi.AiQuYouXis(AiQuYouXi.mSpeed);
                        // The state-loss variant avoids an exception when the activity has already
                        // saved its state.
                        dismissAllowingStateLoss();
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including back press and taps outside the list, not only after
        // a choice.
        mDissClick.onediss();
    }
}
