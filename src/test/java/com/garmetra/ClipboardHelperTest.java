/*
 * Robolectric test of ClipboardHelper: with the static clipboard field reset, the first read gives
 * "", and each later copy is what the next read returns.
 */
package com.garmetra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipboardHelperTest {

    @Test
    public void readsBackEachCopyInTurn() throws Exception {
        ClipboardHelper helper = new ClipboardHelper();
        // Clears the static field left by earlier tests, so the empty-string read starts from a
        // known state.
        ClipboardHelper.clipboard = null;
        assertEquals("", helper.getTextFromClipboard());
        // The application context is used for copying, and the next read returns exactly the text
        // just copied.
        helper.copyTextToClipboard(RuntimeEnvironment.getApplication(), "first");
        assertEquals("first", helper.getTextFromClipboard());
        helper.copyTextToClipboard(RuntimeEnvironment.getApplication(), "second");
        assertEquals("second", helper.getTextFromClipboard());
    }
}
