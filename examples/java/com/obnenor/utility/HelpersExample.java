/*
 * Drives each static utility of the game on one Robolectric activity and prints its results: the
 * cache cleanup, two clipboard helpers, display and device queries, then the floating speed
 * control. The speed control steps depend on order: init, show the ball, let the looper run, click
 * it, then pick an item in the dialog it opens.
 */
package com.obnenor.utility;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garmetra.ClipboardHelper;
import com.syvavia.aiquyouxi.AiQuYouXi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Plays the part of the game's Unity scripts: calls each static helper on an activity and prints
 * what it answers. The native runtimes' stand-ins print their own calls.
 * Run: mvn -o -q test -Dtest=HelpersExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        System.out.println("CleanDownloadCacheIfOverlayInstall: " + ObneNorUtility.CleanDownloadCacheIfOverlayInstall(activity));
        ClipboardUtility.CopyTextToClipboard(activity, "room 1024");
        System.out.println("ClipboardUtility.GetTextFromClipboard: " + ClipboardUtility.GetTextFromClipboard());
        // A second clipboard helper, used as an instance rather than statically, gets the same
        // copy-then-read check.
        ClipboardHelper helper = new ClipboardHelper();
        helper.copyTextToClipboard(activity, "invite code 77");
        System.out.println("ClipboardHelper.getTextFromClipboard: " + helper.getTextFromClipboard());

        System.out.println("GetDisplayMetrics: " + PlatformUtility.GetDisplayMetrics(activity));
        System.out.println("IsDeviceRooted: " + PlatformUtility.IsDeviceRooted());
        System.out.println("isRoot: " + PlatformUtility.isRoot());
        System.out.println("GetOAID: " + PlatformUtility.GetOAID(activity));

        AiQuYouXi.init(activity);
        AiQuYouXi.showSpeedFloatingView(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Takes the decor view's last child as the ball, which holds only if showSpeedFloatingView
        // added it last.
        View ball = decor.getChildAt(decor.getChildCount() - 1);
        // Advances the main looper's clock three seconds so delayed posts run before the ball's
        // size and translation are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("ball: " + ball.getWidth() + "x" + ball.getHeight() + " translationX=" + ball.getTranslationX());
        ball.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up by the tag "dialog" after the idle above has run the click's queued work.
        DialogFragment speedView = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        AlertDialog dialog = (AlertDialog) speedView.getDialog();
        System.out.println("speed view showing: " + dialog.isShowing());
        // Clicks list item 1 (position 1, id 1); the idle after it lets the choice reach mSpeed
        // before it is printed.
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("mSpeed: " + AiQuYouXi.mSpeed + ", speed view showing: " + dialog.isShowing());
    }
}
