/*
 * Adds a clickable floating view on top of an activity's window and passes its clicks to one
 * listener. show() does its work on the UI thread: it inflates the ball layout, sizes and places
 * it from FloatBallCfg and adds it to the decor view. It can also schedule a shift that leaves
 * half the ball outside the screen after HIDE_HALF_DELAY milliseconds. Clicks go through
 * onFloatBallClick, which code can also call directly.
 */
package com.syvavia.aiquyouxi.mlFloatBall;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gkd.bz.R;
import com.syvavia.aiquyouxi.mlFloatBall.floatball.FloatBallCfg;

/**
 * Shows the floating ball over the activity's content, in the configured corner, and hands its
 * clicks to the listener.
 */
public class FloatBallManager {

    /** How long the ball stays fully in view before it slides half out. */
    public static final long HIDE_HALF_DELAY = 3000L;

    /**
     * Both fields are fixed by the constructor and read only inside the UI-thread runnable.
     */
    private final Activity mActivity;
    private final FloatBallCfg mCfg;
    /**
     * Holds the view added by the latest show(). Each call inflates and adds a new view and
     * replaces this reference.
     */
    private View mFloatBall;
    /**
     * Null until a listener is set. Clicks are then ignored.
     */
    private OnFloatBallClickListener mListener;

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }

    public FloatBallManager(Activity activity, FloatBallCfg cfg) {
        this.mActivity = activity;
        this.mCfg = cfg;
    }

    /**
     * Adds the ball to the activity's decor view on the UI thread, since the game scripts call
     * from their own thread.
     */
    public void show() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast assumes the window's decor view is a ViewGroup, which holds for
                // activity windows.
                ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
                // Passing decor as parent with attachToRoot false gives the right LayoutParams
                // type without adding the view yet.
                mFloatBall = LayoutInflater.from(mActivity).inflate(R.layout.mlfloatball_ball, decor, false);
                // mSize is used in pixels for both width and height, so the ball is square.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mCfg.mSize, mCfg.mSize, mCfg.mGravity.gravity);
                // Only the top margin is set, so the offset pushes the ball down from the top edge
                // and leaves horizontal placement to the gravity.
                params.topMargin = mCfg.mOffsetY;
                mFloatBall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFloatBallClick();
                    }
                });
                decor.addView(mFloatBall, params);
                if (mCfg.mHideHalfLater) {
                    // The ball sits on the right edge, so half of it slides out to the right.
                    mFloatBall.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Half the size in pixels: with mSize 120 the ball moves 60 px to the
                            // right.
                            mFloatBall.setTranslationX(mCfg.mSize / 2f);
                        }
                    }, HIDE_HALF_DELAY);
                }
            }
        });
    }

    /**
     * Performs a click of the ball: the listener runs if one is set.
     */
    public void onFloatBallClick() {
        if (mListener != null) {
            mListener.onFloatBallClick();
        }
    }

    /**
     * Replaces any previous listener. Passing null turns clicks off.
     */
    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        this.mListener = listener;
    }
}
