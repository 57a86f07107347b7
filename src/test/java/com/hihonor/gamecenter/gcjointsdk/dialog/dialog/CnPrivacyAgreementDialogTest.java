/*
 * Drives CnPrivacyAgreementDialog on a live activity and checks its linked text, the pages its
 * links open and the callbacks its listener receives. open builds and shows the dialog. links
 * finds the ClickableSpans in reading order and checks that each covers exactly its string
 * resource. assertPageOpened takes the next started intent, checks it targets WebViewActivity with
 * the expected url and title, then launches that activity and checks its WebView loaded the same
 * url. The stored country and update-country list select the dialog's mode.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.activity.WebViewActivity;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.AgreementUrlProvider;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.GcSdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CnPrivacyAgreementDialogTest {
    /**
     * The which argument of each listener call, in call order.
     */
    private final List<Integer> calls = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        AppTraces.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Dialog open() {
        // The result of build() is cast to Dialog, and the listener records each which value it
        // receives.
        Dialog dialog = (Dialog) new CnPrivacyAgreementDialog.Builder(activity, (d, which) -> calls.add(which)).build();
        dialog.show();
        return dialog;
    }

    /** The links of a text in reading order, each checked to cover exactly its title. */
    private static ClickableSpan[] links(TextView view, int... titles) {
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans gives no ordering guarantee, so the spans are sorted by start offset to match
        // the order of the titles passed in.
        Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
        // A count mismatch fails here before any indexing, so a missing or extra link is reported
        // directly.
        assertEquals(titles.length, spans.length);
        for (int i = 0; i < titles.length; i++) {
            String linked = text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString();
            assertEquals(view.getContext().getString(titles[i]), linked);
        }
        return spans;
    }

    private void assertPageOpened(int index, String title) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Index 0 is expected to pair with the user-agreement title and index 1 with the
        // privacy-statement title, as the tests below assert.
        assertEquals(AgreementUrlProvider.INSTANCE.getUrl(index), intent.getStringExtra("url"));
        assertEquals(title, intent.getStringExtra("title"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(title, page.getTitle().toString());
        // getNextStartedActivity consumes the intent, so each link click must be checked once, in
        // click order.
        assertEquals(intent.getStringExtra("url"), shadowOf(findWebView(page)).getLastLoadedUrl());
    }

    private static WebView findWebView(Activity page) {
        // Takes the first child of the content frame as the page's WebView.
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void fullServiceTextLinksOpenPagesAndPermissionList() throws InterruptedException {
        TextView text = open().findViewById(R.id.tv_sub_message);
        ClickableSpan[] links = links(text, R.string.gcjoint_sdk_china_game_full_service_agreement,
                R.string.gcjoint_sdk_china_game_full_service_permission, R.string.gcjoint_sdk_china_game_full_service_privacy);
        // The links are clicked out of reading order: agreement, privacy, and last the permission
        // list, which needs waiting.
        links[0].onClick(text);
        assertPageOpened(0, activity.getString(R.string.gcjoint_sdk_honor_sdk_user_agreement));
        links[2].onClick(text);
        assertPageOpened(1, activity.getString(R.string.gcjoint_sdk_honor_sdk_privacy_statement));
        links[1].onClick(text);
        // The permission list is looked up off the main thread, then shown on it.
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof PermissionDescDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionDescDialog);
    }

    @Test
    public void updateModeShowsHeadingAndLinkedText() {
        GcSdkPreferences.INSTANCE.setCountryCode("CN");
        // With country CN found in the update list "HK, CN", the dialog is expected in update
        // mode, with a heading in tv_sub_message and the linked text moved to tv_message.
        GcSdkPreferences.INSTANCE.setUpdateCountryList("HK, CN");
        Dialog dialog = open();
        TextView heading = dialog.findViewById(R.id.tv_sub_message);
        assertEquals(activity.getString(R.string.gcjoint_sdk_privacy_update_content_1), heading.getText().toString());
        TextView text = dialog.findViewById(R.id.tv_message);
        ClickableSpan[] links = links(text, R.string.gcjoint_sdk_welcome_service_agerrment_new,
                R.string.gcjoint_sdk_welcome_service_privacy_new);
        links[0].onClick(text);
        assertPageOpened(0, activity.getString(R.string.gcjoint_sdk_honor_sdk_user_agreement));
        links[1].onClick(text);
        assertPageOpened(1, activity.getString(R.string.gcjoint_sdk_honor_sdk_privacy_statement));
    }

    @Test
    public void everyDismissalTellsTheListener() {
        open().findViewById(R.id.btn_agree).performClick();
        // Agree reports -1 (DialogInterface.BUTTON_POSITIVE) and then 2. Cancelling reports only
        // 2, so every way of dismissing the dialog ends with that call.
        assertEquals(Arrays.asList(-1, 2), calls);
        calls.clear();
        open().cancel();
        assertEquals(Arrays.asList(2), calls);
    }
}
