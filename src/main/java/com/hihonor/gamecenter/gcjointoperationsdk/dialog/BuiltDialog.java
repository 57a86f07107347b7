/*
 * Show and dismiss are all a caller can do with a built dialog.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.dialog;

/**
 * What a dialog builder hands back: a dialog ready to show.
 */
public interface BuiltDialog {
    void show();

    void dismiss();
}
