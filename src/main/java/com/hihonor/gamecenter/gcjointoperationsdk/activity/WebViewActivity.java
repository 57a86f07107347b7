/*
 * Full-screen page for an agreement. Companion.start puts url and title into the intent extras,
 * and onCreate reads them back, sets the title and loads the url into a WebView that is the whole
 * content view.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows an agreement page: the url in a WebView, the title in the title bar.
 */
public final class WebViewActivity extends Activity {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Extra keys shared by start and onCreate; changing one side alone leaves the page without its
     * url or title.
     */
    @NotNull
    public static final String EXTRA_URL = "url";
    @NotNull
    public static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // A missing title extra gives a null title.
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        WebView webView = new WebView(this);
        // Links inside the page stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // Loaded after the view is set as content, with the client already in place so the first
        // load uses it.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * newTask adds FLAG_ACTIVITY_NEW_TASK, which a start from a non-activity context needs.
         */
        public final void start(@NotNull Context context, @NotNull String url, @NotNull String title, boolean newTask) {
            // The explicit class target means only this activity can receive the intent.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_TITLE, title);
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

    }
}
