/*
 * Boots the app from its manifest under Robolectric and walks the first screens: the launch intent
 * opens SplashActivity, two consent dialogs are accepted through agree(), and the activity the
 * splash then starts is built as MainActivity. It ends by asking MainActivity to log in and
 * printing the log lines tagged "Unity".
 */
package com.qk.game;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.gkd.bz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android would: the application the manifest names, then the launcher
 * activity from the manifest, and prints what opens while agreeing to each step.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartExample {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Two dialogs in a row; each agree() answers whichever dialog was shown last, so the
        // second call sees the one the first click opened.
        agree();
        agree();
        // Robolectric records the intents an activity starts; this takes the first one not yet
        // read.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("opened: " + next.getComponent().getClassName()
                + ", splash finishing: " + splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.setUnityGameObjectName("GameRoot");
        main.requestLogin();
        System.out.println("channel: " + main.GetChannelID());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("unity: " + item.msg);
        }
    }

    private static void agree() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.txt_dialog_title);
        TextView tip = dialog.findViewById(R.id.txt_dialog_tip);
        TextView content = dialog.findViewById(R.id.view_content);
        System.out.println("dialog: " + title.getText());
        // The content view may be missing or hidden in a given dialog layout, and then the tip
        // text is printed instead.
        System.out.println((content != null && content.isShown() ? content.getText() : tip.getText()));
        TextView ok = dialog.findViewById(R.id.btn_selectPositive);
        System.out.println("click: " + ok.getText());
        ok.performClick();
    }
}
