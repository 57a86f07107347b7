/*
 * Click listener for the floating layer that logs which activity's layer was tapped and then
 * forwards the tap to JointOperationService.
 */
package com.hihonor.gamecenter.gcjointoperationsdk;

import android.app.Activity;
import android.view.View;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

/**
 * A tap on the floating layer shown over the activity is handled as onClickFloatingLayer.
 */
public final class FloatingLayerCallback implements View.OnClickListener {
    /**
     * Used only for the log line; the forwarded tap does not carry it.
     */
    final Activity activity;

    FloatingLayerCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GCLog.Companion.i("JointOperationService", "floating layer tapped on " + this.activity.getClass().getSimpleName());
        JointOperationService.INSTANCE.onClickFloatingLayer();
    }
}
