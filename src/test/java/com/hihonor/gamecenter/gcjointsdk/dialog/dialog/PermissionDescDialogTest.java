/*
 * Checks under Robolectric that the permission description dialog fills its title, body and button
 * from string resources, and that tapping the button closes it and leaves a report in the log. The
 * two static holders are pointed at the test Application before anything else, and the dialog is
 * built on an activity that has already been set up and is then shown, so its views can be looked
 * up by id.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

import com.hihonor.gamecenter.gamesdk.sdk.GameSdkProvider;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PermissionDescDialogTest {
    @Test
    public void showsTextsAndGotItReportsAndCloses() {
        AppTraces.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        // Reports go out through the context the SDK's init keeps.
        GameSdkProvider.INSTANCE.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionDescDialog dialog = new PermissionDescDialog(activity);
        dialog.show();
        assertEquals(activity.getString(R.string.gcjoint_sdk_china_ams_permission_dialog_title),
                ((TextView) dialog.findViewById(R.id.desc_title)).getText().toString());
        // The body resource is a format string with one slot, filled here with "6". Html.fromHtml
        // with flags 0 then turns the markup into plain text, so the expected string matches what
        // the TextView shows once the HTML is rendered rather than the raw tags.
        String content = String.format(activity.getText(R.string.gcjoint_sdk_china_ams_permission_dialog_content).toString(), "6");
        assertEquals(Html.fromHtml(content, 0).toString(),
                ((TextView) dialog.findViewById(R.id.permission_desc)).getText().toString());
        assertEquals(activity.getString(R.string.gcjoint_sdk_got_it), ((TextView) dialog.findViewById(R.id.got_it)).getText().toString());

        dialog.findViewById(R.id.got_it).performClick();
        assertFalse(dialog.isShowing());
        // The report is found by scanning log lines under tag GCSDK for the page id, so this
        // passes only if the SDK writes its reports to that tag.
        assertTrue(ShadowLog.getLogsForTag("GCSDK").stream().anyMatch(l -> l.msg.contains("page_id=dialog_permission_desc")));
    }
}
