/*
 * Wraps a View.OnClickListener so that it can sit in spannable text as a clickable span.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * A link in a text that runs the given click handler.
 */
final class LinkClickSpan extends ClickableSpan {
    @NotNull
    private final View.OnClickListener onClick;

    LinkClickSpan(@NotNull View.OnClickListener onClick) {
        this.onClick = onClick;
    }

    /**
     * updateDrawState is not overridden, so the link keeps ClickableSpan's default link colour and
     * underline.
     */
    @Override
    public void onClick(@NotNull View widget) {
        this.onClick.onClick(widget);
    }
}
