/*
 * Keeps at most one floating button: show first removes any earlier one, then adds a new TextView
 * to the activity's decor view and remembers it for hide.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;

import org.jetbrains.annotations.NotNull;

/**
 * One small labelled button over the activity's content, at the top end. Showing it over another
 * activity moves it there; hide removes it.
 */
public final class FloatingLayer {
    private TextView view;

    public final void show(@NotNull Activity activity, @NotNull View.OnClickListener callback) {
        // Removing first moves the button between activities instead of stacking copies.
        hide();
        TextView layer = new TextView(activity);
        layer.setText(R.string.operation_floating_layer_label);
        layer.setTextColor(0xFFFFFFFF);
        layer.setGravity(Gravity.CENTER);
        layer.setBackgroundResource(R.drawable.operation_floating_layer);
        layer.setOnClickListener(callback);
        // 48 dp in pixels: at density 3.0 the square is 144 by 144.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layer, params);
        this.view = layer;
    }

    public final void hide() {
        // A view whose parent is already gone is only forgotten; hide with nothing shown does
        // nothing.
        if (this.view != null && this.view.getParent() != null) {
            ((ViewGroup) this.view.getParent()).removeView(this.view);
        }
        this.view = null;
    }
}
