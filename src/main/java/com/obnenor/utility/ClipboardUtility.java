package com.obnenor.utility;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

public class ClipboardUtility {

    public static ClipboardManager clipboard;

    public static void CopyTextToClipboard(Context context,String text) throws Exception {
        // A thread without a Looper gets one before the clipboard service is fetched.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        clipboard = (ClipboardManager) context.getSystemService("clipboard");
        ClipData Clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(Clip);
    }

    /**
     * Returns an empty string until CopyTextToClipboard has run once, because the clipboard field
     * is assigned only there.
     */
    public static String GetTextFromClipboard() {
        if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType("text/plain")) {
            return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        }

        return "";
    }
}
