/*
 * Walks SplashActivity's first-run flow: a privacy dialog with two clickable links, then a
 * permission dialog, then MainActivity. Agreeing is remembered, so a later launch shows no dialog
 * and goes straight on. Disagreeing opens a follow-up dialog whose agree button goes on and whose
 * quit button finishes the activity without saving agreement. MessageDialog and the privacy web
 * page dialog are also checked on their own.
 */
package com.qk.game;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.gkd.bz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * ShadowDialog remembers the last dialog created even after it is dismissed, which is how a
     * test finds the dialog the last step opened.
     */
    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txt_dialog_title)).getText().toString();
    }

    /**
     * performClick runs the view's click listener at once, on the test thread.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void privacyThenPermissionOpensMainOnceAndSecondLaunchSkipsBoth() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = latest();
        assertEquals("适龄提示和隐私政策", title(privacy));
        CharSequence text = ((TextView) privacy.findViewById(R.id.view_content)).getText();
        String plain = text.toString();
        // The body text must carry exactly two ClickableSpans, and the text each one covers is
        // checked.
        ClickableSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        assertEquals("《隐私政策》", plain.substring(((Spanned) text).getSpanStart(spans[0]),
                ((Spanned) text).getSpanEnd(spans[0])));
        assertEquals("《游戏使用许可及服务协议》", plain.substring(((Spanned) text).getSpanStart(spans[1]),
                ((Spanned) text).getSpanEnd(spans[1])));

        click(privacy, R.id.btn_selectPositive);
        // Agreeing dismisses the privacy dialog and then opens the permission dialog.
        assertFalse(privacy.isShowing());
        Dialog permission = latest();
        assertEquals("请求权限提示", title(permission));
        // Even the negative button on the permission dialog goes on to MainActivity.
        click(permission, R.id.btn_selectNegative);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A second read gives null, so MainActivity was started only once.
        assertNull(shadowOf(splash).getNextStartedActivity());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The latest dialog is still the permission dialog from before, so the second launch
        // showed no dialog at all.
        assertEquals(permission, latest());
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeShowsFollowUpWhoseAgreeClosesBothAndGoesOn() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog privacy = latest();
        click(privacy, R.id.btn_selectNegative);
        // Disagreeing leaves the privacy dialog showing under the follow-up dialog.
        assertTrue(privacy.isShowing());
        Dialog followUp = latest();
        assertEquals("请同意用户协议和隐私政策的授权，同意才允许体验游戏", title(followUp));
        assertEquals("退出游戏", ((TextView) followUp.findViewById(R.id.btn_selectNegative)).getText().toString());

        // Agreeing on the follow-up must dismiss both dialogs and go on to the permission dialog.
        click(followUp, R.id.btn_selectPositive);
        assertFalse(followUp.isShowing());
        assertFalse(privacy.isShowing());
        assertEquals("请求权限提示", title(latest()));
    }

    @Test
    public void quitOnFollowUpFinishesAndKeepsPrivacyUnaccepted() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(latest(), R.id.btn_selectNegative);
        click(latest(), R.id.btn_selectNegative);
        // Quitting finishes the activity without starting MainActivity; agreement was never saved,
        // so a new launch shows the privacy dialog again.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("适龄提示和隐私政策", title(latest()));
    }

    @Test
    public void messageDialogHidesMissingTextAndDismissesWithoutListener() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A null tip and empty negative text each hide their view, and with no custom content the
        // custom box is hidden too.
        MessageDialog dialog = MessageDialog.show(splash, "t", null, "ok", "");
        assertEquals(View.GONE, dialog.txtDialogTip.getVisibility());
        assertEquals(View.GONE, dialog.btnSelectNegative.getVisibility());
        assertEquals(View.GONE, dialog.boxCustom.getVisibility());
        // The positive button dismisses the dialog even though no listener was given.
        dialog.btnSelectPositive.performClick();
        assertFalse(dialog.dialog.isShowing());
    }

    @Test
    public void privacyWebPageLoadsUrlAndCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.OpenProvacyPolicyWebPage("https://example.invalid/privacy");
        Dialog web = latest();
        assertTrue(web.isShowing());
        WebView webView = web.findViewById(R.id.webView);
        // No page really loads under Robolectric, so the shadow's last loaded URL is what shows
        // the WebView was given the address.
        assertEquals("https://example.invalid/privacy", shadowOf(webView).getLastLoadedUrl());
        web.findViewById(R.id.btn_close).performClick();
        assertFalse(web.isShowing());
    }
}
