/*
 * Checks that CustomToast shows its message in the custom toast layout, hides the image view when
 * no drawable is passed, shows the given drawable when one is, and drops that drawable when the
 * toast is cancelled.
 */
package com.hihonor.gamecenter.gcjointsdk.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomToastTest {
    @Test
    public void showsTextAndTheImageOnlyWhenGiven() {
        Context context = RuntimeEnvironment.getApplication();
        CustomToast.Companion.show(context, "hello");
        // ShadowToast records each toast shown, and getLatestToast returns the one just shown, so
        // each show call's view must be read before the next show call.
        View view = ShadowToast.getLatestToast().getView();
        assertEquals("hello", ((TextView) view.findViewById(R.id.text_toast_message)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.toast_image).getVisibility());

        ColorDrawable drawable = new ColorDrawable(Color.RED);
        CustomToast.Companion.show(context, "with image", drawable);
        Toast toast = ShadowToast.getLatestToast();
        ImageView image = toast.getView().findViewById(R.id.toast_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertSame(drawable, image.getDrawable());
        // Cancelling must clear the image view's drawable, so a change that keeps the drawable
        // after cancel fails here.
        toast.cancel();
        assertNull(image.getDrawable());
    }
}
