/*
 * Checks that ClipboardUtility reads back the latest text copied, including a copy made from a
 * thread without a Looper, and answers the empty string before anything is copied.
 */
package com.obnenor.utility;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipboardUtilityTest {

    @Test
    public void readsBackEachCopyInTurn() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // clipboard is a static field, so clearing it makes the first read answer "" instead of a
        // value left by another test.
        ClipboardUtility.clipboard = null;
        assertEquals("", ClipboardUtility.GetTextFromClipboard());

        // The game scripts copy from their own thread, which has no Looper.
        final Exception[] failure = new Exception[1];
        Thread script = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ClipboardUtility.CopyTextToClipboard(context, "first");
                } catch (Exception e) {
                    // The exception is stored so the test thread can assert on it after join; a
                    // throw inside run would otherwise only end the worker thread.
                    failure[0] = e;
                }
            }
        });
        script.start();
        // join waits for the copy to finish, so the read below sees its result.
        script.join();
        assertEquals(null, failure[0]);
        assertEquals("first", ClipboardUtility.GetTextFromClipboard());

        // A later copy from the test thread must replace the first text, not add to it.
        ClipboardUtility.CopyTextToClipboard(context, "second");
        assertEquals("second", ClipboardUtility.GetTextFromClipboard());
    }
}
