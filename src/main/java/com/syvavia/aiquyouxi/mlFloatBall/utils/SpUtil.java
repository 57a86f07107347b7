/*
 * Holds one app-wide SharedPreferences handle in a static field, opened once in private mode under
 * a fixed file name.
 */
package com.syvavia.aiquyouxi.mlFloatBall.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    private static final String SP_NAME = "mlfloatball";

    /**
     * Null until initSharedPreferences runs. Reads before that find no handle.
     */
    public static SharedPreferences sp;

    /**
     * Opens the float ball's preferences file once; the application context is kept, not the
     * activity.
     */
    public static void initSharedPreferences(Context context) {
        // Later calls keep the first handle and never reopen the file, whatever context they pass.
        if (sp == null) {
            sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
    }
}
