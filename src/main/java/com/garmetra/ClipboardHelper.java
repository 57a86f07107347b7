package com.garmetra;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * The manager is stored only by copyTextToClipboard, so reading before any copy returns an empty
 * string.
 */
public class ClipboardHelper {

    public static ClipboardManager clipboard;

    public void copyTextToClipboard(Context context,String text) throws Exception {
        clipboard = (ClipboardManager) context.getSystemService("clipboard");
        ClipData Clip = ClipData.newPlainText("data", text);
        clipboard.setPrimaryClip(Clip);
    }

    public String getTextFromClipboard(){
        // Only plain-text clips are read, and only their first item.
        if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType("text/plain")) {
            return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        }
        return "";
    }
}
