package com.daltedex.touchpal.ai.component;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Reads the system clipboard. */
public class Clipboard {

    /** The text of the clipboard's first item, or null when it holds no text. */
    public static String getText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }
}
