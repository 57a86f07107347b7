/*
 * Wraps a page url and title into a one-argument callback that opens them in WebViewActivity from
 * whatever Activity it is invoked with; jumpToWeb hands it to JointOperationService.runOnVisible.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointoperationsdk.activity.WebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Captures both strings at creation; super(1) declares one parameter.
 */
final class PrivacyWebLauncher extends Lambda implements Function1 {

    final String url;

    final String title;

    PrivacyWebLauncher(String url, String title) {
        super(1);
        this.url = url;
        this.title = title;
    }

    @Override
    public Object invoke(Object object) {
        // Casts the argument to Activity, throwing ClassCastException for anything else, and
        // returns Unit.
        invoke((Activity) object);
        return Unit.INSTANCE;
    }

    /** Opens the web page from the currently visible activity. */
    public final void invoke(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "it");
        WebViewActivity.Companion.start(activity, this.url, this.title, false);
    }
}
