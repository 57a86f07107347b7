package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.app.Activity;
import android.content.Context;

import com.hihonor.gamecenter.gcjointoperationsdk.activity.WebViewActivity;

import org.jetbrains.annotations.NotNull;

/**
 * Callback for runOnVisible. It holds the url and title so the page can open once an activity is
 * available.
 */
final class PrivacyWebLauncher extends kotlin.s847gmc.shngc.s_c_27hnr implements kotlin.s847gmc.s49gmc.s_c_gcgchn {

    final String $url;

    final String $title;

    PrivacyWebLauncher(String url, String title) {
        super(1);
        this.$url = url;
        this.$title = title;
    }

    @Override
    public Object invoke(Object object) {
        // The argument must be an Activity, or this cast throws.
        invoke((Activity) object);
        return kotlin.s_c_hn9gc.a;
    }

    /** Opens the web page from the currently visible activity. */
    public final void invoke(@NotNull Activity activity) {
        kotlin.s847gmc.shngc.s_c_136gmc.b(activity, "it");
        // The visible activity is the start context, so no new-task flag is needed.
        WebViewActivity.Companion.start$default(WebViewActivity.Companion, (Context) activity, this.$url, this.$title, false, 8, null);
    }
}
