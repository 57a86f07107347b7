/*
 * Checks that ResourceLoaderKt looks up layout, string and view ids by name in the app's
 * resources, giving the same ids as the generated R class, and 0 when the name is unknown or the
 * context is null.
 */
package com.hihonor.gamecenter.gcjointsdk.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceLoaderKtTest {
    @Test
    public void findsAppResourcesByNameAndZeroWhenMissing() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.layout.gcjoint_sdk_custom_toast_layout, ResourceLoaderKt.getLayoutIdPlugin(context, "gcjoint_sdk_custom_toast_layout"));
        assertEquals(R.string.gcjoint_sdk_got_it, ResourceLoaderKt.getPluginStringId(context, "gcjoint_sdk_got_it"));
        assertEquals(R.id.toast_image, ResourceLoaderKt.getId(context, "toast_image"));
        // 0 means "not found" for both an unknown name and a null context, with no exception, so
        // callers must test the result for 0 before using it.
        assertEquals(0, ResourceLoaderKt.getPluginStringId(context, "gcjoint_sdk_no_such_string"));
        assertEquals(0, ResourceLoaderKt.getLayoutIdPlugin(null, "gcjoint_sdk_custom_toast_layout"));
    }
}
