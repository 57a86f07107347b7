/*
 * Plain settings object read by FloatBallManager: the ball's pixel size, its corner as Gravity
 * flags and its top offset. Fields are public and can be changed after construction. The half-hide
 * option is off unless setHideHalfLater is called.
 */
package com.syvavia.aiquyouxi.mlFloatBall.floatball;

/**
 * Size, corner and offset of the floating ball, and whether it slides half out of view after a
 * while.
 */
public class FloatBallCfg {

    /**
     * The corner the ball sits in; each value holds the matching android.view.Gravity flags.
     */
    public enum Gravity {
        /**
         * The only corner defined, so every configuration places the ball at the top right.
         */
        RIGHT_TOP(android.view.Gravity.RIGHT | android.view.Gravity.TOP);

        public final int gravity;

        Gravity(int gravity) {
            this.gravity = gravity;
        }
    }

    /**
     * Width and height in pixels. Convert dp values first, for example with DensityUtil.dip2px.
     */
    public int mSize;
    public Gravity mGravity;
    /** Distance in pixels from the top edge. */
    public int mOffsetY;
    public boolean mHideHalfLater = false;

    public FloatBallCfg(int size, Gravity gravity, int offsetY) {
        this.mSize = size;
        this.mGravity = gravity;
        this.mOffsetY = offsetY;
    }

    public void setHideHalfLater(boolean hideHalfLater) {
        this.mHideHalfLater = hideHalfLater;
    }
}
